/*
 * Checks that a network last-known location reaches the Cocos2dx view's latitude and longitude
 * through startDetactGPS. It also checks what a later call does after one that had no location.
 */
package com.meldelia.zhaoqin.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meldelia.zhaoqin.Test;
import com.meldelia.zhaoqin.youai.MainActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/**
	 * Launching the activity sets up the Test entry points and the location service that
	 * startDetactGPS uses.
	 */
	private MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * Sets the network provider's last known location unless lat is 0, runs detection, drains the
	 * main looper and compares the view's coordinates exactly.
	 */
	private void detect(double lat, double lon, double wantLat, double wantLon) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		if (lat != 0) shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
		Test.startDetactGPS();
		shadowOf(Looper.getMainLooper()).idle();
		Cocos2dxGLSurfaceView v = Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView();
		assertEquals(wantLat, v.latitude, 0);
		assertEquals(wantLon, v.longitude, 0);
	}

	@org.junit.Test
	public void knownLocationReachesEngineAndNextCallAsksAgain() {
		// Two fixes in a row both reach the engine, so a completed detection does not block the
		// next one.
		detect(31.2, 121.5, 31.2, 121.5);
		detect(39.9, 116.4, 39.9, 116.4);
	}

	@org.junit.Test
	public void unknownLocationHandsNothingAndBlocksNewClient() {
		detect(0, 0, 0, 0);
		// After a detection with no known location, a known one is not delivered and the view
		// keeps 0, 0.
		detect(39.9, 116.4, 0, 0);
	}
}
