/*
 * Checks MyHandler's update download, its failure path and its web views. An apk is served from a
 * local HttpServer, and the test waits for the progress dialog to close. It then checks the saved
 * file and the install notification, or the error text when nothing listens on the port. It also
 * checks the size, URL, visibility and focus handoff of the notice and update web views.
 */
package com.meldelia.zhaoqin.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.Test;
import com.meldelia.zhaoqin.youai.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyHandlerTest {

	@org.junit.Test
	public void updateAppDownloadsTheApkAndOffersTheInstall() throws Exception {
		// A fixed seed gives the same 20000 bytes on each run, so the saved file can be compared
		// byte for byte.
		byte[] apk = new byte[20000];
		new Random(1).nextBytes(apk);
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		srv.createContext("/a.apk", x -> {
			// Sending the exact length lets the downloader compute percentages.
			x.sendResponseHeaders(200, apk.length);
			x.getResponseBody().write(apk);
			x.close();
		});
		srv.start();
		try {
			MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
			ProgressDialog d = update("http://127.0.0.1:" + srv.getAddress().getPort() + "/a.apk");
			assertEquals(100, d.getProgress());
			File f = new File(Environment.getExternalStorageDirectory(), MyHandler.ApkPosition);
			assertArrayEquals(apk, Files.readAllBytes(f.toPath()));
			// The install notification's text ends with the update-finished wording.
			assertTrue(text(a).endsWith(a.getString(R.string.UpdateTextEnd)));
			Intent i = shadowOf(notif(a).contentIntent).getSavedIntent();
			// Its content intent opens the saved apk with the package-archive MIME type.
			assertEquals(Uri.fromFile(f), i.getData());
			assertEquals("application/vnd.android.package-archive", i.getType());
		} finally {
			srv.stop(0);
		}
	}

	@org.junit.Test
	public void unreachableUpdateShowsTheErrorAndClosesTheDialog() throws Exception {
		int port;
		// The port is closed again before use, so the download finds nothing listening and fails.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		update("http://127.0.0.1:" + port + "/a.apk");
		assertEquals(a.getString(R.string.DownLoadError), text(a));
	}

	@org.junit.Test
	public void webViewsOpenAndClose() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Test.showWebView("http://127.0.0.1/notice", 300, 200);
		WebView w = web(a);
		assertEquals(300, w.getLayoutParams().width);
		assertEquals(200, w.getLayoutParams().height);
		assertEquals("http://127.0.0.1/notice", shadowOf(w).getLastLoadedUrl());
		assertTrue(w.isShown());
		// A focusable view takes focus first, so the test can show where focus goes when the web
		// view is removed.
		View v = new View(a);
		v.setFocusable(true);
		a.addContentView(v, new FrameLayout.LayoutParams(1, 1));
		assertTrue(v.requestFocus());
		Test.removeWebView();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, w.getVisibility());
		// After removal, focus is on the view with id 8192 instead of the added view.
		assertTrue(a.findViewById(8192).isFocused());
		Test.showUpdateWebView("http://127.0.0.1/update");
		w = web(a);
		// The update web view fills the screen rather than taking a given size.
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, w.getLayoutParams().width);
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, w.getLayoutParams().height);
		assertEquals("http://127.0.0.1/update", shadowOf(w).getLastLoadedUrl());
		assertTrue(w.isShown());
	}

	private static WebView web(MainActivity a) {
		ShadowLooper.idleMainLooper();
		// Drains the main looper first because the handler creates the web view from a posted
		// message.
		return a.getHandler().webView;
	}

	private static ProgressDialog update(String url) throws InterruptedException {
		Test.updateApp(url);
		ShadowLooper.idleMainLooper();
		ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Polls for up to 250 × 20 ms = 5 s, draining main-thread messages each time, until the
		// download thread's final message closes the dialog.
		for (int i = 0; i < 250 && d.isShowing(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(d.isShowing());
		return d;
	}

	private static Notification notif(MainActivity a) {
		// Reads the update notification, which is posted with id 0.
		return shadowOf(a.getSystemService(NotificationManager.class)).getNotification(0);
	}

	private static String text(MainActivity a) {
		// The notification text is in a RemoteViews layout, so it is inflated to read the
		// TextView.
		return ((TextView) notif(a).contentView.apply(a, null).findViewById(R.id.text)).getText().toString();
	}
}
