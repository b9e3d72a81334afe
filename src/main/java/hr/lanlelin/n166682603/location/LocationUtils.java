package hr.lanlelin.n166682603.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Follows the device's location: LAST_LOCATION is the newest one, and each change sends the
 * "actionLocationChanged" broadcast.
 */
public class LocationUtils {
    /**
     * Null until a location is known.
     */
    public static Location LAST_LOCATION;

    public static void start(final Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LAST_LOCATION = location;
                context.sendBroadcast(new Intent("actionLocationChanged"));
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
        };
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) listener.onLocationChanged(last);
            manager.requestLocationUpdates(provider, 60000, 50, listener);
        }
    }

    /**
     * Meters from LAST_LOCATION to the point, or -1 while no location is known.
     */
    public static float distanceTo(double latitude, double longitude) {
        if (LAST_LOCATION == null) return -1;
        float[] result = new float[1];
        Location.distanceBetween(LAST_LOCATION.getLatitude(), LAST_LOCATION.getLongitude(), latitude, longitude, result);
        return result[0];
    }
}
