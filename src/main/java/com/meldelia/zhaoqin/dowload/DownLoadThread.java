/*
 * Runs on its own thread to stream the apk at apkUrl into a fixed file under external storage, 4
 * KB at a time. As it goes it posts whole-number progress percentages to the game activity's
 * MyHandler as UPDATE_PROGRESS_BAR messages, with the percent in arg1. It sends 100 only after the
 * streams are closed, and -1 if any exception occurs. Messages are dropped when there is no
 * activity or no handler.
 */
package com.meldelia.zhaoqin.dowload;

import android.os.Environment;
import android.os.Message;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.message.MyHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new apk to the external storage and reports the whole percent done to the game
 * activity's MyHandler (UPDATE_PROGRESS_BAR); -1 on any failure.
 */
public class DownLoadThread extends Thread {

	private final String apkUrl;

	public DownLoadThread(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength is -1 when the server sends no length, and the length > 0 check
			// below then suppresses every intermediate percent.
			long length = conn.getContentLength();
			File apkFile = new File(Environment.getExternalStorageDirectory(), MyHandler.ApkPosition);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(apkFile);
			try {
				byte[] buf = new byte[4096];
				long count = 0;
				int lastPercent = -1;
				int read;
				while ((read = is.read(buf)) != -1) {
					os.write(buf, 0, read);
					count += read;
					if (length > 0) {
						// For example, 8192 bytes of a 20000-byte file gives 8192*100/20000 = 40.
						// The long arithmetic keeps count*100 from overflowing on large files.
						int percent = (int) (count * 100 / length);
						// Each percent is sent once, and 100 is held back until the file is
						// closed, so the receiver never sees 100 before the apk is complete.
						if (percent != lastPercent && percent < 100) {
							sendProgress(percent);
							lastPercent = percent;
						}
					}
				}
			} finally {
				os.close();
				is.close();
				conn.disconnect();
			}
			sendProgress(100);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a non-200 response, reaches the handler as -1.
			sendProgress(-1);
		}
	}

	private void sendProgress(int percent) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.UPDATE_PROGRESS_BAR;
			msg.arg1 = percent;
			handler.sendMessage(msg);
		}
	}
}
