package com.meldelia.zhaoqin.platform;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Contract between the game and a channel SDK; AbstractPlatform gives empty defaults for all of
 * it.
 */
public interface Platform {
	/**
	 * 初始化SDK
	 * @param context
	 */
	public void initSDK(Context context);
	/**
	 * 平台类型
	 * @return
	 */
	public int getPlatformType();
	/**
	 * 更新版本
	 */
	public void upgradVersions();
	/**
	 * 登录游戏
	 * @param sessionId
	 * */
	public void loginGame(String sessionId);
	
	/**
	 * Argument order here differs from the four-string loginGame in AbstractPlatform, which names
	 * the same slots pServerId, pRoleId, pRoleName, openId.
	 */
	public void loginGame(String sessionId,String serverId,String roleName,String openId);
	/**
	 * 新添加一个子游戏服务器
	 * @param serverId
	 * @param roleId
	 */
	public void chooseServer(String serverId, String roleId);
	/**
	 * 游戏服务器登录事件
	 * @param serverId
	 * @param roleId
	 */
	public void loginServer(String serverId,String roleId);
	/***
	 * 登录服务器
	 * @param serverId
	 * @param roleId
	 * @param roleName
	 */
	public void loginGame(String serverId,String roleId,String roleName);
	
	/**
	 * 游戏 切换到 平台 登录页面
	 * */
	public void showLoginScene();

	/**
	 * 进入渠道帐户中心
	 * */
	public void enterChannelAccountCenter();
	/**
	 * 联运进入首页
	 */
	public void enterChannelHomePage();
	/**
	 * 进入渠道中心
	 * */
	public void enterChannelCenter();
	/**
	 * 进入渠道论坛
	 * */
	public void enterChannelBBSUrl();
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene(int pAmount);
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene();
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene(String pServerId);
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene(String pOrderId,int pPayType,int pAmount);  
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene(String pServerId, String pRoleId);
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene(String pServerId, String pRoleId, int pAmount);
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene(String pServerId, String pRoleId, String pRoleName);
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene(String pServerId, String pRoleId, int pAmount, int channid);
	
	/**
	 * 游戏 切换到 平台的支付页面
	 * */
	public void showPayScene(String pServerId, String pRoleId, String pRoleName,int pAmount);

	/**
	 * 游戏界面析构( 释放平台资源 )
	 * */
	public void destroy();
	
	/**
	 * 当玩家角色升级、等级变化时调用?
	 * */
	public void onRoleLevelUp(int level);
	
	/**
	 * 切换帐号
	 * */
	public void switchAccount();
	
	/**
	 * Called once a role has been created, with the new role name.
	 */
	public void onRoleCreate(String rolename);
	
	/**
	 * Forwards the activity's result callback so the SDK can finish flows it started with
	 * startActivityForResult.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * pause, resume and stop mirror the activity lifecycle and should be called from the matching
	 * activity callbacks.
	 */
	public void pause();
	
	public void resume();
	
	public void stop();

	/**
	 * 进入sdk反馈系统
	 * @param url
	 */
	public void enterSdkFanKui(String url);
	
	/**
	 * Returns true when the SDK consumed the key; the caller should then skip its own handling.
	 */
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent);
}
