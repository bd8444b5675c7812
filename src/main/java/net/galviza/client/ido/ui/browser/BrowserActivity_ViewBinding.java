/*
 * Wires BrowserActivity's fields and click handlers to views in its layout, and undoes that wiring
 * on unbind. The back image and the action button are each looked up once and stored both in the
 * activity and in this binding. Each gets a debounced click listener that calls back or
 * onButtonClick. Unbind clears the activity fields and removes those listeners, then lets the
 * parent binding clear its own part.
 */
package net.galviza.client.ido.ui.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;

public class BrowserActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BrowserActivity target;

    private View imgBackView;
    private View mButtonView;

    public BrowserActivity_ViewBinding(BrowserActivity target) {

        // Uses the window's decor view as the root for every lookup.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {

        super( target, source );

        this.target = target;

        View view;
        // Each required lookup throws when its id is missing, and castView throws on a view of the
        // wrong type, so the layout must provide all five ids.
        view = Utils.findRequiredView( source, R.id.imgBack, "field 'imgBack' and method 'back'" );
        target.imgBack = Utils.castView( view, R.id.imgBack, "field 'imgBack'", ImageView.class );
        imgBackView = view;
        target.imgLogo = Utils.findRequiredViewAsType( source, R.id.imgLogo, "field 'imgLogo'", ImageView.class );
        target.tvTitle = Utils.findRequiredViewAsType( source, R.id.tvTitle, "field 'tvTitle'", TextView.class );
        target.mWebView = Utils.findRequiredViewAsType( source, R.id.web_view, "field 'mWebView'", WebView.class );
        view = Utils.findRequiredView( source, R.id.brw_button, "field 'mButton' and method 'onButtonClick'" );
        target.mButton = Utils.castView( view, R.id.brw_button, "field 'mButton'", Button.class) ;
        mButtonView = view;

        // The debouncing listener drops a tap that arrives while an earlier one is still pending,
        // so a quick double tap does not run the handler twice.
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View source ) {

                target.back();
            }
        });

        mButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View source ) {

                target.onButtonClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {

        BrowserActivity target = this.target;
        // Unbinding twice throws, because target is null after the first call.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        this.target = null;
        target.imgBack = null;
        target.imgLogo = null;
        target.tvTitle = null;
        target.mWebView = null;
        target.mButton = null;

        // Listeners are removed so the views no longer reach the activity through this binding.
        imgBackView.setOnClickListener( null );
        imgBackView = null;
        mButtonView.setOnClickListener( null );
        mButtonView = null;

        super.unbind();
    }
}
