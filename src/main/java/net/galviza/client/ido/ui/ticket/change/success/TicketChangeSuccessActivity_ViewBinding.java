/*
 * Connects the success screen's layout to TicketChangeSuccessActivity. The constructor fills the
 * activity's three view fields and routes clicks on the Home and Tickets views to goHome and
 * goTickets. It keeps the two clickable views in its own fields so unbind can detach their
 * listeners after it nulls the activity's fields. unbind must be called at most once.
 */
package net.galviza.client.ido.ui.ticket.change.success;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class TicketChangeSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
	private TicketChangeSuccessActivity target;

	private View homeView;
	private View ticketsView;

	/**
	 * Uses the window's decor view as the root, so ids anywhere in the activity's content are
	 * found.
	 */
	public TicketChangeSuccessActivity_ViewBinding(TicketChangeSuccessActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TicketChangeSuccessActivity_ViewBinding(final TicketChangeSuccessActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredView* throws when the id is absent, and the quoted text names the field in
		// that error message.
		target.tvPNRCode = Utils.findRequiredViewAsType(source, R.id.tvPNRCode,
			"field 'tvPNRCode'", FTextView.class);
		View view = Utils.findRequiredView(source, R.id.tvHome,
			"field 'tvHome' and method 'goHome'");

		target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'",
				FTextView.class);

		// Kept separately because unbind nulls target.tvHome before it removes this listener.
		homeView = view;

		// The debouncing listener drops a click arriving right after another, so goHome is not
		// started twice by a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.goHome();
			}
		});
		view = Utils.findRequiredView(source, R.id.tvTickets,
			"field 'tvTickects' and method 'goTickets'");

		target.tvTickects = Utils.castView(view, R.id.tvTickets,
				"field 'tvTickects'", FTextView.class);

		ticketsView = view;

		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.goTickets();
			}
		});
	}

	@Override
	public void unbind() {
		TicketChangeSuccessActivity target = this.target;

		// A second unbind finds target already null and throws instead of touching freed views.
		if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

		this.target = null;

		target.tvPNRCode = null;

		target.tvHome = null;
		target.tvTickects = null;

		homeView.setOnClickListener(null);
		homeView = null;

		ticketsView.setOnClickListener(null);
		ticketsView = null;

		// Runs after this class's own fields are released, letting the base binding clear what it
		// bound.
		super.unbind();
	}
}
