package com.meldelia.zhaoqin.youai.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.SecurePayService;

/**
 * Hands a signed order to the secure payment service off the main thread and sends the
 * service's result string to the given handler.
 */
public class MobileSecurePayer {

	public boolean pay(final String signedStr, final Handler handler, final int what, Activity activity) {
		// A null or empty order starts nothing and returns false.
		if (signedStr == null || signedStr.length() == 0) {
			return false;
		}
		// pay returns only when it has a result, so it runs on its own thread. The result is
		// delivered on the handler's looper.
		new Thread() {
			@Override
			public void run() {
				String result = SecurePayService.pay(signedStr);
				Message msg = handler.obtainMessage(what, result);
				handler.sendMessage(msg);
			}
		}.start();
		return true;
	}
}
