/*
 * Binds CampaignJoinSuccessActivity's annotated fields and click handlers to views in the
 * activity's layout, and releases them in unbind. The one-argument constructor binds against the
 * window's decor view. The two-argument form looks up each required view, assigns the three fields
 * and attaches debounced click listeners for the back and copy-code buttons. Clicked views are
 * held in fields so unbind can detach their listeners, and a second unbind throws
 * IllegalStateException.
 */
package net.galviza.client.ido.ui.home.campaign.detail.joinSuccess;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class CampaignJoinSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CampaignJoinSuccessActivity target;

    /**
     * The back view and the copy-code button are kept here only so unbind can clear their
     * listeners.
     */
    private View view2131231039;
    private View view2131230832;

    @UiThread
    public CampaignJoinSuccessActivity_ViewBinding(CampaignJoinSuccessActivity target) {
        // The decor view is the window's root, so all ids in the content layout can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CampaignJoinSuccessActivity_ViewBinding(final CampaignJoinSuccessActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type.
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FTextView.class);
        target.textCampaignCode = Utils.findRequiredViewAsType(source, R.id.textCampaignCode, "field 'textCampaignCode'", FTextView.class);

        View flBack;
        flBack = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
        view2131231039 = flBack;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls back() once.
        flBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        View btnCopyCode;
        btnCopyCode = Utils.findRequiredView(source, R.id.btnCopyCode, "method 'onClickCopyCode'");
        view2131230832 = btnCopyCode;
        btnCopyCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCopyCode();
            }
        });
    }

    @Override
    public void unbind() {
        CampaignJoinSuccessActivity target = this.target;
        // target doubles as the bound flag: it is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLogo = null;
        target.tvTitle = null;
        target.textCampaignCode = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
        view2131230832.setOnClickListener(null);
        view2131230832 = null;

        super.unbind();
    }
}
