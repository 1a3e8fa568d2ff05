/*
 * Registers this object with LocationManager for location updates and passes every fix it receives
 * to PrimeLineApplication through setLastLocation. start reads the provider, the minimum interval
 * and the minimum distance from the application's System record, and stop unregisters the same
 * listener. Any failure while reading those settings or registering is logged and leaves no
 * updates running.
 */
package com.galvaro.primeline.services.RegularNotification.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.galvaro.primeline.PrimeLineApplication;

/**
 * 位置情報の取得
 * Asks LocationManager for fixes with the provider, minimum time and distance of the system
 * settings, and hands each fix to PrimeLineApplication.
 */
public class LocationService implements LocationListener {

    String TAG = getClass().getName();
    Context context;
    LocationManager locationManager;

    public LocationService(Context applicationContext) {
        this.context = applicationContext;
        this.locationManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {
        PrimeLineApplication application = (PrimeLineApplication) context.getApplicationContext();
        com.galvaro.primeline.database.models.System system = application.getSystem();
        try {
            String provider = system.getAndroidLocationProvider();
            // Seconds from the settings become the milliseconds LocationManager expects: "30"
            // gives 30000, and a non-numeric value throws into the catch below.
            long minTime = Long.parseLong(system.getLocationMinSecond()) * 1000;
            float minDistance = Float.parseFloat(system.getLocationMinDistance());
            // Passing the main looper makes the callbacks run on the main thread, whatever thread
            // calls start.
            locationManager.requestLocationUpdates(provider, minTime, minDistance, this, Looper.getMainLooper());
        } catch (Exception e) {
            // 権限なし・設定不備の場合は位置情報を取得しない
            Log.d(TAG, "requestLocationUpdates failed: " + e.getMessage());
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    /**
     * Every fix is passed on unfiltered, with no check of its accuracy or age.
     */
    @Override
    public void onLocationChanged(Location location) {
        ((PrimeLineApplication) context.getApplicationContext()).setLastLocation(location);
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
