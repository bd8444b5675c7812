package mivetra.android_wis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;

import net.galviza.client.ido.Harness;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.ui.deeplink.DeepLinkActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.home.campaign.CampaignActivity;
import net.galviza.client.ido.ui.splash.SplashActivity;
import net.galviza.stubs.mivetra.MivetraServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The in-app messaging client's jobs against the stand-in Mivetra server (campaigns of
 * mivetra/campaigns.json), driven through the program's own screens: their page views and leaving
 * (BaseActivity), the launch report (SplashActivity), Firebase (MivetraMessagingService) and Play
 * (ReferralReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class MivetraTest {

    private MivetraServer server;

    @Before
    public void startServer() throws Exception {
        settle(Harness.mivetra());   // starts the ferry server the screens load from; earlier screens' page views done
        IdoPrefs.getInstance().logout();
        server = MivetraServer.start(0);
        MivetraServer.trustLocalCertificate();
        System.setProperty("mivetra.host", server.siteAddress());
        // the client keeps its request queue in a static; give each test's application its own
        if (Mivetra.queue != null) Mivetra.queue.stop();
        Mivetra.queue = null;
    }

    @After
    public void stopServer() {
        // a page view's popup runs on (image fetch, timer, tracking) after the test; left running, it
        // would show its popup, and set the client's static site address, in the next test
        settle(server);
        Mivetra.destroyAll();
        server.stop();
    }

    /** Runs the main looper until the server has had no request for half a second (at most 10 s). */
    private static void settle(MivetraServer server) {
        long[] quietSince = {System.currentTimeMillis()};
        int[] seen = {-1};
        Harness.waitFor(() -> {
            int now = server.received("d.php").size() + server.received("t.php").size()
                    + server.received("img/9101.png").size();
            if (now != seen[0]) {
                seen[0] = now;
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] >= 500;
        });
    }

    @Test
    public void pageViewShowsItsPopupsTracksImpressionsAndLeavingDismissesThem() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        request("d.php", q -> "Main".equals(q.get("p")) && "1552".equals(q.get("s")) && "ido://main".equals(q.get("ur")));
        Dialog image = shownDialog(null);
        ImageView picture = image.findViewById(R.id.imageView2);
        request("t.php", q -> "v".equals(q.get("a")) && "9101".equals(q.get("zbid")) && "img".equals(q.get("at")));
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(String.valueOf(picture.getDrawable()), picture.getDrawable() instanceof BitmapDrawable);
        home.pause();
        assertFalse("image popup left up", image.isShowing());

        ActivityController<CampaignActivity> list = Robolectric.buildActivity(CampaignActivity.class).setup();
        Dialog html = shownDialog(image);
        WebView web = html.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Early booking"));
        request("t.php", q -> "v".equals(q.get("a")) && "9102".equals(q.get("zbid")) && "CampaignList".equals(q.get("p")));
        list.pause();
        assertFalse("html campaign left up", web.isShown());
        assertFalse("html dialog left up", html.isShowing());
    }

    @Test
    public void tappingThePopupTracksTheClickAndClosesIt() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog image = shownDialog(null);
        View popup = ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Map<String, String> click = request("t.php", q -> "c".equals(q.get("a")) && "9101".equals(q.get("zbid")));
        assertEquals("Main", click.get("p"));
        assertFalse(image.isShowing());
        // the click is kept and goes with the next page view
        Robolectric.buildActivity(HomeActivity.class).setup();
        request("d.php", q -> "1".equals(q.get("wis_c_9101")));
    }

    @Test
    public void pageViewsGiveTheirBackgroundThreadBack() {
        Runnable visit = () -> {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            settle(server);
            home.pause().stop().destroy();   // its presenter's own io subscriptions end with it
        };
        visit.run();   // the first visit fills the pool with the threads it needs at once
        int before = ioThreads();
        for (int i = 0; i < 8; i++) visit.run();
        int after = ioThreads();
        assertTrue(before + " then " + after, after - before < 4);
    }

    private static int ioThreads() {
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("RxIoScheduler")).count();
    }

    @Test
    public void launchLinkPreviewAndPushClickExtrasAreStoredAndTracked() {
        // an earlier visit: its answer tells the client that preview links are taken
        Robolectric.buildActivity(HomeActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> app.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE).getString("_enable_hash", null) != null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ido://main?mivetra=preview&wistest=9102&companyid=351b-1552&wis_token=forged"))
                .putExtra("zbid", "9201").putExtra("zbidapp", "3").putExtra("zbidclid", "1");
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        Map<String, String> click = request("t.php", q -> "c".equals(q.get("a")) && "9201".equals(q.get("zbid")));
        assertEquals("1552", click.get("s"));
        assertEquals("3", click.get("appid"));
        // only the test parameters are taken from the link
        assertNotEquals("forged", app.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE).getString("wis_token", null));

        Harness.follow(HomeActivity.class);
        Map<String, String> view = request("d.php", q -> "Main".equals(q.get("p")) && "9102".equals(q.get("wistest")));
        assertEquals("9201:1", view.get("wis_c_9201"));
        // the previewed HTML campaign is shown on the page besides the page's own
        request("t.php", q -> "v".equals(q.get("a")) && "9102".equals(q.get("zbid")) && "Main".equals(q.get("p")));
    }

    @Test
    public void pushTokenIsRegistered() {
        Robolectric.buildActivity(HomeActivity.class).setup(); // first page view with _enable_push=1 waits for a token
        request("d.php", q -> "Main".equals(q.get("p")));
        MivetraMessagingService service = Robolectric.buildService(MivetraMessagingService.class).create().get();
        service.onNewToken("tok-1");
        Map<String, String> registration = request("pn/u.php", q -> "tok-1".equals(q.get("endpoint")));
        assertEquals("1552", registration.get("s"));
    }

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensItsLink() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        request("d.php", q -> "Main".equals(q.get("p")));
        MivetraMessagingService service = Robolectric.buildService(MivetraMessagingService.class).create().get();
        service.onNewToken("tok-1");
        service.onMessageReceived(new RemoteMessage.Builder("1552@fcm.googleapis.com").addData("wisqid", "501").build());

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("tok-1", request("pn/gm.php", q -> "501".equals(q.get("wisqid"))).get("endpoint"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Timetable changed", shadowOf(notification).getContentTitle().toString());
        request("t.php", q -> "v".equals(q.get("a")) && "9201".equals(q.get("zbid")));

        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("ido://voyagetimes"), opened.getData());
        assertEquals("9201", opened.getStringExtra("zbid"));
        assertEquals(DeepLinkActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void installReferrerGoesWithTheNextRequest() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        request("d.php", q -> "Startup".equals(q.get("p")) && "utm_source=test".equals(q.get("wis_referral")));
    }

    /** Waits for a showing dialog other than the given one. */
    private static Dialog shownDialog(Dialog other) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != other
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no campaign shown", dialog != null && dialog != other && dialog.isShowing());
        return dialog;
    }

    /** Waits (running the main looper) for a request to the path that matches; fails without one. */
    private Map<String, String> request(String path, Predicate<Map<String, String>> match) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = server.received(path).stream().filter(match).findFirst().orElse(null)) != null);
        assertNotNull("no matching " + path + " among " + server.received(path), found[0]);
        @SuppressWarnings("unchecked") Map<String, String> query = (Map<String, String>) found[0];
        return query;
    }

    private static void waitFor(BooleanSupplier condition) {
        Harness.waitFor(condition, 5000);
    }
}
