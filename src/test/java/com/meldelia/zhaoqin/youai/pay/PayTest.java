package com.meldelia.zhaoqin.youai.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alipay.android.app.SecurePayService;
import com.meldelia.zhaoqin.youai.MainActivity;
import com.meldelia.zhaoqin.youai.R;
import com.meldelia.zhaoqin.youai.message.JNIListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own launched activity.
	 */
	private MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

	private ProgressDialog progress() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog) return (ProgressDialog) d;
		return null;
	}

	/**
	 * Polls up to about 5 seconds (250 rounds of 20 ms) for a showing alert that is not the
	 * progress dialog, checks its title and returns its message, or null if none shows.
	 */
	private String result() throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && !(d instanceof ProgressDialog) && d.isShowing()) {
				assertEquals(a.getText(R.string.Tishi), shadowOf(d).getTitle());
				return shadowOf(d).getMessage().toString();
			}
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void notInstalledPromptsInstallAndPaysNothing() throws Exception {
		JNIListener.applyAlyPay("order");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getText(R.string.confirm_install), shadowOf(d).getTitle());
		assertEquals(a.getText(R.string.confirm_install_hint), shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Gives background work time to run before the queue is idled, so a late progress dialog
		// or new dialog would be caught.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertSame(d, ShadowDialog.getLatestDialog());
		assertNull(progress());
	}

	@Test
	public void installedShowsProgressThenServiceAnswer() throws Exception {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.alipay.android.app";
		shadowOf(a.getPackageManager()).installPackage(p);
		try {
			JNIListener.applyAlyPay("order");
			assertEquals(a.getText(R.string.alypay_result_6001).toString(), result());
			assertEquals(a.getText(R.string.paying), shadowOf(progress()).getMessage());
			assertFalse(progress().isShowing());
			// Clears the shown-dialog record so that progress() finds the second payment's dialog.
			ShadowDialog.reset();
			SecurePayService.setResultStatus("9000");
			com.meldelia.zhaoqin.Test.applyAlyPay("order");
			assertEquals(a.getText(R.string.alypay_result_9000).toString(), result());
			assertFalse(progress().isShowing());
		} finally {
			// The stub's status is static, so it is put back to unpaid for later tests.
			SecurePayService.setResultStatus(null);
		}
	}
}
