package com.meldelia.zhaoqin.platform.message;

/**
 * 消息类型定义
 *
 */
public class MessageType{
	
	/**
	 * 打开公告网页消息
	 */
	public final static int OPEN_NOTICE_WEB = 1;
	
	/**
	 * 关闭公告网页消息
	 */
	public final static int CLOSE_NOTICE_WEB = 2;
	
	/**
	 * 关闭应用
	 */
	public final static int CLOSE_APP = 3;
	
	/**
	 * 打开升级信息的网页消息
	 */
	public final static int OPEN_UPDATE_WEB = 4;
	
	/**
	 *	升级应用 
	 */
	public final static int UPDATE_APK = 5;
	/**
	 * 更新进度条
	 */
	public final static int UPDATE_PROGRESS_BAR = 6;
	
	/**
	 * 请求支付宝支付
	 */
	public final static int APPLY_ALIY_PAY = 7;
	
	/**
	 * 打开系统设置
	 */
	public final static int OPEN_SETTING = 8;
	/**
	 * 打开本地图片
	 */
	public final static int OPEN_LOCALPIC = 9;
}
