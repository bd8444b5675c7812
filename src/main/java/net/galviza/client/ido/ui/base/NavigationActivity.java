/*
 * Shell activity that puts every subclass screen inside a frame framed by a left drawer and a
 * bottom navigation bar. onCreate sets the shell layout and wires the drawer animation, both menus
 * and the social icons. Subclass layouts then go through the overridden setContentView into the
 * content frame, where they are bound. Both menus build an intent or call a static starter, and
 * start() launches the intent after a short delay, skipping the current screen and finishing this
 * activity for explicit targets. Permission results go through EasyPermissions; a granted request
 * code 4 places the phone call.
 */
package net.galviza.client.ido.ui.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.announcement.AnnouncementActivity;
import net.galviza.client.ido.ui.favorite.FavoriteActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.home.campaign.CampaignActivity;
import net.galviza.client.ido.ui.loyalty.LoyaltyActivity;
import net.galviza.client.ido.ui.reservation.ReservationActivity;
import net.galviza.client.ido.ui.settings.passenger.SavedPassengerActivity;
import net.galviza.client.ido.ui.settings.vehicle.SavedVehicleActivity;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.ui.ticket.find.TicketFindActivity;
import net.galviza.client.ido.ui.timetable.SearchVoyageActivity;
import net.galviza.support.util.Navi;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class NavigationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    // ------------------------------------------------------------------------------------------ //

    private DrawerLayout mDrawerLayout;
    private NavigationView mLeftNavigationView;
    private BottomNavigationView mBottomNavigationView;

    /**
     * Frame in the shell layout that holds the subclass layout; it is also the view scaled and
     * shifted while the drawer slides.
     */
    private FrameLayout mContentView;

    /**
     * Created in setupToolbar and null before that.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    // ------------------------------------------------------------------------------------------ //


    private static final float END_SCALE = 0.80f;

    /**
     * Returns false so the base class does not bind on its own; this class calls bind() itself
     * once the subclass layout is in the content frame.
     */
    @Override
    protected boolean autoBind() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because this class's setContentView override
        // inflates into mContentView, which is still null here.
        super.setContentView(R.layout.activity_navigation);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mLeftNavigationView = findViewById(R.id.left_navigation_view);
        mBottomNavigationView = findViewById(R.id.bottom_navigation_view);

        NavigationActivity activity = this;

        mContentView = findViewById(R.id.content);
        // Both menus route their taps to the private handlers below, whose true result marks the
        // tapped item as selected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> activity.setSelectedBottomMenu(item));
        mLeftNavigationView.setNavigationItemSelectedListener(item -> activity.setSelectedLeftMenu(item));

        ImageView imgFace = findViewById(R.id.imgFace);
        ImageView imgTwitter = findViewById(R.id.imgTwitter);
        ImageView imgPinterest = findViewById(R.id.imgPinterest);
        ImageView imgInstagram = findViewById(R.id.imgInstagram);
        ImageView imgYoutube = findViewById(R.id.imgYoutube);
        ImageView imgLinkedin = findViewById(R.id.imgLinkedin);


        // A transparent scrim leaves the content undimmed while the drawer is open; the shrink and
        // shift below show the drawer's progress instead.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Scale falls linearly from 1 to END_SCALE as slideOffset goes from 0 to 1, for
                // example 0.5 gives 1 - 0.5 * 0.2 = 0.9.
                final float diffScaledOffset = slideOffset * (1 - END_SCALE);
                final float offsetScale = 1 - diffScaledOffset;
                mContentView.setScaleX(offsetScale);
                mContentView.setScaleY(offsetScale);

                // Scaling pivots on the view's centre, so shrinking pulls the left edge in by half
                // the lost width; subtracting that keeps the scaled content's left edge on the
                // drawer's right edge. Example: drawer 300 px, content 1000 px, slideOffset 1 give
                // scale 0.8, xOffset 300, xOffsetDiff 1000 * 0.2 / 2 = 100, translation 200, and a
                // scaled left edge at 100 + 200 = 300.
                final float xOffset = drawerView.getWidth() * slideOffset;
                final float xOffsetDiff = mContentView.getWidth() * diffScaledOffset / 2;
                final float xTranslation = xOffset - xOffsetDiff;
                mContentView.setTranslationX(xTranslation);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }
        });

        // Each social icon opens its profile address with ACTION_VIEW, so the system chooses which
        // app handles it.
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.facebook.com/examplecompany"));
                startActivity(i);
            }
        });

        imgTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://twitter.com/examplecompany"));
                startActivity(i);
            }
        });

        imgPinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the app-specific scheme first; if no app handles it, startActivity throws
                // ActivityNotFoundException and the catch opens the same profile as a web address.
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse("pinterest://www.pinterest.com/examplecompany"));
                    startActivity(myIntent);
                } catch (Exception e) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse("https://www.pinterest.com/examplecompany"));
                    startActivity(myIntent);
                }
            }
        });

        imgInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.instagram.com/examplecompany/?hl=tr"));
                startActivity(i);
            }
        });

        imgYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.youtube.com/user/examplecompany"));
                startActivity(i);


            }
        });

        imgLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://tr.linkedin.com/company/examplecompany"));
                startActivity(i);
            }
        });
    }

    @Override
    public void setEnterTransition(Transition transition) {
        // Keeps the bottom navigation bar out of the enter animation, so it stays still while the
        // rest of the screen transitions.
        transition.excludeTarget(R.id.bottom_navigation_view, true);
        super.setEnterTransition(transition);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates against the content frame for correct layout params but without attaching, then
        // adds the view explicitly. Each call appends another child rather than replacing the
        // previous one.
        View contentView = getLayoutInflater().inflate(layoutResID, mContentView, false);
        mContentView.addView(contentView);
        // Binding happens only now, once the subclass views are in the hierarchy, which is why
        // autoBind returns false.
        bind();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The toggle drives the toolbar's drawer icon. Registering it as a drawer listener makes
        // the icon follow the slide, and syncState matches it to the drawer's current state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, getToolbar(), R.string.open, R.string.close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and closes; only with the drawer closed does normal
        // back handling run.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which reports back through onPermissionsGranted
        // and onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 4 is handled; any other granted request is ignored here.
        if (requestCode == 4) {
            // Checks CALL_PHONE again before dialing; if it is not held, the method returns
            // without calling.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Navi.call(this, getString(R.string.app_phone));
        }
    }

    /**
     * Denials do nothing, so no call is made.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    // ------------------------------------------------------------------------------------------ //

    private boolean setSelectedBottomMenu(MenuItem item) {
        Intent intent;

        // The default branch is listed first, but a switch still jumps to any matching case; only
        // ids without a case start HomeActivity.
        switch (item.getItemId()) {
            default:
                intent = new Intent(this, HomeActivity.class);
                break;
            case R.id.reservation:
                intent = new Intent(this, ReservationActivity.class);
                break;
            case R.id.time_table:
                intent = new Intent(this, SearchVoyageActivity.class);
                break;
            case R.id.loyalty:
                intent = new Intent(this, LoyaltyActivity.class);
                break;
            case R.id.announcements:
                intent = new Intent(this, AnnouncementActivity.class);
                break;
        }

        // The tapped bottom navigation view is passed along so the delayed launch is posted on it.
        start(mBottomNavigationView, intent);

        // Returns true so the tapped item is shown as selected, even when start() skips the launch
        // because the target is the current screen.
        return true;
    }

    protected void setSelectedBottomMenu(int id) {
        // Only changes the checked state. The id must exist in the bottom menu, because findItem
        // returns null for an unknown id.
        mBottomNavigationView.getMenu().findItem(id).setChecked(true);
    }

    protected void hideBottomMenu() {
        // GONE also removes the bar from layout, so its space is not reserved.
        mBottomNavigationView.setVisibility(View.GONE);
    }

    // ------------------------------------------------------------------------------------------ //

    private boolean setSelectedLeftMenu(MenuItem item) {
        // Stays null in the cases that start their screen through a static helper; start() then
        // returns at once, so only cases that build an intent use the delayed launch.
        Intent intent = null;

        // An id without a case starts nothing, but the drawer still closes below.
        switch (item.getItemId()) {
            default:
                break;
            case R.id.home_page:
                HomeActivity.startClearTop(this);
                break;
            case R.id.frequently_used_ports:
                intent = new Intent(this, FavoriteActivity.class);
                break;
            case R.id.ticket_cancellation:
                TicketFindActivity.start(this, getString(R.string.ticket_cancellation));
                break;
            case R.id.cancellation_rules:
                // The third argument is a content key handed to StaticContentActivity; the screen
                // title comes from the tapped menu item.
                StaticContentActivity.start(this, item.getTitle().toString(), "mobil-iptal-iade");
                break;
            case R.id.ticket_update:
                TicketFindActivity.start(this, getString(R.string.ticket_update));
                break;
            case R.id.transportation_rules:
                StaticContentActivity.start(this, item.getTitle().toString(), "mobil-tasima-kurallari");
                break;
            case R.id.discount_rules:
                StaticContentActivity.start(this, item.getTitle().toString(), "mobil-indirim-kosullari");
                break;
            case R.id.contact:
                StaticContentActivity.start(this, item.getTitle().toString(), "mobil-iletisim");
                break;
            case R.id.about:
                StaticContentActivity.start(this, item.getTitle().toString(), "mobil-corporate");
                break;
            case R.id.help:
                StaticContentActivity.start(this, item.getTitle().toString(), "mobil-yardim");
                break;
            case R.id.privacy_policy:
                StaticContentActivity.start(this, item.getTitle().toString(),"PrivacyPolicyClass");
                break;
            case R.id.campaign:
                CampaignActivity.start(this);
                break;
            case R.id.ticket_search:
                // An implicit intent with no component: start() launches it but does not finish
                // this activity, so it is still there after the external viewer.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://eticket.example/web/index.html"));
                break;
            case R.id.saved_passengers:
                intent = new Intent(this, SavedPassengerActivity.class);
                break;
            case R.id.saved_vehicles:
                intent = new Intent(this, SavedVehicleActivity.class);
                break;
        }

        // The drawer starts closing before start() posts the launch, so it is already animating
        // shut when the new screen opens.
        mDrawerLayout.closeDrawers();

        start(mLeftNavigationView, intent);

        return true;
    }

    // ------------------------------------------------------------------------------------------ //

    private void start(View view, Intent intent) {
        // A null intent means the menu case already started its screen or had none.
        if (intent == null) {
            return; // DURMA NOKTASI
        }

        // Compares the runtime class of this activity with the intent's target, so choosing the
        // entry for the current screen neither reopens nor finishes it.
        String thisClassName = getClass().getName();

        ComponentName componentName = intent.getComponent();
        // Implicit intents have no component, so the target name is null and never equals this
        // class's name.
        String targetClassName = componentName == null ? null : componentName.getClassName();

        if (TextUtils.equals(thisClassName, targetClassName)) {
            return; // DURMA NOKTASI
        }

        // The launch runs 150 ms later, posted on the tapped navigation view, so the menu feedback
        // and drawer close can start first. For explicit targets supportFinishAfterTransition then
        // finishes this activity, so moving between these screens does not stack them; implicit
        // launches leave it in place.
        view.postDelayed(() -> {
            startActivity(intent);
            if (componentName != null) {
                supportFinishAfterTransition();
            }
        }, 150);
    }

    // ------------------------------------------------------------------------------------------ //

    protected void enableBackButton() {
        // mDrawerToggle is set only in setupToolbar, so this must be called after it. Turning off
        // the drawer indicator frees the toolbar's navigation icon for a back action.
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        // Without a toolbar the drawer indicator is still turned off, but no back click is
        // attached.
        if (mToolbar != null) {
            // The click goes through onBackPressed, so an open drawer is closed before any screen
            // is left.
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }


}
