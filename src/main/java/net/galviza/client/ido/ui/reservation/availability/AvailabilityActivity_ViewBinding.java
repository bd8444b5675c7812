/*
 * Connects the fields and click handlers of AvailabilityActivity to the views of its layout. The
 * constructor looks up each view by id under a root view, casts it where a type is needed, stores
 * it in the activity, and installs debounced click listeners that call the activity's handler
 * methods. The view fields here keep the clickable views so unbind can remove their listeners.
 * unbind reverses everything once: it clears the activity's fields, detaches the listeners and
 * then lets the base binding clear its own part.
 */
package net.galviza.client.ido.ui.reservation.availability;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationListActivity_ViewBinding;

public class AvailabilityActivity_ViewBinding extends NavigationListActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses it to refuse a second call.
     */
    private AvailabilityActivity target;

    /**
     * Kept only so unbind can remove their click listeners; the three day layouts and the two date
     * arrows have no field in the activity.
     */
    private View imgBackView;
    private View layDay1View;
    private View layDay2View;
    private View layDay3View;
    private View layPrevDateView;
    private View layNextDateView;

    @UiThread
    public AvailabilityActivity_ViewBinding(AvailabilityActivity target) {
        // Uses the window's decor view as the root, so the activity's layout has to be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AvailabilityActivity_ViewBinding(final AvailabilityActivity target, View view) {
        // The base binding first binds the fields and clicks that NavigationListActivity declares.
        super(target, view);

        this.target = target;

        View view2131231039;
        // Required lookups fail when the id is missing; the text names the field and method
        // involved, for that error message.
        view2131231039 = Utils.findRequiredView(view, R.id.imgBack, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view2131231039, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = view2131231039;
        // A debouncing listener drops clicks that follow too quickly after the last one, so a
        // double tap on back calls finish only once.
        view2131231039.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.imgLogo = Utils.findRequiredViewAsType(view, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.lDeparture = Utils.findRequiredViewAsType(view, R.id.departure_voyage, "field 'lDeparture'", FrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(view, R.id.tvFrom, "field 'tvFrom'", TextView.class);
        target.tvTo = Utils.findRequiredViewAsType(view, R.id.tvTo, "field 'tvTo'", TextView.class);
        target.layoutTripType = Utils.findRequiredViewAsType(view, R.id.layoutTripType, "field 'layoutTripType'", LinearLayout.class);
        target.tvTripType = Utils.findRequiredViewAsType(view, R.id.tvTripType, "field 'tvTripType'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(view, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(view, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        target.tvPrice3 = Utils.findRequiredViewAsType(view, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
        target.tvDate1 = Utils.findRequiredViewAsType(view, R.id.tv_date1, "field 'tvDate1'", TextView.class);
        target.tvDate2 = Utils.findRequiredViewAsType(view, R.id.tv_date2, "field 'tvDate2'", TextView.class);
        target.tvDate3 = Utils.findRequiredViewAsType(view, R.id.tv_date3, "field 'tvDate3'", TextView.class);
        target.tvDesc1 = Utils.findRequiredViewAsType(view, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(view, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        target.tvDesc3 = Utils.findRequiredViewAsType(view, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
        // The underline views are stored as plain View, so no cast is needed.
        target.vLine1 = Utils.findRequiredView(view, R.id.v_line1, "field 'vLine1'");
        target.vLine2 = Utils.findRequiredView(view, R.id.v_line2, "field 'vLine2'");
        target.vLine3 = Utils.findRequiredView(view, R.id.v_line3, "field 'vLine3'");
        target.ivPrevDate = Utils.findRequiredViewAsType(view, R.id.iv_prev_date, "field 'ivPrevDate'", ImageView.class);
        View view2131231152;
        // The day layouts are found only to attach click handlers; each handler sends its slot
        // index (0, 1 or 2) through the activity's click method.
        view2131231152 = Utils.findRequiredView(view, R.id.lay_day1, "method 'day1Selected'");
        layDay1View = view2131231152;
        view2131231152.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.day1Selected();
            }
        });
        View view2131231153;
        view2131231153 = Utils.findRequiredView(view, R.id.lay_day2, "method 'day2Selected'");
        layDay2View = view2131231153;
        view2131231153.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.day2Selected();
            }
        });
        View view2131231154;
        view2131231154 = Utils.findRequiredView(view, R.id.lay_day3, "method 'day3Selected'");
        layDay3View = view2131231154;
        view2131231154.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.day3Selected();
            }
        });
        View view2131231159;
        // The previous and next date arrows route to the activity methods that move the
        // presenter's three-day window.
        view2131231159 = Utils.findRequiredView(view, R.id.lay_prev_date, "method 'prevDateClick'");
        layPrevDateView = view2131231159;
        view2131231159.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.prevDateClick();
            }
        });
        View view2131231158;
        view2131231158 = Utils.findRequiredView(view, R.id.lay_next_date, "method 'nextDateClick'");
        layNextDateView = view2131231158;
        view2131231158.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextDateClick();
            }
        });
    }

    @Override
    public void unbind() {
        AvailabilityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the activity's fields are nulled, so the guard above works even
        // if a later step throws.
        this.target = null;

        target.imgBack = null;
        target.imgLogo = null;
        target.lDeparture = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.tvFrom = null;
        target.tvTo = null;
        target.layoutTripType = null;
        target.tvTripType = null;
        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.tvPrice3 = null;
        target.tvDate1 = null;
        target.tvDate2 = null;
        target.tvDate3 = null;
        target.tvDesc1 = null;
        target.tvDesc2 = null;
        target.tvDesc3 = null;
        target.vLine1 = null;
        target.vLine2 = null;
        target.vLine3 = null;
        target.ivPrevDate = null;

        // Removing the listeners stops the views from calling methods on an activity whose fields
        // are now null.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        layDay1View.setOnClickListener(null);
        layDay1View = null;
        layDay2View.setOnClickListener(null);
        layDay2View = null;
        layDay3View.setOnClickListener(null);
        layDay3View = null;
        layPrevDateView.setOnClickListener(null);
        layPrevDateView = null;
        layNextDateView.setOnClickListener(null);
        layNextDateView = null;

        // The base binding is cleared last, after all of this class's own bindings.
        super.unbind();
    }
}
