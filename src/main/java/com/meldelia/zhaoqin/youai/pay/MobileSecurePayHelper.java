/*
 * Checks by package lookup whether the Alipay secure payment service is installed, and shows an
 * install hint dialog when it is not.
 */
package com.meldelia.zhaoqin.youai.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.android.app.SecurePayService;
import com.meldelia.zhaoqin.youai.R;

/**
 * 检测支付宝安全支付服务是否已安装
 */
public class MobileSecurePayHelper {

	private final Context mContext;

	public MobileSecurePayHelper(Context context) {
		mContext = context;
	}

	/**
	 * True when the secure payment service is installed; otherwise tells the player so and
	 * returns false.
	 */
	public boolean detectMobile_sp(String signedStr) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which is how
			// the not-installed case is detected.
			mContext.getPackageManager().getPackageInfo(SecurePayService.PACKAGE_NAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// The positive button has a null listener, so tapping it only dismisses the dialog.
			new AlertDialog.Builder(mContext)
					.setTitle(mContext.getText(R.string.confirm_install))
					.setMessage(mContext.getText(R.string.confirm_install_hint))
					.setPositiveButton(mContext.getText(R.string.Sure), null)
					.show();
			return false;
		}
	}
}
