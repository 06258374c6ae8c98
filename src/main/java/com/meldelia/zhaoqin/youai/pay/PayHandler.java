/*
 * Tracks a "paying" progress dialog and, when the payment result message arrives, closes it and
 * shows the result. The text comes from the resultStatus value in the result string, looked up as
 * an alypay_result_ string resource. The raw string is shown when no such resource exists.
 */
package com.meldelia.zhaoqin.youai.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.youai.R;

/**
 * Shows "正在支付" while the secure payment service works, and its result when it answers.
 */
public class PayHandler extends Handler {

	private ProgressDialog mProgress;

	public PayHandler() {
		// Binding to the main looper makes handleMessage, and the dialogs it creates, run on the
		// UI thread even when the message is sent from the payment thread.
		super(Looper.getMainLooper());
	}

	public void showProgress() {
		GameActivity activity = GameActivity.getGameActivity();
		// The last argument makes the dialog cancelable by back.
		mProgress = ProgressDialog.show(activity, null, activity.getText(R.string.paying), false, true);
	}

	public void closeProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		closeProgress();
		GameActivity activity = GameActivity.getGameActivity();
		// String.valueOf turns a null obj into "null", which contains no status.
		String result = String.valueOf(msg.obj);
		String status = "";
		// For example, "resultStatus={9000};memo={}" gives status "9000" and resource name
		// alypay_result_9000.
		int start = result.indexOf("resultStatus={");
		if (start >= 0) {
			start += "resultStatus={".length();
			status = result.substring(start, result.indexOf("}", start));
		}
		// getIdentifier returns 0 when no such string exists, including for the empty status when
		// no resultStatus was found. The raw result is then shown instead.
		int textId = activity.getResources().getIdentifier("alypay_result_" + status, "string",
				activity.getPackageName());
		new AlertDialog.Builder(activity)
				.setTitle(activity.getText(R.string.Tishi))
				.setMessage(textId != 0 ? activity.getText(textId) : result)
				.setPositiveButton(activity.getText(R.string.Sure), null)
				.show();
	}
}
