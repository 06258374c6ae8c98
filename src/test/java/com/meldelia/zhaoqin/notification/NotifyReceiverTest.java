/*
 * Checks that alarms scheduled by MainActivity post their notifications when fired. A local HTTP
 * server stands in for the notice server: it records each request's query and answers "Come back"
 * with a chosen status. Notification 0 must carry the server's text, and ids 1, 3, 4 and 5 must
 * carry fixed resource texts. Re-firing the type-0 alarm against a 500 answer must still make a
 * request yet post nothing.
 */
package com.meldelia.zhaoqin.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.youai.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

	@Test
	public void firedAlarmsPostTheirNotifications() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URL; the
		// one-element arrays let the handler and the test share values they can change.
		HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] query = new String[1];
		int[] code = {200};
		srv.createContext("/n", x -> {
			query[0] = x.getRequestURI().getQuery();
			byte[] b = "Come back".getBytes("UTF-8");
			x.sendResponseHeaders(code[0], b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		srv.start();
		try {
			Cocos2dxGLSurfaceView.playerLeftTiliTime = 30;
			Cocos2dxGLSurfaceView.fastestCombineMijiTime = 40;
			Cocos2dxGLSurfaceView.postNotifyUrl = "http://127.0.0.1:" + srv.getAddress().getPort() + "/n";
			MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
			NotificationManager nm = a.getSystemService(NotificationManager.class);
			ShadowNotificationManager snm = shadowOf(nm);
			ShadowAlarmManager sam = shadowOf(a.getSystemService(AlarmManager.class));
			PendingIntent first = null;
			// Loops over a copy, since firing an alarm may change the scheduled list; the alarm
			// whose intent has notifyType 0 is kept for the second half.
			for (ShadowAlarmManager.ScheduledAlarm s : new ArrayList<>(sam.getScheduledAlarms())) {
				if (shadowOf(s.operation).getSavedIntent().getIntExtra("notifyType", -1) == 0) {
					first = s.operation;
				}
				sam.fireAlarm(s);
			}
			assertEquals("Come back", text(poll(snm), Notification.EXTRA_TEXT));
			assertEquals(a.getString(R.string.app_name), text(snm.getNotification(0), Notification.EXTRA_TITLE));
			assertEquals("versionCode=1", query[0]);
			int[][] expect = {{1, R.string.app_name, R.string.tilineilifull}, {3, R.string.app_name, R.string.cangetmiji},
					{4, R.string.app_name, R.string.twodaynologin}, {5, R.string.goodmorning, R.string.goodmorningtips}};
			for (int[] e : expect) {
				Notification n = snm.getNotification(e[0]);
				assertEquals(a.getString(e[1]), text(n, Notification.EXTRA_TITLE));
				assertEquals(a.getString(e[2]), text(n, Notification.EXTRA_TEXT));
				assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
				assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
			}

			nm.cancelAll();
			// The handler now answers 500 and the recorded query is cleared, so the checks below
			// show a request was made but no notification followed.
			code[0] = 500;
			query[0] = null;
			first.send();
			assertNull(poll(snm));
			assertNotNull(query[0]);
		} finally {
			srv.stop(0);
		}
	}

	private static Notification poll(ShadowNotificationManager snm) throws InterruptedException {
		// Waits up to about 2 seconds (100 rounds of 20 ms), idling the main looper each round,
		// and returns null if notification 0 never appears.
		for (int i = 0; i < 100 && snm.getNotification(0) == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return snm.getNotification(0);
	}

	private static String text(Notification n, String key) {
		return n.extras.getCharSequence(key).toString();
	}
}
