package com.jaltevik.Calculation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location (GPS first, then network), read once when created. Both
 * coordinates are 0 when there is none or location access is not permitted.
 */
public class GPSTracker {
	private Location location;

	public GPSTracker(Context context) {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (RuntimeException e) {
			location = null;
		}
	}

	public double getLatitude() {
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}
}
