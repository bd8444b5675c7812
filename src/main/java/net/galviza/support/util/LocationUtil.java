/*
 * Checks whether the GPS or network location provider is enabled, asks for a single location fix
 * from whichever provider exists, and measures the distance from a coordinate pair to a Location.
 * The enabled checks use BaseApp's context, while the update request uses the context passed in.
 */
package net.galviza.support.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;

import net.galviza.support.BaseApp;
import net.galviza.support.component.logger.Logger;

public class LocationUtil {


    /**
     * @return Whether the location is enabled for network or gps provider.
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) BaseApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Determine if GPS provider is enabled.
     *
     * @return whether the GPS is enabled.
     */
    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) BaseApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Prefers the network provider and falls back to GPS. The check is whether the provider
     * appears in getAllProviders, not whether it is enabled. Returns false only when neither
     * provider is listed, and in that case the listener is never registered. Passing a null Looper
     * makes callbacks arrive on the calling thread.
     */
    public static boolean requestSingleLocationUpdate(Context context, LocationListener listener) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        List<String> providers = manager.getAllProviders();

        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, null);
            Logger.v("requesting location update from network provider");
        } else {
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener, null);
                Logger.v("requesting location update from gps provider");
            } else {
                Logger.v("location provider not found!");
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a Location at the given coordinates, tagged with the provider name, and returns its
     * distance to location in metres.
     */
    public static float distanceTo(String provider, double latitude, double longitude, Location location) {
        Location dst = new Location(provider);
        dst.setLatitude(latitude);
        dst.setLongitude(longitude);
        return dst.distanceTo(location);
    }

}
