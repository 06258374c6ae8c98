/*
 * Holds static, process-wide references to the active Platform, the game Activity and the Handler
 * that receives JNI messages. Each starts null and stays null until its setter runs, so any getter
 * called before setup returns null. MainActivity.onCreate sets the platform and the handler.
 */
package com.meldelia.zhaoqin.platform;

import android.app.Activity;
import android.os.Handler;

public class GameManager {
	
	public static final int webViewId = 1000;
	public static final int DownloadNotificationTag = 0;
	private GameManager(){
		
	}
	
	private static Platform platform = null;
	
	public static final void setPlatform(Platform platform){
		GameManager.platform =  platform;
	}
	
	public static final Platform getPlatform(){
		return GameManager.platform;
	}
	private static Activity activity = null;
	/**
	 * 游戏的Activity
	 * @param activity
	 */
	public static final void setActivity(Activity activity){
		GameManager.activity = activity;
	}
	
	
	public static final Activity getActivity(){
		return activity;
	}
	/**
	 * 游戏主消息
	 */
	private static Handler mainHandler = null;
	
	
	/**
	 * 获取主线程消息
	 * @return
	 */
	public static final Handler getMainHandler(){
		return mainHandler;
	}
	
	/**
	 * 放到要处理消息的线程
	 * @param handler
	 */
	public static final void setMainHandler(Handler handler){
		mainHandler = handler;
	}
}
