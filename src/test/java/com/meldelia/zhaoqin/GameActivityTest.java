/*
 * Checks the alarms that GameActivity schedules when it is destroyed, and what a later launch
 * clears. The test sets the Cocos2dx timer fields, destroys one activity and reads each alarm's
 * notifyType and trigger time. It then launches a new activity and checks that alarms and
 * notifications 0–4 are gone while type 5 stays. A last destroy with new timer values checks which
 * types are rescheduled.
 */
package com.meldelia.zhaoqin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meldelia.zhaoqin.youai.MainActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void leavingSchedulesAlarmsAndANewLaunchCancelsThem() {
		Context ctx = RuntimeEnvironment.getApplication();
		AlarmManager am = ctx.getSystemService(AlarmManager.class);
		NotificationManager nm = ctx.getSystemService(NotificationManager.class);
		// These static engine fields, in seconds, drive the alarm delays, so the values set here
		// decide the expected due times below.
		Cocos2dxGLSurfaceView.playerLeftTiliTime = 500;
		Cocos2dxGLSurfaceView.playerLeftNeiLiTime = 700;
		Cocos2dxGLSurfaceView.firstFreeCardTime = 60;
		Cocos2dxGLSurfaceView.fastestCombineMijiTime = 90;
		Cocos2dxGLSurfaceView.postNotifyUrl = "http://127.0.0.1/n";
		long t0 = now();
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		long t1 = now();
		Map<Integer, Long> at = alarms(am);
		// Type 2 gets no alarm with these inputs.
		assertEquals(Set.of(0, 1, 3, 4, 5), at.keySet());
		// Pairs of notifyType and delay in ms. Type 0 is one hour, type 3 is (90+1) s, and type 4
		// is two days. Type 1 is (700+1) s, following the larger of the tili (500) and neili (700)
		// times. The 800 s tili value later yields 801000.
		long[][] due = {{0, 3600000}, {1, 701000}, {3, 91000}, {4, 172800000}};
		for (long[] d : due) {
			long t = at.get((int) d[0]) - d[1];
			// The trigger time minus its delay must fall between the clocks read before and after
			// the destroy.
			assertTrue(t >= t0 && t <= t1);
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t1);
		c.add(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 9);
		c.set(Calendar.MINUTE, 0);
		// Type 5 is due at 09:00 the next day; one minute of slack covers seconds and the time
		// taken to run.
		assertTrue(Math.abs(c.getTimeInMillis() - at.get(5)) < 60000);
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
		assertEquals(1, p.getInt("versionCode", 0));
		assertEquals("http://127.0.0.1/n", p.getString("postNotifyURL", null));

		// Posting all six ids lets the relaunch show which notifications it cancels.
		for (int i = 0; i <= 5; i++) {
			nm.notify(i, new Notification());
		}
		var r = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(Set.of(5), alarms(am).keySet());
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertNotNull(shadowOf(nm).getNotification(5));

		// Clearing the shadow's alarms makes the next destroy's alarm set stand on its own.
		shadowOf(am).getScheduledAlarms().forEach(s -> am.cancel(s.operation));
		Cocos2dxGLSurfaceView.playerLeftTiliTime = 800;
		Cocos2dxGLSurfaceView.fastestCombineMijiTime = 0;
		t0 = now();
		r.destroy();
		at = alarms(am);
		// With fastestCombineMijiTime at 0, type 3 is not scheduled, and type 5 is not rescheduled
		// either.
		assertEquals(Set.of(0, 1, 4), at.keySet());
		assertTrue(at.get(1) - 801000 >= t0);
	}

	private static long now() {
		return Calendar.getInstance().getTimeInMillis();
	}

	private static Map<Integer, Long> alarms(AlarmManager am) {
		Map<Integer, Long> m = new HashMap<>();
		for (ShadowAlarmManager.ScheduledAlarm s : shadowOf(am).getScheduledAlarms()) {
			m.put(shadowOf(s.operation).getSavedIntent().getIntExtra("notifyType", -1), s.triggerAtTime);
		}
		return m;
	}
}
