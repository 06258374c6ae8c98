/*
 * Stand-in for the Baidu location SDK (its served packages need Baidu's native libraries and
 * servers): a located position, taken from an Android Location.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
