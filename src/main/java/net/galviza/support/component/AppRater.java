/*
 * Counts app launches and keeps a reference date in preferences, offering a rating dialog once
 * either the launch count or the day interval reaches its limit. init is the entry point and is
 * meant to run once per launch. It bumps the counter, checks both limits, and when one is hit
 * shows the dialog and restarts both counters. A do-not-remind answer sets a flag that suppresses
 * the dialog from then on, though the counters keep cycling.
 */
package net.galviza.support.component;

import android.content.Context;

import java.util.Date;

import net.galviza.support.R;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.DateUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.util.PrefUtil;

public class AppRater {

    private static final String DO_NOT_SHOW = "app_rate_disable";
    private static final String LAUNCH_DATE = "app_rate_launch_date";
    private static final String LAUNCH_COUNT = "app_rate_launch_count";

    private final PrefUtil mPrefs;
    private final Context mContext;

    public AppRater(Context context) {
        mContext = context;
        mPrefs = new PrefUtil(context);
    }

    /**
     * Example: init(5, 7) on a fresh install stores count 1 and the current time; the fifth call,
     * or a call once DateUtil.daysBetween reports 7, shows the dialog and resets.
     */
    public AppRater init(int launchLimit, int dateLimit) {
        int launchCount = getLaunchCount() + 1;
        saveLaunchCount(launchCount);

        // With no stored date the current time is the default, and writing it back pins this first
        // launch as the reference for later calls.
        long launchTime = getLaunchTime();
        mPrefs.putLong(LAUNCH_DATE, launchTime);
        Date launchDate = new Date(launchTime);
        int dateInterval = DateUtil.daysBetween(launchDate);

        Logger.v(String.format("launchDate: %s dateInterval: %s launchCount: %s",
                DateUtil.format(launchDate, "dd.MM.yyyy"), dateInterval, launchCount));

        // The reset runs even when the dialog is disabled or dismissed, so whatever the choice,
        // the next prompt waits a full new cycle.
        if (launchCount >= launchLimit || dateInterval >= dateLimit) {
            showRateDialog();
            saveLaunchTime();
            saveLaunchCount(0);
        }

        return this;
    }

    private void showRateDialog() {
        if (isDisabled()) return;

        SimpleDialog.create(mContext)
                .mode(0)
                .title(R.string.rate_title)
                .message(R.string.rate_message)
                .positive(R.string.rate_now, new SimpleDialog.OnClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        Navi.find(mContext);
                    }
                })
                .negative(R.string.do_not_remind, new SimpleDialog.OnClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        disable();
                    }
                })
                .neutral(R.string.remind_later, null)
                .build()
                .show();
    }

    /* Disable dialog */
    private void disable() {
        // Nothing in this class clears this flag again.
        mPrefs.putBoolean(DO_NOT_SHOW, true);
    }

    private boolean isDisabled() {
        return mPrefs.getBoolean(DO_NOT_SHOW, false);
    }

    /* Last launch date */
    private void saveLaunchTime() {
        mPrefs.putLong(LAUNCH_DATE, System.currentTimeMillis());
    }

    private long getLaunchTime() {
        return mPrefs.getLong(LAUNCH_DATE, System.currentTimeMillis());
    }

    /* Launch counter */
    private void saveLaunchCount(int launchCount) {
        mPrefs.putInt(LAUNCH_COUNT, launchCount);
    }

    private int getLaunchCount() {
        return mPrefs.getInt(LAUNCH_COUNT, 0);
    }

}
