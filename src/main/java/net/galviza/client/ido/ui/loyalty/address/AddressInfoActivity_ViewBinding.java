/*
 * Connects AddressInfoActivity's annotated fields to views in its layout, and its save method to
 * the save button. It also loads three string resources. The base class binds its own views first.
 * unbind reverses every assignment. It must be called exactly once; a second call throws.
 */
package net.galviza.client.ido.ui.loyalty.address;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoSpinner;

public class AddressInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can clear the fields; a null value marks the bindings as already cleared.
     */
    private AddressInfoActivity target;

    private View saveView;

    public AddressInfoActivity_ViewBinding(AddressInfoActivity target) {
        // Falls back to the window's decor view as the root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddressInfoActivity_ViewBinding(final AddressInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails fast with the quoted field name if the id is missing or the view has
        // another type.
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'etAddress'", IdoEditLabel.class);
        target.spCountry = Utils.findRequiredViewAsType(source, R.id.country, "field 'spCountry'", IdoSpinner.class);
        target.spCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'spCity'", IdoSpinner.class);
        target.spTown = Utils.findRequiredViewAsType(source, R.id.town, "field 'spTown'", IdoSpinner.class);
        target.etZipCode = Utils.findRequiredViewAsType(source, R.id.zip_code, "field 'etZipCode'", IdoEditLabel.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", IdoEditLabel.class);
        target.etMobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'etMobilePhone'", IdoEditLabel.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", IdoEditLabel.class);
        target.chkSms = Utils.findRequiredViewAsType(source, R.id.sms_agreement, "field 'chkSms'", SwitchCompat.class);
        target.chkEmail = Utils.findRequiredViewAsType(source, R.id.email_agreement, "field 'chkEmail'", SwitchCompat.class);

        saveView = Utils.findRequiredView(source, R.id.save, "method 'save'");
        // The debouncing listener drops rapid repeated taps, so one burst of taps gives one save
        // call.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });

        // Strings come from the view's context, so they follow the current locale and
        // configuration.
        Resources res = source.getContext().getResources();
        target.strCountry = res.getString(R.string.country);
        target.strCity = res.getString(R.string.city);
        target.strTown = res.getString(R.string.town);
    }

    @Override
    public void unbind() {
        AddressInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so an exception part way through still leaves the binding
        // marked as unbound.
        this.target = null;

        target.etAddress = null;
        target.spCountry = null;
        target.spCity = null;
        target.spTown = null;
        target.etZipCode = null;
        target.etPhone = null;
        target.etMobilePhone = null;
        target.etEmail = null;
        target.chkSms = null;
        target.chkEmail = null;

        // The listener is removed because it holds the activity; otherwise the button could keep
        // the activity alive.
        saveView.setOnClickListener(null);
        saveView = null;

        super.unbind();
    }
}
