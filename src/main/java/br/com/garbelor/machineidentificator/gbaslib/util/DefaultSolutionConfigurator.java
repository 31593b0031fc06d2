/*
 * Holds a geolocation flag and a Location, and renders them as the JSON configuration string that
 * identification calls pass to native code. Coordinates are read from Location on every call, so
 * they reflect whatever fix it holds at that moment.
 */
package br.com.garbelor.machineidentificator.gbaslib.util;

import android.content.Context;

public class DefaultSolutionConfigurator implements ISolutionConfigurator {
	private Context context = null;

	private boolean geolocationEnabled = false;

	private Location location;
	
	public DefaultSolutionConfigurator (Context privateContext)
	{
		context = privateContext;
		location = new Location(context);
	}
	
	
	/**
	 * Turning this on also starts location acquisition, which needs a non-null context. Turning it
	 * off only clears the flag and leaves any running updates in place.
	 */
	public void enableGeolocation(boolean enabled) {
		geolocationEnabled = enabled;
		if (enabled) {
			location.enableGeolocation(enabled);
		}
	}

	public String getJSONWithConfiguration()
	{
		return String.format("{\"event_geolocation\": %s, \"latitude\": \"%s\", \"longitude\": \"%s\" }", geolocationEnabled ? "\"1\"" : "\"0\"", getLatitude(), getLongitude());
	}

	public String getLatitude() {
		return location.getLatitude();
	}

	public String getLongitude() {
		return location.getLongitude();
	}

	public void updateLocation() {
		location.startGetLocation();
	}
}
