/*
 * Shows a titled page of server-provided HTML. start passes a content key and a title as extras.
 * handleIntent sets up the header and asks StaticContentPresenter for the content, and showBrowser
 * loads the returned body into the WebView inside a wrapper page read from assets. The content is
 * shown once the page finishes loading, and the back arrow finishes the activity.
 */
package net.galviza.client.ido.ui.staticcontent;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.support.util.Navi;

public class StaticContentActivity extends NavigationActivity implements StaticContentContract.View {

    @BindView(R.id.web_view)WebView mWebView;
    @BindView(R.id.imgLogo) ImageView imgLogo;
    @BindView(R.id.tvTitle)TextView  tvTitle;

    private StaticContentPresenter mPresenter;

    public static void start(Context context,String title, String key) {
        Intent i = new Intent(context, StaticContentActivity.class);
        // The extra keys "id" and "title" must match the keys read in handleIntent.
        i.putExtra("id",key);
        i.putExtra("title",title);
        Navi.newScene(context)
                .intent(i)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_content);
        handleIntent();
        // Explode and setEnterTransition come from API 21, hence the version check.
        if(Constants.isLollipop()) {
            Explode explode = new Explode();
            setEnterTransition(explode);
        }
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up and mPresenter stays null, so no content is requested.
        if(bundle != null) {
            String title = bundle.getString("title");
            String id = bundle.getString("id");
            // The logo is hidden, and the title is padded 30 pixels from the left and cut to one
            // line with a trailing ellipsis.
            imgLogo.setVisibility(android.view.View.GONE);
            tvTitle.setPadding(30,0,0,0);
            tvTitle.setMaxLines(1);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setText(title);
            // start is called before getStaticContent, though in StaticContentPresenter start does
            // nothing.
            mPresenter = new StaticContentPresenter(this);
            mPresenter.start();
            mPresenter.getStaticContent(id);
        }
    }

    @OnClick(R.id.imgBack)
    void back(){
        finish();
    }



    @Override
    public void showBrowser(String body) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With the cache off, each visit loads the page resources again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        // Built-in zoom is enabled below while the on-screen zoom buttons stay hidden, so pinch
        // zoom works with no overlay.
        settings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        
        // With a null base URL, relative links in the body have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, getIndexWrapper(body), "text/html", "utf-8", null);
        // The client is set after the load call; onPageFinished hands control to showContent once
        // the page is done.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showContent();
            }
        });
    }

    // Embeds the body into the asset wrapper page at its dashed placeholder line
    private String getIndexWrapper(String body) {
        // If the asset cannot be opened or read, the raw body is returned unwrapped.
        String htmlPage = body;

        AssetManager assets = getAssets();
        try {
            InputStream inputStream = assets.open("mobileIndexWrapper.html");
            // The whole asset is read in one read sized by available(), decoded with the platform
            // default charset. Newlines and tabs are stripped before the placeholder is replaced,
            // so the body keeps its own line breaks.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            htmlPage = new String(buffer).replace("\n","")
                    .replace("\t","")
                    .replace("--------------------------------------//--------------------------------------", body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return htmlPage;
    }


    @Override
    public Map<String, String> getMap() {
        return null;
    }

}
