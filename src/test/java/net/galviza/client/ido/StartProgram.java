package net.galviza.client.ido;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The README's start command (not part of the test run): brings up the stand-in servers, launches the
 * manifest's launcher activity and follows the program to the screen it reaches, then prints what
 * that screen shows and writes a picture of it to app/target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Harness.servers();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        String name = launchers.get(0).activityInfo.name;
        Activity screen = launch(Class.forName(name), main);
        for (Intent next = Harness.nextStarted(); next != null; next = Harness.nextStarted()) {
            System.out.println("-> " + next.getComponent().getShortClassName());
            screen = launch(Class.forName(next.getComponent().getClassName()), next);
        }
        Harness.waitFor(() -> false, 2000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        File png = new File("target/screen.png");
        Harness.snapshot(screen, png);
        System.out.println("=== " + screen.getClass().getSimpleName() + ": " + screen.getTitle() + " ===");
        System.out.print(Harness.screenText(screen));
        System.out.println("=== picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Class<?> type, Intent intent) {
        System.out.println("launching " + type.getName());
        return Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
    }
}
