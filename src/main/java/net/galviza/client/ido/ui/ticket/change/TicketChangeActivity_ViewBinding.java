/*
 * Connects TicketChangeActivity to its layout by assigning each found view to the matching
 * activity field and attaching click listeners to the back image and continue button. The second
 * constructor does all the work; the first uses the window's decor view as the search root. unbind
 * undoes this in reverse: it clears the fields and listeners, then lets the base binding clean up.
 */
package net.galviza.client.ido.ui.ticket.change;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

//######################################################################################################################

public class TicketChangeActivity_ViewBinding extends BaseActivity_ViewBinding
{
    //==================================================================================================================

    private TicketChangeActivity target;

    /**
     * Kept so unbind can detach the listeners again.
     */
    private View imgBackView;
    private View btnGoOnView;

    // *****************************************************************************************************************

    public TicketChangeActivity_ViewBinding(TicketChangeActivity pTarget)
    {
        this(pTarget, pTarget.getWindow().getDecorView());
    }

    public TicketChangeActivity_ViewBinding(final TicketChangeActivity pTarget, View pSource)
    {
        // The base binding runs first, so its own bindings exist before this class adds its own.
        super(pTarget, pSource);
        this.target = pTarget;

        // Throws if the id is missing or the view is not of the given type; the description string
        // names the field in that message.
        pTarget.tvTitle = Utils.findRequiredViewAsType(pSource, R.id.tvTitle, "field 'tvTitle'", TextView.class);

        pTarget.tvPassenger = Utils.findRequiredViewAsType(pSource, R.id.tvPassenger, "field 'tvPassenger'", FTextView.class);
        pTarget.tvNumber = Utils.findRequiredViewAsType(pSource, R.id.tvNumber, "field 'tvNumber'", FTextView.class);
        pTarget.tvEmail = Utils.findRequiredViewAsType(pSource, R.id.tvEmail, "field 'tvEmail'", FTextView.class);
        pTarget.pnrCode = Utils.findRequiredViewAsType(pSource, R.id.pnrCode, "field 'pnrCode'", FTextView.class);

        pTarget.tvPassengerDetail = Utils.findRequiredViewAsType(pSource, R.id.tvPassengerDetail, "field 'tvPassengerDetail'", FTextView.class);
        pTarget.tvDate = Utils.findRequiredViewAsType(pSource, R.id.tvDate, "field 'tvDate'", FTextView.class);
        pTarget.tvTime = Utils.findRequiredViewAsType(pSource, R.id.tvTime, "field 'tvTime'", FTextView.class);
        pTarget.tvFrom = Utils.findRequiredViewAsType(pSource, R.id.tvFrom, "field 'tvFrom'", FTextView.class);
        pTarget.tvTo = Utils.findRequiredViewAsType(pSource, R.id.tvTo, "field 'tvTo'", FTextView.class);
        pTarget.tvTicketClass = Utils.findRequiredViewAsType(pSource, R.id.tvTicketClass, "field 'tvTicketClass'", FTextView.class);

        pTarget.tvCurrentAmount = Utils.findRequiredViewAsType(pSource, R.id.tvCurrentAmount, "field 'tvCurrentAmount'", FTextView.class);

        // The description names the handler method in the error message if the view is missing.
        imgBackView = Utils.findRequiredView(pSource, R.id.imgBack, "method 'onBackClick'");
        // Butterknife's debouncing listener drops a click that arrives right after another, so
        // rapid taps trigger the handler once.
        imgBackView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                pTarget.onBackClick();
            }
        });

        btnGoOnView = Utils.findRequiredView(pSource, R.id.btn_go_on, "method 'onGoOnClick'");
        btnGoOnView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                pTarget.onGoOnClick();
            }
        });
    }

    // *****************************************************************************************************************

    @Override
    public void unbind()
    {
        TicketChangeActivity pTarget = this.target;
        // A second unbind throws, because the first sets target to null.
        if (null == pTarget)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        pTarget.tvTitle = null;

        pTarget.tvPassenger = null;
        pTarget.tvNumber = null;
        pTarget.tvEmail = null;
        pTarget.pnrCode = null;

        pTarget.tvPassengerDetail = null;
        pTarget.tvDate = null;
        pTarget.tvTime = null;
        pTarget.tvFrom = null;
        pTarget.tvTo = null;
        pTarget.tvTicketClass = null;

        pTarget.tvCurrentAmount = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;

        btnGoOnView.setOnClickListener(null);
        btnGoOnView = null;

        // The base binding is cleared last, mirroring the constructor order.
        super.unbind();
    }

}

//######################################################################################################################
