/*
 * Native code calls in here to start an Alipay payment. The signed string is posted as a Message
 * to GameManager's handler for MainHandler to run.
 */
package com.meldelia.zhaoqin.youai.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meldelia.zhaoqin.platform.GameManager;

/**
 * 接收jni中的消息
 *
 */
public class JNIListener {
	
	/**
	 * 请求支付宝支付
	 */
	public static void applyAlyPay(String signedStr){
		
		// GameManager.setMainHandler must have run first, or sendMessage fails on null.
		Handler mainHandler = GameManager.getMainHandler();
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("signedStr", signedStr);
		msg.setData(b);
		msg.what = MainHandler.showAliPay;
		
		mainHandler.sendMessage(msg);
	}
	
}
