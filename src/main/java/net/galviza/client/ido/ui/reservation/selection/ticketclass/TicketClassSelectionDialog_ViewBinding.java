/*
 * Wires the ticket class dialog to its layout. It looks up seven text views and four radio buttons
 * and stores them on the dialog. It attaches click listeners to the four radios, their four row
 * layouts and the close button. Each radio and its row call the same dialog method, so tapping
 * either one selects that class. unbind clears the stored views, detaches all nine listeners and
 * can run once.
 */
package net.galviza.client.ido.ui.reservation.selection.ticketclass;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class TicketClassSelectionDialog_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null first; a second unbind sees null and throws IllegalStateException.
     */
    private TicketClassSelectionDialog target;

    /**
     * These nine views are held so unbind can detach their listeners; the radios are also stored
     * on the dialog, but the rows and close button are not.
     */
    private View radioPromoView;
    private View radioEcoView;
    private View radioBusinessView;
    private View radioFirstClassView;
    private View btnCloseView;
    private View layPromoView;
    private View layEcoView;
    private View layBusinessView;
    private View layFirstClassView;

    /**
     * Every lookup uses a required finder, so a layout missing any of these ids fails here with an
     * exception that names the field or method, before the dialog uses any view.
     */
    public TicketClassSelectionDialog_ViewBinding(final TicketClassSelectionDialog target, View source) {
        this.target = target;

        View view;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
        target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
        target.tvPromoPrice = Utils.findRequiredViewAsType(source, R.id.tv_promo_price, "field 'tvPromoPrice'", TextView.class);
        target.tvEcoPrice = Utils.findRequiredViewAsType(source, R.id.tv_eco_price, "field 'tvEcoPrice'", TextView.class);
        target.tvBusinessPrice = Utils.findRequiredViewAsType(source, R.id.tv_business_price, "field 'tvBusinessPrice'", TextView.class);
        target.tvFirstClassPrice = Utils.findRequiredViewAsType(source, R.id.tv_first_class_price, "field 'tvFirstClassPrice'", TextView.class);
        // The radio is fetched as a plain view first, so the same reference fills the typed field
        // and hosts the listener.
        view = Utils.findRequiredView(source, R.id.radio_promo, "field 'radioPromo' and method 'promoClick'");
        target.radioPromo = Utils.castView(view, R.id.radio_promo, "field 'radioPromo'", RadioButton.class);
        radioPromoView = view;
        // ButterKnife's debouncing listener ignores further taps until the main thread has moved
        // on past the first one, so a quick double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.promoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_eco, "field 'radioEco' and method 'ecoClick'");
        target.radioEco = Utils.castView(view, R.id.radio_eco, "field 'radioEco'", RadioButton.class);
        radioEcoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ecoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_business, "field 'radioBusiness' and method 'businessClick'");
        target.radioBusiness = Utils.castView(view, R.id.radio_business, "field 'radioBusiness'", RadioButton.class);
        radioBusinessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.businessClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_first_class, "field 'radioFirstClass' and method 'firstClassClick'");
        target.radioFirstClass = Utils.castView(view, R.id.radio_first_class, "field 'radioFirstClass'", RadioButton.class);
        radioFirstClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.firstClassClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeClick'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
        // The row layouts get no field on the dialog; their taps reach the same handlers as the
        // radios, so the whole row responds to a tap.
        view = Utils.findRequiredView(source, R.id.lay_promo, "method 'promoClick'");
        layPromoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.promoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_eco, "method 'ecoClick'");
        layEcoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ecoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_business, "method 'businessClick'");
        layBusinessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.businessClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_first_class, "method 'firstClassClick'");
        layFirstClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.firstClassClick();
            }
        });
    }

    /**
     * Clears the dialog's fields first, then the listeners and held views, so no references into
     * the discarded layout remain on either side.
     */
    @Override
    public void unbind() {
        TicketClassSelectionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvFrom = null;
        target.tvTo = null;
        target.tvPromoPrice = null;
        target.tvEcoPrice = null;
        target.tvBusinessPrice = null;
        target.tvFirstClassPrice = null;
        target.radioPromo = null;
        target.radioEco = null;
        target.radioBusiness = null;
        target.radioFirstClass = null;

        // Each listener is removed before its view reference is dropped; otherwise the view would
        // keep the anonymous listener, and through it the dialog, reachable.
        radioPromoView.setOnClickListener(null);
        radioPromoView = null;
        radioEcoView.setOnClickListener(null);
        radioEcoView = null;
        radioBusinessView.setOnClickListener(null);
        radioBusinessView = null;
        radioFirstClassView.setOnClickListener(null);
        radioFirstClassView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        layPromoView.setOnClickListener(null);
        layPromoView = null;
        layEcoView.setOnClickListener(null);
        layEcoView = null;
        layBusinessView.setOnClickListener(null);
        layBusinessView = null;
        layFirstClassView.setOnClickListener(null);
        layFirstClassView = null;
    }
}
