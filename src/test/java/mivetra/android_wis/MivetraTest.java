package mivetra.android_wis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;

import net.galviza.client.ido.ui.deeplink.DeepLinkActivity;
import net.galviza.stubs.mivetra.MivetraServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The in-app messaging client's jobs against the stand-in Mivetra server (campaigns of
 * mivetra/campaigns.json), driven the way BaseActivity (execute in onStart, onChangeState in
 * onPause), SplashActivity (saveTestParameters), Firebase (MivetraMessagingService) and Play
 * (ReferralReceiver) drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class MivetraTest {

    private MivetraServer server;

    @Before
    public void startServer() throws Exception {
        server = MivetraServer.start(0);
        MivetraServer.trustLocalCertificate();
        System.setProperty("mivetra.host", server.siteAddress());
        // the client keeps its request queue in a static; give each test's application its own
        if (Mivetra.queue != null) Mivetra.queue.stop();
        Mivetra.queue = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pageViewShowsItsPopupsTracksImpressionsAndLeavingDismissesThem() {
        Activity main = screen();
        Mivetra wiso = pageView(main, "Main");
        request("d.php", q -> "Main".equals(q.get("p")) && "1552".equals(q.get("s")));
        Dialog image = shownDialog(null);
        ImageView picture = image.findViewById(R.id.imageView2);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        request("t.php", q -> "v".equals(q.get("a")) && "9101".equals(q.get("zbid")) && "img".equals(q.get("at")));
        wiso.onChangeState(main);
        assertFalse("image popup left up", image.isShowing());

        Activity list = screen();
        wiso = pageView(list, "CampaignList");
        Dialog html = shownDialog(image);
        WebView web = html.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Early booking"));
        request("t.php", q -> "v".equals(q.get("a")) && "9102".equals(q.get("zbid")) && "CampaignList".equals(q.get("p")));
        wiso.onChangeState(list);
        assertFalse("html campaign left up", web.isShown());
        assertFalse("html dialog left up", html.isShowing());
    }

    @Test
    public void tappingThePopupTracksTheClickAndClosesIt() {
        Activity main = screen();
        pageView(main, "Main");
        Dialog image = shownDialog(null);
        View popup = ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Map<String, String> click = request("t.php", q -> "c".equals(q.get("a")) && "9101".equals(q.get("zbid")));
        assertEquals("Main", click.get("p"));
        assertFalse(image.isShowing());
        // the click is kept and goes with the next page view
        pageView(screen(), "Main");
        request("d.php", q -> "1".equals(q.get("wis_c_9101")));
    }

    @Test
    public void launchLinkPreviewAndPushClickExtrasAreStoredAndTracked() {
        Activity splash = screen();
        Mivetra ref = new Mivetra(Mivetra.host(), "YOUR_MIVETRA_PROJECT_ID", "0"); // SplashActivity.onCreate
        pageView(splash, "Startup");                                                // BaseActivity.onStart
        Bundle extras = new Bundle();
        extras.putString("zbid", "9201");
        extras.putString("zbidapp", "3");
        extras.putString("zbidclid", "1");
        ref.saveTestParameters(splash, Uri.parse("ido://main?mivetra=preview&wistest=9102&companyid=351b-1552"), extras);
        Map<String, String> click = request("t.php", q -> "c".equals(q.get("a")) && "9201".equals(q.get("zbid")));
        assertEquals("1552", click.get("s"));
        assertEquals("3", click.get("appid"));

        pageView(screen(), "Main");
        Map<String, String> view = request("d.php", q -> "Main".equals(q.get("p")) && "9102".equals(q.get("wistest")));
        assertEquals("9201:1", view.get("wis_c_9201"));
        // the previewed HTML campaign is shown on the page besides the page's own
        request("t.php", q -> "v".equals(q.get("a")) && "9102".equals(q.get("zbid")) && "Main".equals(q.get("p")));
    }

    @Test
    public void pushTokenIsRegistered() {
        pageView(screen(), "Main"); // first page view with _enable_push=1 waits for a token
        MivetraMessagingService service = Robolectric.buildService(MivetraMessagingService.class).create().get();
        service.onNewToken("tok-1");
        Map<String, String> registration = request("pn/u.php", q -> "tok-1".equals(q.get("endpoint")));
        assertEquals("1552", registration.get("s"));
    }

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensItsLink() throws Exception {
        pageView(screen(), "Main");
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
        pageView(screen(), "Startup");
        request("d.php", q -> "utm_source=test".equals(q.get("wis_referral")));
    }

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** As BaseActivity.onStart / setWis: the screen's map with the parameters it adds, then execute. */
    private static Mivetra pageView(Activity screen, String page) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("p", page);
        parameters.put("ur", "");
        parameters.put("cuid", "");
        parameters.put("_enable_push", "1");
        parameters.put("idolng", "en");
        parameters.put("usrnl", "0");
        Mivetra wiso = new Mivetra(Mivetra.host(), "351b-1552", "0");
        return wiso.execute(screen, parameters);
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
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
