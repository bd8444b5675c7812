/*
 * Routes incoming link URIs: a link with an orderId goes to PaymentActivity when the app reports
 * it is running, a link whose lowercased host is not in the known section list goes to a browser,
 * and all others go through SplashActivity. The URI is kept in deepLinkUri and routed on every
 * onResume.
 */
package net.galviza.client.ido.ui.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.ui.reservation.payment.PaymentActivity;
import net.galviza.client.ido.ui.splash.SplashActivity;

public class DeepLinkActivity extends AppCompatActivity {

    /**
     * Set from the launching intent and overwritten by each later intent.
     */
    Uri deepLinkUri = null;

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onResume","onResume DeepLinkActivity -> "+getIntent().getData());

        // Only the first resume reads the launch intent. After that, onNewIntent supplies the URI,
        // and Android calls onResume after it, so the new link is routed there.
        if(deepLinkUri == null){
            deepLinkUri = getIntent().getData();
        }

        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deepLinkUri = intent.getData();

        Log.d("onResume","onNewIntent DeepLinkActivity -> "+deepLinkUri);


    }

    private IdoApp getApp() {
        return (IdoApp) this.getApplication();
    }

    /**
     * Returns null when there is no URI or no orderId parameter, which sends handleIntent to the
     * other branch.
     */
    private String getOrderId(){

        if(deepLinkUri == null)
            return null;
        if(deepLinkUri.getQueryParameter("orderId") == null)
            return null;

        return deepLinkUri.getQueryParameter("orderId");
    }

    private void handleIntent(){

        if(getApp() != null)
            Log.d("onResume","onResume DeepLinkActivity isAppRunning -> "+getApp().isAppRunning);

        // All three must hold. For example, an orderId link while isAppRunning is false falls
        // through to the host check.
        if (getApp() != null && getApp().isAppRunning && getOrderId() != null) {
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setData(deepLinkUri);
            startActivity(intent);
            finish();

        }else {
            List<String> domainArr = Arrays.asList("main","signup","campaignlist","announcements","routeplanningmain","voyagetimes","mytickets");
            // A null URI skips the browser and goes to the splash screen.
            if(deepLinkUri != null && !domainArr.contains(deepLinkUri.getHost().toLowerCase())){
                Log.d("++++++++++", deepLinkUri.getPath());
                openBrowser(deepLinkUri);

            }else {
                SplashActivity.start(this,deepLinkUri);
                finish();
            }
        }
    }

    /*
    Uygulamayı kapatmadan bizde olmayan bir url vardığında default browserın açılmasını sağlıyoruz
     */

    private void openBrowser(Uri deepLinkUri) {
        try {
            // Any failure to start the browser is only logged, and the activity finishes either
            // way.
            Intent selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
            viewIntent.setSelector(selectorIntent);
            startActivity(viewIntent);
        }catch (Exception e){
            Log.d("++++++++++++",e.getMessage());
        }

        finish();
    }
}
