/*
 * Shown by SplashActivity when the installed version may no longer be used. Its only action opens
 * the app's store page, with the web page of the store as fallback when no store app is present.
 */
package net.galviza.client.ido.ui.splash.forcedUpdate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity;

public class ForcedUpdateActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForcedUpdateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forced_update);
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "ForcedUpdate");
        return map;
    }

    @OnClick(R.id.btnUpdate)
    void onClickUpdate() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
