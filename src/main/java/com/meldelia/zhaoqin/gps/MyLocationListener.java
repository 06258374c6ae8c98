/*
 * Receives a Baidu location fix and hands its latitude and longitude to the Cocos2dx surface view.
 * It then stops the client and clears the handler's getting-GPS flag, so the next startDetactGPS
 * asks for a fix again.
 */
package com.meldelia.zhaoqin.gps;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.meldelia.zhaoqin.GameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Hands the located position to the game, then stops the client so that a later
 * startDetactGPS asks again.
 */
public class MyLocationListener implements BDLocationListener {

	private final LocationClient locationClient;

	public MyLocationListener(LocationClient locationClient) {
		this.locationClient = locationClient;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			// A null fix leaves the client running and the flag unchanged.
			return;
		}
		Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().updateLocation(location.getLatitude(), location.getLongitude());
		locationClient.stop();
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null && activity.getHandler() != null) {
			activity.getHandler().setGettingGPSInfo(false);
		}
	}
}
