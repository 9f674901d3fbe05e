// Stand-in for the in-house com.lemon.utils module's LocationUtils: location updates from LocationManager and
// the city name from Geocoder.
package com.lemon.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationUtils {

    public interface OnLocationChangeListener {
        /** The last fix known when register is called, if there is one. */
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    private static LocationManager locationManager;
    private static LocationListener locationListener;

    private LocationUtils() {
    }

    private static LocationManager manager() {
        return (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = manager();
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Opens the system's location settings. */
    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * Starts updates on the best enabled provider, on the main thread, replacing an earlier registration.
     * False when no provider is enabled or the location permission is missing.
     */
    public static boolean register(long minTime, long minDistance, final OnLocationChangeListener listener) {
        if (listener == null) {
            return false;
        }
        unregister();
        LocationManager lm = manager();
        if (lm == null) {
            return false;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        String provider = lm.getBestProvider(criteria, true);
        if (provider == null) {
            return false;
        }
        LocationListener updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            Location last = lm.getLastKnownLocation(provider);
            if (last != null) {
                listener.getLastKnownLocation(last);
            }
            lm.requestLocationUpdates(provider, minTime, minDistance, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            return false;
        }
        locationManager = lm;
        locationListener = updates;
        return true;
    }

    public static void unregister() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationManager = null;
        locationListener = null;
    }

    /** The city of a point, or null when Geocoder finds none. */
    public static String getLocality(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(Utils.getApp(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for this point
        }
        return null;
    }
}
