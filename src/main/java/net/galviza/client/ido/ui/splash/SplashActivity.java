/*
 * Shows the launch screen, hands the startup sequence to SplashPresenter and sends the user on
 * when it ends. onCreate creates and starts the presenter, then reports the incoming link on its
 * own. The presenter calls back into showUpdateDialog, onComplete or the inherited error and
 * progress methods. onRetry reruns the presenter's start, and onDestroy unsubscribes its pending
 * requests.
 */
package net.galviza.client.ido.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.splash.forcedUpdate.ForcedUpdateActivity;

import rx.Scheduler;
import rx.schedulers.Schedulers;

import mivetra.android_wis.Mivetra;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    private SplashPresenter mPresenter;

    /**
     * setData runs before putExtras, and putExtras copies only the extras of the calling
     * activity's intent, so the new URI is kept and the caller's own data URI is not carried over.
     */
    public static void start(Activity activity, Uri uri) {
        Intent i = new Intent(activity, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.setData(uri);
        i.putExtras(activity.getIntent());
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);
        // The presenter must exist before start, because onDestroy and onRetry both dereference
        // mPresenter.
        mPresenter = new SplashPresenter(this);
        mPresenter.start();
        deepLink();
    }

    private void deepLink() {
        Intent intent = getIntent();
        Uri shareLinkUri = intent.getData();
        Intent deChecker = getIntent();

        // Reports the launch link and extras to the analytics service off the main thread
        Mivetra ref = new Mivetra(Mivetra.host(), "YOUR_MIVETRA_PROJECT_ID", "0");
        // A one-off io worker; unsubscribing it in finally releases it whether or not the save
        // throws.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                ref.saveTestParameters(this, shareLinkUri, deChecker.getExtras());
            } finally {
                worker.unsubscribe();
            }
        });

    }

    @Override
    public java.util.Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "Startup");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        mPresenter.start();
    }

    @Override
    public void showUpdateDialog() {
        // Skips the update screen if this activity is already finishing, for example when the user
        // left while the version check ran.
        if(!isFinishing()) {
            ForcedUpdateActivity.start(this);
        }
    }

    @Override
    public void onComplete() {
        String event = "";
        if(getIntent()!=null&&getIntent().getData()!=null&&!TextUtils.isEmpty(getIntent().getData().getHost()))
            event = getIntent().getData().getHost();
        HomeActivity.start(this,event);
        // Finishes the splash after HomeActivity is started, so back navigation does not return
        // here.
        supportFinishAfterTransition();
    }
}
