/*
 * Shows a date picker dialog and reports the chosen date over the app-wide Bus. newInstance packs
 * the initial, minimum and maximum dates, a selection value, an owner string and a layout flag
 * into the arguments. onCreateView picks the calendar or spinner layout from that flag, and
 * onActivityCreated reads the rest to set up the picker and the mSelection and mOwner fields. The
 * done button posts Event.OnDateSelected with the picked date, mSelection and mOwner, then
 * dismisses the dialog, so listeners can tell which selection and owner the date belongs to.
 */
package net.galviza.client.ido.ui.reservation.selection.date;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.base.BaseDialogFragment;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.Bus;

public class DateDialog extends BaseDialogFragment {

    /**
     * Argument key for the owner string, which is passed back unchanged in the posted event.
     */
    public static final String OWNER = "owner";
    public static final String USECALENDAR = "usecalendar";

    @BindView(R.id.date_picker)
    DatePicker mDatePicker;

    private Constants.Selection mSelection;
    public String mOwner;

    /**
     * Always requests the calendar layout; the other overload lets the caller choose the spinner.
     * Any of the dates may be null, and handleIntent then leaves that part of the picker
     * unchanged.
     */
    public static DateDialog newInstance(Date currentDate, Date minDate, Date maxDate,
                                         Constants.Selection selection, String owner) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("date", currentDate);
        arguments.putSerializable("min", minDate);
        arguments.putSerializable("max", maxDate);
        arguments.putSerializable("selection", selection);
        arguments.putSerializable("usecalendar", true);
        arguments.putSerializable(OWNER, owner);

        final DateDialog instance = new DateDialog();
        instance.setArguments(arguments);
        return instance;
    }

    public static DateDialog newInstance(Date currentDate, Date minDate, Date maxDate,
                                         Constants.Selection selection, String owner, boolean usecalendar) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("date", currentDate);
        arguments.putSerializable("min", minDate);
        arguments.putSerializable("max", maxDate);
        arguments.putSerializable("selection", selection);
        arguments.putSerializable("usecalendar", usecalendar);
        arguments.putSerializable(OWNER, owner);

        final DateDialog instance = new DateDialog();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getBoolean returns false when the key is missing, so arguments without the flag get the
        // spinner layout.
        boolean mode = Boolean.valueOf(getArguments().getBoolean("usecalendar"));
        if (mode) {
            return inflater.inflate(R.layout.dialog_date, container, false);
        } else {
            return inflater.inflate(R.layout.dialog_date_spinner, container, false);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // handleIntent uses mDatePicker, so it has to run after the view has been created and
        // bound.
        handleIntent();
    }

    @OnClick(R.id.done)
    void done() {
        if (getArguments() == null) {
            // The month is the picker's zero-based value and is passed to DateUtil.parse as is.
            Date date = DateUtil.parse(mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth());
            Bus.getInstance().post(new Event.OnDateSelected(date, mSelection, mOwner));
            // Dismissal is posted to the picker's queue, so it happens after this click handler
            // returns.
            mDatePicker.post(this::dismiss);
        } else {
            Date date = DateUtil.parse(mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth());
            Bus.getInstance().post(new Event.OnDateSelected(date, mSelection, mOwner));
            mDatePicker.post(this::dismiss);
        }
    }

    private void handleIntent() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            Date initialDate = (Date) arguments.getSerializable("date");
            Date minDate = (Date) arguments.getSerializable("min");
            Date maxDate = (Date) arguments.getSerializable("max");
            mSelection = (Constants.Selection) arguments.getSerializable("selection");
            mOwner = (String) arguments.getSerializable(OWNER);

            if (initialDate != null) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based like the picker's, so a date in March gives
                // updateDate(year, 2, day) with no offset.
                calendar.setTime(initialDate);

                mDatePicker.updateDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }

            if (minDate != null) {
                // The limits are passed as epoch milliseconds taken from Date.getTime.
                mDatePicker.setMinDate(minDate.getTime());
            }

            if (maxDate != null) {
                mDatePicker.setMaxDate(maxDate.getTime());
            }
        }
    }
}
