package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Requests location updates from every provider the device has and passes them to one listener.
 */
public class LocationTracker implements LocationListener {
    /**
     * Passed as the minimum time (60000 ms) and distance (10 m) between updates for every
     * provider.
     */
    private static final long MIN_TIME_MS = 60000L;
    private static final float MIN_DISTANCE_M = 10f;
    private final LocationManager locationManager;
    private LocationRequester.LocationListener listener;

    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * State 0 starts updates to the listener, any other state stops them.
     */
    public void setUpdateState(int state, LocationRequester.LocationListener listener) {
        // Without the location service, starting and stopping are both no-ops.
        if (locationManager == null) {
            return;
        }
        // Stopping keeps the listener; only release drops it.
        if (state != 0) {
            locationManager.removeUpdates(this);
            return;
        }
        // The listener is set before registering so the first update already reaches it.
        this.listener = listener;
        for (String provider : locationManager.getAllProviders()) {
            // Caught per provider, so one refused provider does not stop the others from being
            // requested.
            try {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
            } catch (SecurityException e) {
                // Without the location permission there are no updates.
            }
        }
    }

    /**
     * Stops the updates and drops the listener.
     */
    public void release() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Updates that still arrive after release are dropped by the null check in
        // onLocationChanged.
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
