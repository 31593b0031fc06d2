/*
 * Stand-in for the device identification SDK's location listener: each GPS fix becomes the last
 * location of the Location it serves.
 */
package br.com.garbelor.machineidentificator.gbaslib.util;

import android.location.LocationListener;

class LocationUpdateListener implements LocationListener {
    private final Location location;

    LocationUpdateListener(Location location) {
        this.location = location;
    }

    @Override
    public void onLocationChanged(android.location.Location fix) {
        location.lastLocation = fix;
    }
}
