/*
 * Lets the user choose new ports and a new date for one voyage of an existing ticket. start passes
 * the contact person, the voyage item and the pnr. onCreate builds the presenter from these and
 * starts it, and the presenter reports choices back through setDeparture, setArrival and setDate.
 * Each of those setters re-checks whether the Go On button may be enabled. Clicks open location
 * and date dialogs seeded from presenter state, and Go On hands over to the presenter's validate.
 * onComplete then forwards the departure voyage and cart, together with the original contact, pnr
 * and voyage, to AvailabilityActivity.
 */
package net.galviza.client.ido.ui.ticket.change.reservation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.reservation.availability.AvailabilityActivity;
import net.galviza.client.ido.ui.reservation.selection.date.DateDialog;
import net.galviza.client.ido.ui.reservation.selection.location.LocationDialogNew;
import net.galviza.client.ido.util.IdoValidator;
import net.galviza.client.ido.view.IdoLabel2;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FButton;

public class TicketChangeReservationActivity extends NavigationActivity implements TicketChangeReservationContract.View {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.departure)
    IdoLabel2 tvDeparture;
    @BindView(R.id.arrival)
    IdoLabel2 tvArrival;
    @BindView(R.id.date)
    IdoLabel2 tvDate;
    @BindView(R.id.btn_go_on)
    FButton btnGoOn;
    @BindView(R.id.label_right_or_left)
    TextView label_right_or_left;



    /**
     * Holds the selection state; it is assigned only in onCreate, and only when an intent is
     * present.
     */
    private TicketChangeReservationPresenter mPresenter;

    public static void start(Context context, TicketDetailResponse.TicketDetailContactPerson contactPerson,
                             TicketDetailResponse.TicketDetailVoyage item, String pnr)
    {
        Intent intent = new Intent(context, TicketChangeReservationActivity.class);
        intent.putExtra("contactPerson", contactPerson);
        intent.putExtra("item", item);
        intent.putExtra("pnr", pnr);
        Navi.newScene(context).intent(intent).build();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_change_reservation);
        tvTitle.setText(R.string.ticket_update);
        if (getIntent() != null) {
            TicketDetailResponse.TicketDetailContactPerson contactPerson= getIntent().getParcelableExtra("contactPerson");
            String pnr= getIntent().getStringExtra("pnr");
            TicketDetailResponse.TicketDetailVoyage item= getIntent().getParcelableExtra("item");
            // The presenter must exist before start, because start may call the setters back, and
            // those setters read the presenter.
            mPresenter = new TicketChangeReservationPresenter(this, pnr, item, contactPerson);
            mPresenter.start();
            // The voyage's return flag picks the label and its colour: return_ticket on
            // pumpkinOrange for a return voyage, departure_tickets on blue otherwise.
            label_right_or_left.setText(
                    item.getIsReturn() ? R.string.return_ticket : R.string.departure_tickets);

            label_right_or_left.setBackgroundColor(((ContextCompat.getColor(this,
                    item.getIsReturn() ? R.color.pumpkinOrange : R.color.blue))));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release whatever work it still has running, so nothing calls into
        // this destroyed view.
        mPresenter.unsubscribe();
    }

    @Override
    public void showError(final Throwable e) {
        // The content is shown again first so no progress state stays visible under the alert. The
        // dialog is skipped while the activity is finishing, because its window is closing.
        showContent();

        if (!isFinishing()) {
            DialogUtil.showAlertDialog(this, e);
        }
    }

    @Override
    public void showError(final int messageId) {
        showContent();

        if (!isFinishing()) {
            DialogUtil.showSingleChoiceAlertDialog(this, messageId);
        }
    }

    @Override
    public void setDeparture(String departure) {
        tvDeparture.setText(departure);
        isValidDoneButton();
    }

    @Override
    public void setArrival(String arrival) {
        tvArrival.setText(arrival);
        isValidDoneButton();
    }

    @Override
    public void setDate(String date) {
        tvDate.setText(date);
        isValidDoneButton();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "TicketChangeReservation");

        return map;
    }

    @OnClick(R.id.imgBack)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.departure)
    void showDeparturePorts() {
        // Only the departure picker passes true as the last argument, and it gets no current
        // arrival; the arrival picker gets both current ports.
        LocationDialogNew.newInstance(mPresenter.getDeparture(), null, null, mPresenter.getSelection(), true)
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.arrival)
    void showArrivalPorts() {
        LocationDialogNew.newInstance(mPresenter.getDeparture(), mPresenter.getArrival(), null, mPresenter.getSelection(), false)
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.date)
    void showDateDialog() {
        // The date picker is seeded with the current date and the presenter's minimum date; the
        // string tag tells this dialog apart from other DateDialog uses.
        DateDialog.newInstance(mPresenter.getDate(), mPresenter.getMinDate(), null,  mPresenter.getSelection(), "DATEDIALOG_RESERVATION_DATE")
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.btn_go_on)
    void onGoOnClick() {
        mPresenter.validate();
    }

    @Override
    public boolean isValid() {
        // The checks run through && left to right, so a failing departure stops the arrival and
        // date checks from running.
        return IdoValidator.checkNotEmpty2(mScrollView, tvDeparture)
                && IdoValidator.checkNotEmpty2(mScrollView, tvArrival)
                && IdoValidator.checkNotEmpty2(mScrollView, tvDate);
    }

    @Override
    public void onComplete(final VoyageRequest depVoyage, final VoyageRequest retVoyage, Cart cart) {
        for(VehicleType vehicleType: depVoyage.getVehicles()) {
            System.out.println("Reservation Screen.Type: " + vehicleType.getType() );
        }
        // Only the departure voyage is forwarded; retVoyage is received but not passed on. The
        // original pnr, contact and voyage go along so the next screen still knows which ticket is
        // being changed.
        AvailabilityActivity.start(this, depVoyage, cart,
                mPresenter.getTicketDetailContactPerson(),
                mPresenter.getPnr(),
                mPresenter.getTicketDetailVoyage());
    }

    @Override
    public void showLocationDialog() {
        LocationDialogNew.newInstance(mPresenter.getDeparture(), mPresenter.getArrival(), null, mPresenter.getSelection(), false)
                .show(getSupportFragmentManager());
    }

    /**
     * Runs after every setter so the button tracks the presenter's departure voyage: enabled with
     * white text on orange when it is valid, disabled with black30 text on grey otherwise.
     */
    public void isValidDoneButton() {
        try {
            // A setter called before the presenter is assigned returns here, leaving the button as
            // the layout defines it.
            if (mPresenter == null) {
                return;
            }

            boolean validDepartureVoyage = voyageValid(mPresenter.getDepartureVoyage());

            btnGoOn.setClickable(validDepartureVoyage);
            btnGoOn.setEnabled(validDepartureVoyage);
            if (validDepartureVoyage){
                btnGoOn.setTextColor(getResources().getColor(R.color.white));
                btnGoOn.setBackgroundResource(R.drawable.button_orange_new);
            } else{
                btnGoOn.setTextColor(getResources().getColor(R.color.black30));
                btnGoOn.setBackgroundResource(R.drawable.button_grey);
            }

        } catch (Resources.NotFoundException resourceNotFoundException) {
            resourceNotFoundException.printStackTrace();
        }
    }

    /**
     * Valid when both ports and the date are set and the voyage carries at least one passenger or
     * vehicle: 0 passengers and 1 vehicle gives 1 > 0 and passes, while 0 and 0 fails even with
     * ports and date chosen.
     */
    public boolean voyageValid(final VoyageRequest voyage) {
        return voyage.getDeparture() != null && voyage.getArrival() != null
                && voyage.getDate() != null && voyage.getPassengers().size() + voyage.getVehicles().size()>0
                ? true : false;
    }
}
