package net.galviza.client.ido.ui;

import static net.galviza.client.ido.Harness.follow;
import static net.galviza.client.ido.Harness.nextStarted;
import static net.galviza.client.ido.Harness.screenText;
import static net.galviza.client.ido.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.galviza.client.ido.Harness;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Port;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.request.RequestCampaignJoin;
import net.galviza.client.ido.ui.announcement.AnnouncementActivity;
import net.galviza.client.ido.ui.deeplink.DeepLinkActivity;
import net.galviza.client.ido.ui.favorite.FavoriteActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.home.campaign.CampaignActivity;
import net.galviza.client.ido.ui.home.campaign.detail.CampaignDetailActivity;
import net.galviza.client.ido.ui.home.campaign.detail.joinSuccess.CampaignJoinSuccessActivity;
import net.galviza.client.ido.ui.splash.SplashActivity;
import net.galviza.client.ido.ui.splash.forcedUpdate.ForcedUpdateActivity;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.stubs.ferry.FerryServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import io.realm.Realm;

/** Start, home and shell screens against the stand-in ferry server. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private FerryServer ferry;

    @Before
    public void setUp() throws Exception {
        ferry = Harness.servers();
        IdoPrefs.getInstance().logout();
    }

    @Test
    public void splashLogsInLoadsTypesAndReachesHomeWithBannersNameAndPoints() throws Exception {
        freshMember();
        IdoPrefs prefs = IdoPrefs.getInstance();
        prefs.setToken(null);
        prefs.setPoints("-");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(VehicleType.class));

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        HomeActivity home = follow(HomeActivity.class);

        TextView name = home.findViewById(R.id.username);
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && name.getText().length() > 0));
        assertEquals("Can Deniz", name.getText().toString());
        // a new member has no points yet
        String points = ((TextView) home.findViewById(R.id.points)).getText().toString();
        assertTrue(points, points.matches("0([.,]0+)? " + home.getString(R.string.points)));
        assertEquals(View.GONE, home.findViewById(R.id.rl_login).getVisibility());
        int types = api("vehicles").getAsJsonArray("results").size();
        assertTrue(waitFor(() -> realm.where(VehicleType.class).findAll().size() == types));

        // the server's banners, in its order; a banner with a campaign opens that campaign
        JsonArray slides = api("wcms/slider/idoHomepageCarouselComponent").getAsJsonArray("slides");
        assertEquals(slides.size(), pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent detail = nextStarted();
        assertEquals(CampaignDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(slides.get(0).getAsJsonObject().get("mobileCampaignId").getAsString(), detail.getStringExtra("id"));
        realm.close();
    }

    @Test
    public void refusedVersionOpensTheUpdateScreen() {
        String before = ferry.setSeed("minVersion", "\"99.0.0\"");
        try {
            Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
            ForcedUpdateActivity update = follow(ForcedUpdateActivity.class);
            update.findViewById(R.id.btnUpdate).performClick();
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().endsWith("id=" + update.getPackageName()));
        } finally {
            ferry.setSeed("minVersion", before);
        }
    }

    @Test
    public void deepLinksOpenTheirScreenAndOthersGoToTheBrowser() throws Exception {
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ido://campaignlist"))).setup();
        follow(SplashActivity.class);
        follow(HomeActivity.class);
        CampaignActivity campaigns = follow(CampaignActivity.class);
        assertTrue(waitFor(() -> campaigns.getAdapter() != null));
        String first = api("campaigns").getAsJsonArray("campaigns").get(0).getAsJsonObject().get("title").getAsString();
        assertTrue(screenText(campaigns).contains(first));

        Uri other = Uri.parse("https://www.example.com/kampanya");
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, other)).setup().get();
        assertEquals(other, nextStarted().getData());
        assertTrue(link.isFinishing());
    }

    @Test
    public void drawerBottomBarAndHomeTilesOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.left_navigation_view);
        Map<Integer, String> expected = new LinkedHashMap<>();
        expected.put(R.id.campaign, "CampaignActivity");
        expected.put(R.id.frequently_used_ports, "FavoriteActivity");
        expected.put(R.id.saved_passengers, "SavedPassengerActivity");
        expected.put(R.id.saved_vehicles, "SavedVehicleActivity");
        expected.put(R.id.ticket_cancellation, "TicketFindActivity");
        expected.put(R.id.ticket_update, "TicketFindActivity");
        expected.put(R.id.cancellation_rules, "StaticContentActivity mobil-iptal-iade");
        expected.put(R.id.transportation_rules, "StaticContentActivity mobil-tasima-kurallari");
        expected.put(R.id.discount_rules, "StaticContentActivity mobil-indirim-kosullari");
        expected.put(R.id.help, "StaticContentActivity mobil-yardim");
        expected.put(R.id.contact, "StaticContentActivity mobil-iletisim");
        expected.put(R.id.about, "StaticContentActivity mobil-corporate");
        expected.put(R.id.privacy_policy, "StaticContentActivity PrivacyPolicyClass");
        expected.put(R.id.ticket_search, "https://eticket.example/web/index.html");
        for (Map.Entry<Integer, String> item : expected.entrySet()) {
            drawer.getMenu().performIdentifierAction(item.getKey(), 0);
            settle();
            assertEquals(item.getValue(), describe(nextStarted()));
        }
        BottomNavigationView bottom = home.findViewById(R.id.bottom_navigation_view);
        int[] bar = {R.id.reservation, R.id.time_table, R.id.loyalty, R.id.announcements};
        String[] screens = {"ReservationActivity", "SearchVoyageActivity", "LoyaltyActivity", "AnnouncementActivity"};
        for (int i = 0; i < bar.length; i++) {
            bottom.getMenu().performIdentifierAction(bar[i], 0);
            settle();
            assertEquals(screens[i], describe(nextStarted()));
        }
        int[] tiles = {R.id.rl_login, R.id.rl_buy_ticket, R.id.label_left, R.id.label_center};
        String[] opens = {"LoginActivityNew", "ReservationActivity", "SearchVoyageActivity", "TicketActivity"};
        for (int i = 0; i < tiles.length; i++) {
            click(home.findViewById(tiles[i]));
            assertEquals(opens[i], describe(nextStarted()));
        }
    }

    @Test
    public void staticPageShowsTheServersTextInTheWrapper() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.left_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.contact, 0);
        StaticContentActivity page = follow(StaticContentActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        String body = api("wcms/static/mobil-iletisim").get("body").getAsString();
        assertTrue(html, html.startsWith("<!DOCTYPE html>") && html.contains("<body>" + body + "</body>"));
        assertEquals(home.getString(R.string.lbl_iletisim), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void announcementsListTheServersAnnouncements() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.label_right).performClick();
        AnnouncementActivity screen = follow(AnnouncementActivity.class);
        JsonArray expected = api("users/anonymous/announcement?targetUserGroup=CUSTOMER&offset=0&limit=50")
                .getAsJsonArray("results");
        assertTrue(waitFor(() -> screen.getAdapter() != null));
        assertEquals(expected.size(), screen.getAdapter().getItemCount());
        String text = screenText(screen);
        JsonObject first = expected.get(0).getAsJsonObject();
        assertTrue(text, text.contains(first.get("announcementTitle").getAsString()));
        assertTrue(text, text.contains(first.get("announcementContent").getAsString()));
        assertTrue(text, text.contains(first.get("announcementDate").getAsString()));
    }

    @Test
    public void theFourthFavouritePortIsRefused() {
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> screen.getAdapter() != null));
        for (int i = 0; i < screen.getAdapter().getItemCount(); i++) {
            if (star(list, i).isSelected()) click(star(list, i));
        }
        for (int i = 0; i < 3; i++) click(star(list, i));
        assertTrue(waitFor(() -> favourites() == 3));

        // a new visit counts the three kept in Realm
        FavoriteActivity again = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> again.getAdapter() != null));
        assertTrue(star(list2, 0).isSelected());
        click(star(list2, 3));
        assertEquals(again.getString(R.string.error_favorite_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(star(list2, 3).isSelected());
        settle();
        assertEquals(3, favourites());
        // removing one makes room again
        click(star(list2, 0));
        click(star(list2, 3));
        assertTrue(star(list2, 3).isSelected());
    }

    @Test
    public void campaignJoinNeedsBothConsentsAndShowsTheServersCode() throws Exception {
        freshMember();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class);
        CampaignActivity list = Robolectric.buildActivity(CampaignActivity.class, open).setup().get();
        assertTrue(waitFor(() -> list.getAdapter() != null));
        row(list.findViewById(R.id.recycler_view), 0).performClick();
        CampaignDetailActivity detail = follow(CampaignDetailActivity.class);
        TextView title = detail.findViewById(R.id.title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutLogin).getVisibility());

        View join = detail.findViewById(R.id.btnJoinNow);
        click(join);
        assertEquals(detail.getString(R.string.campaign_sms_and_email_allow), ShadowToast.getTextOfLatestToast());
        ((CheckBox) detail.findViewById(R.id.checkboxSms)).setChecked(true);
        ShadowToast.reset();
        click(join);
        assertEquals(detail.getString(R.string.campaign_sms_and_email_allow), ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((CheckBox) detail.findViewById(R.id.checkboxEmail)).setChecked(true);
        click(join);
        CampaignJoinSuccessActivity success = follow(CampaignJoinSuccessActivity.class);
        String code = ((TextView) success.findViewById(R.id.textCampaignCode)).getText().toString();
        // the server answers a member's join again with the same code
        String uid = api("campaigns").getAsJsonArray("campaigns").get(0).getAsJsonObject().get("uid").getAsString();
        assertEquals(IdoDataManager.getInstance().postCampaignJoin(new RequestCampaignJoin(true, true, true, uid))
                .toBlocking().first().campaignCoupon, code);
        assertFalse(code.isEmpty());

        click(success.findViewById(R.id.btnCopyCode));
        ClipboardManager clipboard = (ClipboardManager) success.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(success.getString(R.string.your_campaign_code_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensShowProgressEmptyAndErrorStatesAndRetry() {
        // an empty answer shows the empty state, without retry
        String before = ferry.setSeed("announcements", "[]");
        try {
            AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
            View empty = screen.findViewById(R.id.empty_view);
            String message = screen.getString(net.galviza.support.R.string.support_empty_message);
            assertTrue(waitFor(() -> screenText(empty).equals(message + "\n")));
        } finally {
            ferry.setSeed("announcements", before);
        }

        // a server error shows its message and retry, which shows progress while it asks again
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity.class).putExtra("id", "KMP-YOK");
        CampaignDetailActivity detail = Robolectric.buildActivity(CampaignDetailActivity.class, unknown).setup().get();
        View error = detail.findViewById(R.id.empty_view);
        String retry = detail.getString(net.galviza.support.R.string.support_empty_retry);
        assertTrue(waitFor(() -> screenText(error).equals("Kampanya bulunamadı.\n" + retry + "\n")));
        clickText(error, retry);
        assertEquals(detail.getString(net.galviza.support.R.string.support_empty_loading) + "\n", screenText(error));
        assertTrue(waitFor(() -> screenText(error).startsWith("Kampanya bulunamadı.")));

        // no connection: Splash shows the connection error; retry with the connection back starts again
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        View offline = splash.findViewById(R.id.empty_view);
        assertTrue(screenText(offline).startsWith(splash.getString(net.galviza.support.R.string.support_empty_connection_error)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        clickText(offline, retry);
        follow(HomeActivity.class);
    }

    // ---------------------------------------------------------------------------------------------

    /** A JSON answer of the server's REST API, fetched directly. */
    private JsonObject api(String path) throws java.io.IOException {
        try (InputStreamReader in = new InputStreamReader(new URL(ferry.baseUrl() + "services/v2/" + path).openStream(),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Registers a new member (Can Deniz) on the server and logs in as them through the program's call. */
    private void freshMember() throws java.io.IOException {
        String phone = "59" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new URL(ferry.baseUrl() + "services/v2/users").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(("{\"mobile\":\"" + phone + "\",\"password\":\"Deniz123\",\"firstName\":\"Can\","
                + "\"lastName\":\"Deniz\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(201, post.getResponseCode());
        IdoDataManager.getInstance().login(phone, "Deniz123").toBlocking().first();
    }

    private static String describe(Intent intent) {
        if (intent == null) return null;
        if (intent.getComponent() == null) return intent.getDataString();
        String name = intent.getComponent().getShortClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        return intent.hasExtra("id") ? name + " " + intent.getStringExtra("id") : name;
    }

    private static int favourites() {
        Realm realm = Realm.getDefaultInstance();
        int count = 0;
        for (Port port : realm.where(Port.class).findAll()) if (port.isFavorite()) count++;
        realm.close();
        return count;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View star(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.favorite);
    }

    /** Clicks and lets the main looper run (ButterKnife's click listeners take one click a frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) clickText(group.getChildAt(i), text);
        }
    }
}
