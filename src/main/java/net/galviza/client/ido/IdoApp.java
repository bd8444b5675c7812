package net.galviza.client.ido;

import android.content.Context;
import android.content.Intent;

import com.useinsider.insider.Insider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import net.galviza.client.ido.data.local.DataMigration;
import net.galviza.client.ido.util.ImageLoader;
import net.galviza.support.BaseApp;

/**
 * The application: opens the default Realm store (schema version 1, DataMigration for older
 * stores), sets up the image loader and the analytics service, and starts or stops the countdown
 * of a held reservation (TicketTimerService).
 */
public class IdoApp extends BaseApp {

    private static final long SCHEMA_VERSION = 1;

    /** Set by HomeActivity once the home screen has been created; DeepLinkActivity reads it. */
    public boolean isAppRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();

        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new DataMigration())
                .build();
        Realm.setDefaultConfiguration(config);

        try {
            ImageLoader.init(this);
        } catch (IllegalStateException alreadySet) {
            // The image loader lives as long as the process; a later application object in the
            // same process (as under a test runner) keeps the first one.
        }
        Insider.Instance.init(this, getString(R.string.app_name));
    }

    public static Context getContext() {
        return BaseApp.getContext();
    }

    public static void startService() {
        getContext().startService(new Intent(getContext(), TicketTimerService.class));
    }

    public static void stopService() {
        getContext().stopService(new Intent(getContext(), TicketTimerService.class));
    }
}
