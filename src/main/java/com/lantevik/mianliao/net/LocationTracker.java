package com.lantevik.mianliao.net;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runs two location clients, high accuracy every 60 s and battery saving every 5 min, feeding one
 * listener that keeps the best fix.
 */
public class LocationTracker {
	private static final String COORD_TYPE = "bd09ll";
	private static final int HIGH_ACCURACY_SPAN = 60000;
	private static final int BATTERY_SAVING_SPAN = 300000;
	private static final int STALE_THRESHOLD_MS = 120000;
	private static final int RADIUS_THRESHOLD = 200;
	/**
	 * Held weakly so the tracker can be collected once no caller keeps it; getInstance then builds
	 * a new one.
	 */
	private static WeakReference<LocationTracker> instance;
	private LocationClient locationHighAccuracy;
	private LocationClient locationBatterySaving;
	private List<LocationCallback> callbacks;
	private BDLocation lastLocation;
	private SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private LocationManager locationManager;
	private LocationReceiver locationReceiver = new LocationReceiver();

	public interface LocationCallback {
		public void onLocation(BDLocation location);
	}

	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Callbacks run on every fix, even a rejected one, and get the kept location, which is
			// null until a valid fix arrives.
			if (!isInvalidLocation(location) && isBetterLocation(location)) {
				lastLocation = location;
			}
			for (LocationCallback callback : callbacks) {
				callback.onLocation(lastLocation);
			}
		}
	}

	/**
	 * Synchronized so concurrent first calls cannot create two trackers.
	 */
	public static synchronized LocationTracker getInstance(Context context) {
		LocationTracker instance;
		if (LocationTracker.instance == null
				|| LocationTracker.instance.get() == null) {
			instance = new LocationTracker(context);
			LocationTracker.instance = new WeakReference<LocationTracker>(
					instance);
		} else {
			instance = LocationTracker.instance.get();
		}
		return instance;
	}

	private LocationTracker(Context context) {
		callbacks = new ArrayList<LocationCallback>();
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType(COORD_TYPE);
		option.setScanSpan(HIGH_ACCURACY_SPAN);
		// The application context keeps the clients from holding on to an Activity.
		locationHighAccuracy = new LocationClient(context.getApplicationContext(), option);
		locationHighAccuracy.registerLocationListener(locationReceiver);

		// A fresh option object, so the two clients do not share one.
		option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType(COORD_TYPE);
		option.setScanSpan(BATTERY_SAVING_SPAN);
		locationBatterySaving = new LocationClient(context.getApplicationContext(), option);
		locationBatterySaving.registerLocationListener(locationReceiver);
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void addCallback(LocationCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(LocationCallback callback) {
		if (callback != null) {
			callbacks.remove(callback);
		}
	}

	public void startLocating(boolean highAccuracy) {
		LocationClient c = highAccuracy ? locationHighAccuracy
				: locationBatterySaving;
		c.start();
		// Asks for a fix now instead of waiting for the first scan span.
		c.requestLocation();
	}

	public void stopLocating(boolean highAccuracy) {
		if (highAccuracy) {
			locationHighAccuracy.stop();
		} else {
			locationBatterySaving.stop();
		}
	}

	public void release() {
		locationHighAccuracy.stop();
		locationHighAccuracy.unRegisterLocationListener(locationReceiver);
		locationBatterySaving.stop();
		locationBatterySaving.unRegisterLocationListener(locationReceiver);
		callbacks.clear();
		// Clearing the reference makes the next getInstance build a new tracker.
		instance.clear();
	}

	/**
	 * Any exception from the provider check counts as GPS being off.
	 */
	public boolean isGpsEnabled() {
		try {
			return locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Times use "yyyy-MM-dd HH:mm:ss". A fix 3 minutes newer (t = 180000 > 120000) wins regardless
	 * of radius; radius 50 against 300 gives delta -250 and wins too.
	 */
	private boolean isBetterLocation(BDLocation location) {
		if (location == null || location == lastLocation) {
			return false;
		}

		// Always use the data if no other available
		if (lastLocation == null) {
			return true;
		}

		// Check whether the new location is more recent.
		long newTime;
		try {
			newTime = timeFormat.parse(location.getTime()).getTime();
		} catch (ParseException e) {
			// A new fix with an unreadable time is never taken over a kept one.
			return false;
		}
		long t;
		try {
			t = newTime - timeFormat.parse(lastLocation.getTime()).getTime();
		} catch (ParseException e) {
			// The current location's time is unreadable, so take the new one.
			return true;
		}
		boolean isSignificantlyNewer = t > STALE_THRESHOLD_MS;
		boolean isSignificantlyOlder = t < -STALE_THRESHOLD_MS;
		boolean isNewer = t > 0;

		// If it's been more than two minutes since the current location, use
		// the new location because the user has likely moved.
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than two minutes older, it must be
			// worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (location.getRadius() - lastLocation
				.getRadius());
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > RADIUS_THRESHOLD;

		// If more accurate, use it.
		if (isMoreAccurate) {
			return true;
			// A newer fix that is not less accurate is used as well.
		} else if (isNewer && !isLessAccurate) {
			return true;
			// A newer fix of the same type is used unless it is much less precise.
		} else if (isNewer && !isSignificantlyLessAccurate
				&& location.getLocType() == lastLocation.getLocType()) {
			return true;
		}

		return false;
	}

	private boolean isInvalidLocation(BDLocation location) {
		if (location != null) {
			// Location types of successful fixes
			switch (location.getLocType()) {
			case 161:
			case 61:
			case 66:
				return false;
			}
		}
		return true;
	}
}
