/*
 * Home screen: it hands itself to a HomePresenter and receives campaigns, banners and user data
 * through the HomeContract.View callbacks. Those callbacks fill the carousel and cache profile
 * fields in IdoPrefs. It switches the drawer header between a login prompt and the user's name and
 * points, and it wires the main buttons to reservation, voyage search, tickets and announcements.
 * Intent extras drive one-shot behaviour: "title" shows an alert, "host" routes to another screen
 * and "event" feeds the page map from getMap. Each extra is nulled after use so it does not act
 * again. onNewIntent swaps in the latest intent so those reads see fresh extras.
 */
package net.galviza.client.ido.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Banner;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.ui.announcement.AnnouncementActivity;
import net.galviza.client.ido.ui.base.NavigationRefreshActivity;
import net.galviza.client.ido.ui.home.campaign.CampaignActivity;
import net.galviza.client.ido.ui.loyalty.LoyaltyActivity;
import net.galviza.client.ido.ui.loyalty.login.LoginActivityNew;
import net.galviza.client.ido.ui.reservation.ReservationActivity;
import net.galviza.client.ido.ui.ticket.TicketActivity;
import net.galviza.client.ido.ui.timetable.SearchVoyageActivity;
import net.galviza.client.ido.util.ImageLoader;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Validate;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FTextView;
import net.galviza.support.view.decoration.SpacingItemDecoration;

public class HomeActivity extends NavigationRefreshActivity implements HomeContract.View {

    /**
     * Filled by the view binding with spacing_lite in pixels and used by getDivider for list item
     * spacing.
     */
    @BindDimen(R.dimen.spacing_lite)
    int mSpacing;
    private HomeAdapter mAdapter;
    private HomePresenter mPresenter;
    @BindView(R.id.content)
    View contentView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rl_buy_ticket)
    RelativeLayout buyTicketLayout;

    @BindView(R.id.left_navigation_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.rl_login)
    RelativeLayout loginLayout;

    @BindView(R.id.rl_profile)
    LinearLayout profileLayout;

    @BindView(R.id.points)
    FTextView points;

    @BindView(R.id.username)
    FTextView username;

    @BindView(R.id.imgNav)
    ImageView imgNav;

    @BindView(R.id.llLogoutShadow)
    LinearLayout logoutShadow;

    @BindView(R.id.llLoginShadow)
    LinearLayout loginShadow;

    private String mEvent;

    @BindView(R.id.rl_campaigns)
    RelativeLayout rlCampaigns;

    private String errorMessage = "";

    @BindView(R.id.label_left)
    FButton fButtonLeft;
    @BindView(R.id.label_center)
    FButton fButtonCenter;
    @BindView(R.id.label_right)
    FButton fButtonRight;
    @BindView(R.id.homebg)
    ImageView homebg;

    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    /**
     * The host value is read by setHost on the next onStart and names a screen to open on top of
     * home. CLEAR_TOP drops any activities above an existing HomeActivity in the task.
     */
    public static void start(Context context, String host) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("host", host);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK allows the call from a context that is not an activity.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * onStart shows the title as a single alert dialog and then clears it.
     */
    public static void startLogout(Context context, String title) {
        Intent starter = new Intent(context, HomeActivity.class);
        starter.putExtra("title", title);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * The event value becomes the "p" entry of the next getMap result only.
     */
    public static void startClearTop(Context context, String event) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("event", event);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the first launch intent, and onStart,
        // setHost and getMap would act on stale extras.
        this.setIntent(intent);
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("ur", "ido://main");

        String p = getIntent().getStringExtra("event");
        if (!TextUtils.isEmpty(p)) {
            map.put("p", p);
            // A null extra makes getStringExtra return null, which TextUtils.isEmpty treats as
            // absent, so this clears the one-shot event.
            getIntent().putExtra("event", (String) null);

        } else {
            map.put("p", "Main");
        }
        return map;
    }

    @Override
    protected void onStart() {
        // The title extra is also stored in errorMessage; it is nulled in the intent after the
        // dialog is shown so the next start does not repeat it.
        errorMessage = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(errorMessage)) {
            DialogUtil.showSingleChoiceAlertDialog(this, errorMessage);
            getIntent().putExtra("title", (String) null);
        }

        // Routing runs before super.onStart, on every start, but acts only while a host extra is
        // present.
        setHost();
        // The notification state is re-read on each start, so a change made in system settings
        // while the app was away is recorded.
        InsiderHelper.isPushEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        InsiderHelper.homePageView();

        super.onStart();
    }

    private IdoApp getApp() {
        return (IdoApp) this.getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Marks on the application object that the home screen has been created.
        if (getApp() != null) {
            getApp().isAppRunning = true;
        }

        // The startup drawable serves as both the placeholder and the image itself.
        ImageLoader.load(homebg, R.drawable.ido_startupimage2, R.drawable.ido_startupimage2);

        mPresenter = new HomePresenter(this);
        // onRetry starts the presenter again the same way, and onDestroy unsubscribes it.
        mPresenter.start();

        // onResume repeats this header check and also sets the username, so logins or logouts done
        // in other screens show up on return.
        if (IdoPrefs.getInstance().isActive()) {
            loginLayout.setVisibility(View.GONE);
            loginShadow.setVisibility(View.VISIBLE);
            profileLayout.setVisibility(View.VISIBLE);
            // Example: 120 stored points produce "120 " followed by the points string resource.
            points.setText(IdoPrefs.getInstance().getPoints() + " " + getString(R.string.points));
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            loginShadow.setVisibility(View.GONE);
            profileLayout.setVisibility(View.GONE);
        }

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivityNew.start(HomeActivity.this);
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoyaltyActivity.start(HomeActivity.this);
            }
        });

        buyTicketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, ReservationActivity.class);
                startActivity(intent);
            }
        });

        fButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, SearchVoyageActivity.class);
                startActivity(intent);
            }
        });

        fButtonCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketActivity.start(HomeActivity.this);
            }
        });

        fButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, AnnouncementActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * signup and login both open the loyalty screen for an active user, or otherwise the login
     * screen, with signup passing true. "main" and any unmatched value open nothing. The extra is
     * then nulled so returning to home does not reopen the screen.
     */
    private void setHost() {
        String host = getIntent().getStringExtra("host");
        if (!TextUtils.isEmpty(host)) {
            switch (host) {
                case "main":
                    break;
                case "signup":

                    if (IdoPrefs.getInstance().isActive()) {
                        LoyaltyActivity.start(HomeActivity.this);
                    } else {
                        LoginActivityNew.start(HomeActivity.this, true);
                    }
                    break;
                case "login":
                    if (IdoPrefs.getInstance().isActive()) {
                        LoyaltyActivity.start(HomeActivity.this);
                    } else {
                        LoginActivityNew.start(HomeActivity.this);
                    }
                    break;
                case "mytickets":
                    TicketActivity.start(HomeActivity.this);
                    break;
                case "routeplanningmain":
                    Intent reservationIntent = new Intent(HomeActivity.this, ReservationActivity.class);
                    startActivity(reservationIntent);
                    break;
                case "campaignlist":
                    CampaignActivity.start(HomeActivity.this);
                    break;
                case "voyagetimes":
                    Intent voyageIntent = new Intent(HomeActivity.this, SearchVoyageActivity.class);
                    startActivity(voyageIntent);
                    break;
                case "announcements":
                    Intent announcementIntent = new Intent(HomeActivity.this, AnnouncementActivity.class);
                    startActivity(announcementIntent);
                    break;
            }

            getIntent().putExtra("host", (String) null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here ends the presenter's work once the view is gone, so it no longer
        // calls back into this screen.
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        mPresenter.start();
    }

    @Override
    public RecyclerView.ItemDecoration getDivider() {
        return new SpacingItemDecoration(mSpacing);
    }

    @Override
    public void showCampaigns(ArrayList<Campaign> campaigns) {
        // An empty list returns early, leaving the carousel section's visibility and adapter as
        // they were.
        if (Validate.isEmpty(campaigns)) {
            return;
        }

        rlCampaigns.setVisibility(View.VISIBLE);

        // autoRefresh true makes the tab dots follow adapter changes, so the adapter can be set
        // after this call.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(new CarouselPagerAdapter(this, campaigns));

        showContent();
    }

    @Override
    public void showBanners(ArrayList<Banner> banners) {
        if (Validate.isEmpty(banners)) {
            return;
        }

        rlCampaigns.setVisibility(View.VISIBLE);
        // Whichever of showCampaigns and showBanners runs last replaces the pager's adapter and
        // decides what the carousel shows.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(new CarouselPagerAdapter(banners, this));
        showContent();
    }

    @Override
    public void showUserInfo(User user) {
        // Example: first name "A" and last name "B" give "A B". String concatenation turns a null
        // part into the text "null".
        String fullName = user.getFirstName() + " " + user.getLastName();
        username.setText(fullName);

        // The profile is cached in IdoPrefs so onResume can restore the header name and other
        // screens can read it. The phone is copied from the stored username, not taken from the
        // user object.
        IdoPrefs.getInstance().setFirstName(user.getFirstName());
        IdoPrefs.getInstance().setLastName(user.getLastName());
        IdoPrefs.getInstance().setFullName(fullName);
        IdoPrefs.getInstance().setEmail(user.getEmail());
        IdoPrefs.getInstance().setNationalId(user.getTckn());
        IdoPrefs.getInstance().setBirthDate(user.getBirthDate());
        IdoPrefs.getInstance().setSurname(user.getLastName());
        IdoPrefs.getInstance().setPhone(IdoPrefs.getInstance().getUsername());
        IdoPrefs.getInstance().setGender(user.getGender());
        IdoPrefs.getInstance().setisOtp(user.isOtp());
        IdoPrefs.getInstance().setisSmsAuth(user.isSmsAuth());
        IdoPrefs.getInstance().setisEmailAuth(user.isEmailAuth());
    }

    @OnClick(R.id.imgNav)
    void nav() {
        // The imgNav click toggles the left drawer based on its current state.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        } else {
            drawerLayout.openDrawer(navigationView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (IdoPrefs.getInstance().isActive()) {
            loginLayout.setVisibility(View.GONE);
            loginShadow.setVisibility(View.VISIBLE);

            profileLayout.setVisibility(View.VISIBLE);
            username.setText(IdoPrefs.getInstance().getFullName());
            points.setText(IdoPrefs.getInstance().getPoints() + " " + getString(R.string.points));
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            loginShadow.setVisibility(View.GONE);
            profileLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the home screen unless it is already finishing, and super.onBackPressed is
        // not called.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}
