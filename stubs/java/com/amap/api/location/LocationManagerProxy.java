/*
 * Stand-in for the AMap location SDK (served by no registry). It hands on to Android's own LocationManager for the
 * fix ("lbs" is the network provider, GPS when enabled) and to Android's Geocoder for the address.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<>();
    private boolean gps;

    private LocationManagerProxy(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gps = enable;
    }

    /**
     * This stub ignores provider: the gps flag alone picks GPS or the network provider, whereas
     * the AMap SDK locates with the provider it is given.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        String name = gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(toAMap(location));
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };
        listeners.put(listener, androidListener);
        try {
            // A negative minTime becomes 0 here, so updates go on until removeUpdates; in the AMap
            // SDK, a minTime of -1 asks for a single fix.
            manager.requestLocationUpdates(name, Math.max(minTime, 0), minDistance, androidListener, Looper.getMainLooper());
        } catch (RuntimeException e) {
            listener.onLocationChanged(new AMapLocation(new Location(name), null, new AMapLocException(12, e.getMessage())));
        }
    }

    private AMapLocation toAMap(Location location) {
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    text.append(a.getAddressLine(i));
                }
                return new AMapLocation(location, text.toString(), new AMapLocException(0, null));
            }
            return new AMapLocation(location, null, new AMapLocException(33, "no address"));
        } catch (Exception e) {
            return new AMapLocation(location, null, new AMapLocException(33, e.getMessage()));
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null) {
            manager.removeUpdates(androidListener);
        }
    }

    public void destory() {
        for (LocationListener l : listeners.values()) {
            manager.removeUpdates(l);
        }
        listeners.clear();
    }
}
