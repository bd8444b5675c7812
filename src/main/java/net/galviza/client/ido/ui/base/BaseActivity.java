/*
 * Base activity that binds its views when a layout is set, hands a parameter map to wiso.execute
 * each time it starts, and shows a time-over dialog on resume when TicketTimerService has set its
 * static flag. setContentView calls bind(), which fills the ButterKnife fields, creates the
 * EmptyModule and sets up the toolbar, so every EmptyModule.View method needs setContentView to
 * have run first. onStart reads an optional "reservation" extra and the subclass's getMap(), and
 * passes both to setWis. setWis adds user and reservation keys and runs the call on an RxJava io
 * worker. mVisible is true only between onResume and onPause.
 */
package net.galviza.client.ido.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.TicketTimerService;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.Utils;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.ui.EmptyModule;
import net.galviza.support.util.Formatter;
import net.galviza.support.util.Validate;
import net.galviza.support.view.EmptyView;

import rx.Scheduler;
import rx.schedulers.Schedulers;

import mivetra.android_wis.Mivetra;

public abstract class BaseActivity extends AppCompatActivity implements EmptyModule.View {

    static {
        // Runs once, when the class loads, so AppCompat can inflate vector drawables from
        // resources before any subclass sets its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Bound as optional, so this stays null when the layout has no toolbarold view; setupToolbar
     * checks for that.
     */
    @BindView(R.id.toolbarold)
    Toolbar mToolbar;
    /**
     * Also optional: null when the layout has no empty_view, and EmptyModule receives that null as
     * is.
     */
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Created only in bind(); until setContentView has run with autoBind() true, any
     * EmptyModule.View call throws NullPointerException.
     */
    private EmptyModule mEmptyModule;

    private boolean mVisible;

    /**
     * Replaced by a new instance on every setWis call, so onPause always notifies the most
     * recently created one.
     */
    private Mivetra wiso;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        Log.i("PATH", "******************************** CLASS VIEW : " + getClass().getName());
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because ButterKnife looks the views up in the
        // hierarchy that call inflates.
        if (autoBind()) bind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Reservation reservation = null;
        Bundle bundle = getIntent().getExtras();
        // Without extras the reservation stays null, and setWis then leaves out every reservation
        // key.
        if (bundle != null)
            reservation = bundle.getParcelable("reservation");
        // Called on every start, including returns from other screens, so wiso is rebuilt and the
        // parameters are sent again each time.
        setWis(getMap(), reservation);
    }

    public void setWis(Map<String, String> parameters, Reservation reservation) {
        wiso = new Mivetra(Mivetra.host(), "351b-1552", "0");

        // A null map from getMap() skips building and sending entirely, although wiso has already
        // been replaced above.
        if (parameters != null) {
            // Guarantees the "ur" key is present, as an empty string when the subclass did not
            // supply one.
            if (!parameters.containsKey("ur"))
                parameters.put("ur", "");

            // When prefs are active the map gets the guid and three flags; "idogndr" is "F" only
            // when the stored gender equals FEMALE's name, and "M" for anything else.
            if (IdoPrefs.getInstance().isActive()) {
                parameters.put("cuid", IdoPrefs.getInstance().getGuid());
                parameters.put("idogndr", IdoPrefs.getInstance().getGender().equals(Constants.Gender.FEMALE.name()) ? "F" : "M");
                parameters.put("idoemail", IdoPrefs.getInstance().isEmailAuth() ? "1" : "0");
                parameters.put("idosms", IdoPrefs.getInstance().isSmsAuth() ? "1" : "0");
            } else
                parameters.put("cuid", "");

            // These three keys are written unconditionally, so they overwrite any value the
            // subclass put under the same keys.
            parameters.put("_enable_push", "1");
            parameters.put("idolng", Utils.getLanguage());
            parameters.put("usrnl", IdoPrefs.getInstance().isActive() ? "1" : "0");


            // Price and departure keys are added independently: a reservation with a price but no
            // departure voyage gets only "idorzvam".
            if (reservation != null) {
                if (reservation.getTotalPrice() != null)
                    parameters.put("idorzvam", Formatter.format(reservation.getTotalPrice().getValue()));
                if (reservation.getDepartureVoyage() != null) {
                    parameters.put("idorzvdate", DateUtil.format(reservation.getDepartureDate(), "yyyy-MM-dd"));
                    parameters.put("idorzvfrom", reservation.getDepartureVoyage().getDeparturePort().getName());
                    parameters.put("idorzvhoure", reservation.getDepartureVoyage().getArrivalTime());
                    parameters.put("idorzvhours", reservation.getDepartureVoyage().getDepartureTime());
                    parameters.put("idorzvto", reservation.getDepartureVoyage().getArrivalPort().getName());
                    parameters.put("idorzvvygid", reservation.getDepartureVoyage().getId());

                    parameters.put("idovygins", "0");
                    // "1" when the reservation lists any pets, "0" when the pet list is empty.
                    parameters.put("idovygpet", Validate.isEmpty(reservation.getPets()) ? "0" : "1");
                }
            }

            // A new worker per call keeps execute off the main thread; the finally block
            // unsubscribes it whether execute returns or throws.
            Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(() -> {
                try {
                    wiso.execute(BaseActivity.this, parameters);
                } finally {
                    worker.unsubscribe();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVisible = true;
        Log.i("PATH", "******************************** CLASS NAME : " + getClass().getName());

        // The flag is static and cleared before the dialog is built, so only the first activity to
        // resume after it is set handles it; if that activity is finishing, the flag is still
        // cleared and no dialog is shown.
        if (TicketTimerService.needOpenDialog) {
            TicketTimerService.needOpenDialog = false;

            if (!isFinishing()) {
                SimpleDialog.create(this).mode(0)
                        .title(getString(R.string.alert_warning))
                        .message(getString(R.string.alert_time_over))
                        .positive(android.R.string.ok, dialog -> {
                            // OK stops the service, then FLAG_ACTIVITY_CLEAR_TOP removes every
                            // activity above an existing HomeActivity in the task;
                            // cancelable(false) leaves OK as the only way out.
                            IdoApp.stopService();

                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        })
                        .cancelable(false)
                        .build().show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisible = false;

        // wiso is set in onStart, so this null check matters only if the activity pauses without
        // having started.
        if (wiso != null)
            wiso.onChangeState(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title falls back to the app name, so the bar never shows a blank title.
        super.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
    }

    public void setEnterTransition(Transition transition) {
        setEnterTransition(transition, false);
    }

    public void setEnterTransition(Transition transition, boolean postpone) {
        // The system bars, window background and toolbar are excluded so that only the content
        // animates.
        transition.excludeTarget(android.R.id.navigationBarBackground, true);
        transition.excludeTarget(android.R.id.statusBarBackground, true);
        transition.excludeTarget(android.R.id.background, true);
        transition.excludeTarget(R.id.toolbar, true);
        getWindow().setEnterTransition(transition);

        // After postponing, the transition starts only when a showEmpty, showError or
        // showConnectionError variant runs; showContent and showProgress do not start it, so a
        // subclass that only shows content must start it itself.
        if (postpone) supportPostponeEnterTransition();
    }

    /** {@link EmptyModule.View} implementation */

    @Override public boolean isConnected() {
        return mEmptyModule.isConnected();
    }

    @Override public void showProgress() {
        mEmptyModule.showProgress();
    }

    @Override public void showProgress(CharSequence message) {
        mEmptyModule.showProgress(message);
    }

    @Override public void showProgress(@StringRes int message) {
        mEmptyModule.showProgress(message);
    }

    @Override public void showContent() {
        mEmptyModule.showContent();
    }

    @Override public void showEmpty() {
        mEmptyModule.showEmpty();
        // An empty or error state is final for this screen, so the postponed enter transition is
        // started here.
        supportStartPostponedEnterTransition();
    }

    @Override public void showEmpty(CharSequence title) {
        mEmptyModule.showEmpty(title);
        supportStartPostponedEnterTransition();
    }

    @Override public void showEmpty(@StringRes int title) {
        mEmptyModule.showEmpty(title);
        supportStartPostponedEnterTransition();
    }

    @Override public void showError() {
        mEmptyModule.showError();
        supportStartPostponedEnterTransition();
    }

    @Override public void showError(CharSequence title) {
        mEmptyModule.showError(title);
        supportStartPostponedEnterTransition();
    }

    @Override public void showError(@StringRes int title) {
        mEmptyModule.showError(title);
        supportStartPostponedEnterTransition();
    }

    @Override public void showError(Throwable t) {
        mEmptyModule.showError(t);
        supportStartPostponedEnterTransition();
    }

    @Override public void showConnectionError() {
        mEmptyModule.showConnectionError();
        supportStartPostponedEnterTransition();
    }

    /**
     * Called by EmptyModule for a retry; this default does nothing, so subclasses reload here.
     */
    @Override public void onRetry() {
        // Override this method and refresh your data
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Subclasses return false to skip binding in setContentView and must then call bind()
     * themselves.
     */
    protected boolean autoBind() {
        return true;
    }

    protected void bind() {
        ButterKnife.bind(this);
        // Created after ButterKnife.bind so that it receives the bound empty view, which may be
        // null.
        mEmptyModule = new EmptyModule(mEmptyView, this);
        setupToolbar();
    }

    protected void setupToolbar() {
        // Without a toolbar the support action bar is never set and no up button appears.
        if (mToolbar == null) return;

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The navigation icon runs the same back handling as the system back button.
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public EmptyView getEmptyView() {
        return mEmptyView;
    }

    /**
     * Supplies the base map for setWis; returning null disables sending for that screen.
     */
    public abstract Map<String, String> getMap();

    public String decimalFormat(String val) {
        if (val == null) return "0.00";
        // A comma decimal separator is accepted: "12,5" becomes "12.5" and then 12.5; a string
        // that does not parse as a number throws NumberFormatException.
        return decimalFormat(Double.parseDouble(val.replaceAll(",", ".")));
    }

    /**
     * Formats with the tr-TR locale, which uses "." for grouping and "," for decimals, with at
     * most two fraction digits: 1234.567 becomes "1.234,57" and 1234.5 becomes "1.234,5".
     */
    public String decimalFormat(Double f) {
        if (f == null) return "0.00";

        // Null and zero return the literal "0.00" without going through the locale formatter.
        if (f == 0) return "0.00";
        NumberFormat formatter = NumberFormat.getInstance(new Locale("tr", "TR"));
        formatter.setMaximumFractionDigits(2);
        return formatter.format(f);
    }
}
