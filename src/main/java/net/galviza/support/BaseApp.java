package net.galviza.support;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the support library: keeps the application context for the static helpers
 * (DeviceUtil, LocationUtil) that have no context of their own.
 */
public class BaseApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
