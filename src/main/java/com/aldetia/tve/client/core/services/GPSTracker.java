/*
 * Does all its work in the constructor. It returns early unless location may be read, then keeps
 * the most accurate last known fix among the enabled providers. That fix is reverse-geocoded in
 * the US locale, and its postal code is saved to preferences. getLocation returns the fix, or null
 * when no permission, no location service or no fix was found. Geocoder lookups can block, so
 * building one may take a while.
 */
package com.aldetia.tve.client.core.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.aldetia.tve.client.core.utils.PreferencesUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's last known location, when location may be read, and keeps its postal code
 * in the preference "PostalCode" (the player sends it as service zip).
 */
public class GPSTracker {
    public static final String PREF_POSTAL_CODE = "PostalCode";

    private Location mLocation;

    public GPSTracker(Context context) {
        // Either permission is enough; the constructor stops only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // Only enabled providers are asked. A smaller accuracy radius wins: with a 30 m
            // network fix and a 10 m GPS fix, the GPS fix is kept.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (mLocation == null || location.getAccuracy() < mLocation.getAccuracy())) {
                    mLocation = location;
                }
            }
        } catch (SecurityException e) {
            // Any fix picked before the exception stays in mLocation, but no postal code is looked
            // up.
            return;
        }
        // Without a geocoder no lookup is made, and any postal code saved earlier stays in
        // preferences.
        if (mLocation != null && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.US)
                        .getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
                // Only the first address is read, and the preference is written only when it has a
                // postal code, so an older value is not cleared.
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getPostalCode() != null) {
                    PreferencesUtils.setString(context, PREF_POSTAL_CODE, addresses.get(0).getPostalCode());
                }
            } catch (IOException e) {
                // no postal code: the player goes on without one
            }
        }
    }

    public Location getLocation() {
        return mLocation;
    }
}
