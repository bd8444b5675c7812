package net.galviza.client.ido;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The manifest's launcher activity brings the program up to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherReachesHome() throws Exception {
        Harness.servers();
        IdoPrefs.getInstance().logout();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launchers.get(0).activityInfo.name);
        Robolectric.buildActivity(launcher, main).setup();
        Harness.follow(HomeActivity.class);
    }
}
