/*
 * Shows a web page or inline HTML in a WebView, configured entirely from intent extras that the
 * nested Builder writes under the same keys handleIntent reads. In the default GET mode it only
 * loads the url or the given content. In POST mode it tracks page loads. When a finished address
 * contains the configured success fragment, it asks the page for its paymentData object through a
 * JavaScript bridge, parses the result and posts it on the event bus before closing. The optional
 * button and every completion path post an OnBrowserAction event carrying the action code from the
 * extras.
 */
package net.galviza.client.ido.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.response.BrowserData;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.base.BaseActivity;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.util.Navi;

public class BrowserActivity extends BaseActivity
{
    /**
     * Extra keys shared by Builder, which writes them, and handleIntent, which reads them.
     */
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String OK_URL = "success";
    private static final String CONTENT = "content";
    private static final String BUTTON = "button";
    private static final String ACTION = "action";
    private static final String METHOD = "method";
    private static final String FIT_SCREEN = "fit_screen";

    /**
     * Values for the method extra; a missing extra reads as 0, which is GET.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    @BindView(R.id.imgBack) ImageView imgBack;
    @BindView(R.id.imgLogo) ImageView imgLogo;
    @BindView(R.id.tvTitle) TextView tvTitle;

    @BindView(R.id.web_view) WebView mWebView;
    @BindView(R.id.brw_button) Button mButton;

    /**
     * Address fragment that marks success in POST mode; when it is null or empty, the first
     * finished page already completes the flow.
     */
    private String mOkUrl;
    private int mAction;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_browser );

        tvTitle.setText(R.string.payment_title);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_payment_check));

        // Reads the extras only after the layout is set, because it configures the bound WebView
        // and button.
        handleIntent();

        if ( Constants.isLollipop() ) {
            setEnterTransition( new Explode() );
        }
    }

    @Override
    public Map<String, String> getMap() {

        return null;
    }

    private void handleIntent() {

        Bundle args = getIntent().getExtras();
        // With no extras the WebView is neither configured nor given anything to load.
        if ( args == null ) return;

        String title = args.getString( TITLE );
        String url = args.getString( URL );
        String content = args.getString( CONTENT );
        String button = args.getString( BUTTON );
        // Absent extras fall back to defaults: 0 for method and action, false for fitScreen and
        // null for the strings.
        int method = args.getInt( METHOD );
        boolean fitScreen = args.getBoolean( FIT_SCREEN );
        mOkUrl = args.getString( OK_URL );
        mAction = args.getInt( ACTION );

        setTitle( title );

        // Null or empty button text leaves the button at its layout visibility.
        if ( !TextUtils.isEmpty( button ) ) {
            mButton.setVisibility( View.VISIBLE );
            mButton.setText( button );
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);

        settings.setUserAgentString( settings.getUserAgentString() + " idoAndroidApp" );

        if ( method == POST ) {
            settings.setDomStorageEnabled(true);

            // Registers HtmlViewer as window.htmlViewer, the object the injected javascript: URLs
            // below call into.
            mWebView.addJavascriptInterface( new HtmlViewer(), "htmlViewer" );
            mWebView.setWebChromeClient( new WebChromeClient() );
            mWebView.setWebViewClient( new WebViewClient() {
                @Override
                public void onFormResubmission( WebView view, Message dontResend, Message resend ) {

                    super.onFormResubmission( view, dontResend, resend );
                    Logger.d( "onFormResubmission:" + dontResend.toString() );
                }

                @Override
                public boolean shouldOverrideUrlLoading( WebView view, WebResourceRequest request ) {
                    // Passes the current body HTML to view1, which only logs it, before default
                    // handling decides the navigation.
                    view.loadUrl( "javascript:window.htmlViewer.view1(document.body.innerHTML);" );

                    return super.shouldOverrideUrlLoading( view, request );
                }

                @Override
                public void onPageStarted( WebView view, String url, Bitmap favicon ) {

                    super.onPageStarted( view, url, favicon );
                    Logger.v( "onPageStarted " + url );

                // Progress shown here is hidden in onPageFinished only on pages that neither match
                // the success fragment nor complete the flow.
                showProgress();
                }

                @Override
                public void onPageFinished( WebView view, String url ) {

                    super.onPageFinished( view, url );
                    view.loadUrl( "javascript:window.htmlViewer.view1(document.body.innerHTML);" );

                    // Without a success fragment, the first finished page posts a data-less event
                    // and closes the screen.
                    if ( TextUtils.isEmpty( mOkUrl ) ) {
                        Bus.getInstance().post( new Event.OnBrowserAction( mAction ) );
                        supportFinishAfterTransition();
                    } else {
                        // Plain substring test: with okUrl "/paid", a page ending in
                        // /pay/paid?id=7 matches, and its paymentData global is sent as JSON to
                        // view.
                        if ( url.contains( mOkUrl ) ) {
                            view.loadUrl( "javascript:window.htmlViewer.view(JSON.stringify(paymentData));" );
                        } else {
                            showContent();
                        }
                    }
                }
            } );

            mWebView.loadUrl( url );
        } else {
            // Unless fitScreen was requested, pages get a wide viewport and open zoomed out to
            // their full width.
            if ( !fitScreen ) {
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
            }

            mWebView.setWebChromeClient( new WebChromeClient() );
            mWebView.setWebViewClient( new WebViewClient() );

            // Inline content takes precedence over url and is loaded with a null base URL.
            if ( TextUtils.isEmpty( content ) ) {
                mWebView.loadUrl( url );
            } else {
                mWebView.loadDataWithBaseURL( null, content, "text/html", "utf-8", null );
            }
        }
    }

    @OnClick(R.id.brw_button)
    void onButtonClick() {

        // Closing through the button posts the action without any BrowserData.
        Bus.getInstance().post( new Event.OnBrowserAction( mAction ) );
        supportFinishAfterTransition();
    }

    /**
     * Methods called from page JavaScript; as an inner class, HtmlViewer reaches mAction and the
     * activity directly.
     */
    public class HtmlViewer
    {
        @JavascriptInterface
        public void view1( String response ) {

            Logger.v(response);
        }

        @JavascriptInterface
        public void viewSeat( String response ) {

            try {
                // Any parse failure falls back to a data-less event, so one event is posted per
                // call either way before the screen closes.
                BrowserData data = new Gson().fromJson( response, BrowserData.class );

                Bus.getInstance().post( new Event.OnBrowserAction( mAction, data ) );
            } catch ( Exception e ) {
                Logger.e( e );

                Bus.getInstance().post( new Event.OnBrowserAction( mAction ) );
            }

            finish();
        }

        @JavascriptInterface
        public void view( String response ) {

            Logger.v(response);

            try {
                BrowserData data = new Gson().fromJson( response, BrowserData.class );

                Bus.getInstance().post( new Event.OnBrowserAction( mAction, data ) );
            } catch ( Exception e ) {
                Logger.e( e );

                Bus.getInstance().post( new Event.OnBrowserAction( mAction ) );
            }

            finish();
        }

        // JavaScript interface calls arrive off the UI thread
        private void finish() {

        runOnUiThread( () -> supportFinishAfterTransition() );
        }
    }

    @OnClick(R.id.imgBack) void back() {

        // Resolves to Activity.finish, not HtmlViewer's helper, so the back image closes the
        // screen without posting an event or calling supportFinishAfterTransition.
        finish();
    }

    /**
     * Source-only marker that lets lint check method() arguments against GET and POST; nothing
     * checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GET, POST})

    public @interface Method {}

    /**
     * Collects extras into an Intent aimed at BrowserActivity; build starts it through Navi, and
     * getIntent hands the Intent out for launching some other way.
     */
    public static class Builder
    {
        private final Context context;
        private final Intent intent;

        public Builder( Context context ) {

            this.context = context;
            intent = new Intent( context, BrowserActivity.class );
        }

        public Builder title( String title ) {

            intent.putExtra( TITLE, title );
            return this;
        }

        public Builder title( @StringRes int id ) {

            // String resource overloads resolve the text at once with the builder's context, so
            // the extra carries text rather than an id.
            intent.putExtra( TITLE, context.getString( id ) );
            return this;
        }

        public Builder url( String url ) {

            intent.putExtra( URL, url );
            return this;
        }

        public Builder url( @StringRes int id ) {

            intent.putExtra( URL, context.getString( id ) );
            return this;
        }

        public Builder okUrl( String url ) {

            intent.putExtra( OK_URL, url );
            return this;
        }

        public Builder content( String content ) {

            intent.putExtra( CONTENT, content );
            return this;
        }

        public Builder button( String button ) {

            intent.putExtra( BUTTON, button );
            return this;
        }

        public Builder button( @StringRes int id ) {

            intent.putExtra( BUTTON, context.getString( id ) );
            return this;
        }

        public Builder action( int action ) {

            intent.putExtra( ACTION, action );
            return this;
        }

        public Builder method( @Method int method ) {

            intent.putExtra( METHOD, method );
            return this;
        }

        public Builder fitScreen() {

            intent.putExtra( FIT_SCREEN, true );
            return this;
        }

        public Intent getIntent() {

            return intent;
        }

        public void build() {

            Navi.newScene( context ).intent( intent ).build();
        }
    }
}
