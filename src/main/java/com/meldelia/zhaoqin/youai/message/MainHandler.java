/*
 * Handles Alipay requests posted by JNIListener on the handler's own thread. For showAliPay it
 * reads the signed string and asks MobileSecurePayHelper whether the secure pay service is
 * present. It then calls MobileSecurePayer.pay and shows the PayHandler progress only when pay
 * returns true. Any other message code is ignored.
 */
package com.meldelia.zhaoqin.youai.message;

import android.os.Handler;
import android.os.Message;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.youai.pay.MobileSecurePayHelper;
import com.meldelia.zhaoqin.youai.pay.MobileSecurePayer;
import com.meldelia.zhaoqin.youai.pay.PayHandler;

/**
 * 处理jni中的消息，必须放在主线程中
 * 
 */
public class MainHandler extends Handler {

	/**
	 * Package-private so JNIListener, in this package, can tag its messages with it.
	 */
	static final int showAliPay = 1;

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case showAliPay:

			 GameActivity activity = GameActivity.getGameActivity();
			 String signedStr = msg.getData().getString("signedStr");
			 System.out.println("apply aliy pay:"+signedStr);

			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
					activity);
			boolean isSetuped = mspHelper.detectMobile_sp(signedStr);
			// 如果安装了安全支付服务
			if (isSetuped) {

				MobileSecurePayer msp = new MobileSecurePayer();
				PayHandler payHandler = new PayHandler();
				// 调用pay方法，返回一个boolean值指示是否成功调用支付宝并打开支付页面。失败的话，常见的原因是传入的sign参数不正确。
				boolean bRet = msp.pay(signedStr, payHandler, 1, activity);

				if (bRet) {
					// 显示“正在支付”进度条
					payHandler.closeProgress();
					payHandler.showProgress();
				}
			}
			break;
		default:
			break;
		}

	}

}
