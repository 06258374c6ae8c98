/*
 * Posts a notification when the alarm broadcast arrives. For a nonzero notifyType, the title and
 * content come straight from the intent extras. For type 0, the content is fetched from the URL
 * stored in default shared preferences, on a worker thread, with the stored versionCode added as a
 * query parameter. The notification id and the PendingIntent request code are both notifyType, so
 * a later cancel by type removes the matching notification.
 */
package com.meldelia.zhaoqin.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meldelia.zhaoqin.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the notifications that GameActivity.onDestroy schedules ("POST_NOTIFICATION"). The
 * notification id is the notifyType, so cancleAllAlarms can clear them.
 */
public class NotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final int notifyType = intent.getIntExtra("notifyType", 0);
		final String title = intent.getStringExtra("title");
		// The intent defaults notifyType to 0, so an intent without the extra takes the fetch
		// path.
		if (notifyType != 0) {
			postNotification(context, notifyType, title, intent.getStringExtra("content"));
			return;
		}
		// 一小时推送: the content comes from the notice server, read off the main thread
		SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(context);
		final int versionCode = sharedPre.getInt("versionCode", 0);
		final String postNotifyUrl = sharedPre.getString("postNotifyURL", null);
		// With no stored URL, the type-0 broadcast posts nothing.
		if (postNotifyUrl == null || postNotifyUrl.length() == 0) {
			return;
		}
		// goAsync keeps the broadcast alive past onReceive. finish in the finally block releases
		// it whether the fetch succeeds, returns empty or throws.
		final PendingResult result = goAsync();
		new Thread() {
			@Override
			public void run() {
				try {
					String content = fetch(postNotifyUrl, versionCode);
					// An empty or whitespace-only body posts nothing.
					if (content.length() > 0) {
						postNotification(context, notifyType, title, content);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					result.finish();
				}
			}
		}.start();
	}

	private static String fetch(String postNotifyUrl, int versionCode) throws Exception {
		String sep = postNotifyUrl.indexOf('?') < 0 ? "?" : "&";
		URL url = new URL(postNotifyUrl + sep + "versionCode=" + URLEncoder.encode(String.valueOf(versionCode), "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Any non-200 status returns "", which the caller treats as no content.
				return "";
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int read;
			while ((read = is.read(buf)) != -1) {
				out.write(buf, 0, read);
			}
			is.close();
			return out.toString("UTF-8").trim();
		} finally {
			conn.disconnect();
		}
	}

	private static void postNotification(Context context, int notifyType, String title, String content) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Using notifyType as the request code gives each type its own PendingIntent, so one
		// type's intent does not overwrite another's.
		PendingIntent pi = PendingIntent.getActivity(context, notifyType, launch, 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A second post with the same type replaces the earlier notification instead of adding
		// one.
		nm.notify(notifyType, notification);
	}
}
