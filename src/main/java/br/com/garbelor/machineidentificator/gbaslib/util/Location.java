/*
 * Wraps the Android LocationManager to request GPS updates and to expose the last fix as
 * coordinate strings. The manager and a LocationUpdateListener bound to this instance are created
 * only when a context is supplied. With a null context both stay null: the coordinate getters
 * still return empty strings, but GPS checks and update requests cannot run.
 */
package br.com.garbelor.machineidentificator.gbaslib.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Locale;

public class Location {
	/**
	 * Package-visible and only read in this class. It stays null until assigned from outside the
	 * class, and while null both coordinate getters return "".
	 */
	android.location.Location lastLocation = null;
	LocationManager locationManager = null;
	private LocationListener locationListener = null;

	private Context context = null;
	
	public Location(Context privateContext) {
		if (privateContext != null) {
			context = privateContext;
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			locationListener = new LocationUpdateListener(this);
		}
	}

	private static String formatCoordinate(double valor) {
		return String.format(Locale.US, "", valor);
	}

	/**
	 * If GPS is off, the user is sent to the location settings screen. startGetLocation still runs
	 * immediately and only registers if GPS is already on, so turning GPS on in settings does not
	 * by itself start updates.
	 */
	public void enableGeolocation(boolean enabled) {
		if (!enabled)
			return;

		if (!verifyIsGPSEnabled()) {
			// Open view for location setting
			Intent gpsSettingsIntent = new Intent(
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// The context may not be an Activity, and starting an activity from a non-Activity
			// context requires a new task.
			gpsSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(gpsSettingsIntent);
		}
		// GPS location start acquiring
		startGetLocation();
	}

	public String getLatitude() {
		return verifyLocation() ? formatCoordinate(lastLocation.getLatitude())
				: "";
	}

	public String getLongitude() {
		return verifyLocation() ? formatCoordinate(lastLocation.getLongitude())
				: "";
	}

	public void startGetLocation() {
		if (verifyIsGPSEnabled()) {
			// Zero minimum time and zero minimum distance ask for every GPS update. Delivery
			// happens on the main looper, so the calling thread needs no looper of its own.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, locationListener,
					Looper.getMainLooper());
		}
	}

	public Boolean verifyIsGPSEnabled() {
		return locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean verifyLocation() {
		return lastLocation != null;
	}
}
