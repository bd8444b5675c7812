/*
 * Drives the ferry ticket search form, where the user picks ports, a date, passengers and vehicles
 * for a one-way or return trip. A ReservationPresenter holds the voyage state, and this activity
 * reads it back to fill labels and the passenger and vehicle lists. Segment-button listeners
 * switch the trip type and the departure or return leg, recolouring the form and reloading the
 * lists. Four static callbacks set in onCreate let selection changes reach this screen. Each
 * change re-runs isValidDoneButton and isVehicleSelectable so the done button and the vehicle row
 * follow the current state.
 */
package net.galviza.client.ido.ui.reservation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.reservation.availability.AvailabilityActivity;
import net.galviza.client.ido.ui.reservation.selection.date.DateDialog;
import net.galviza.client.ido.ui.reservation.selection.location.LocationDialogNew;
import net.galviza.client.ido.ui.reservation.selection.passenger.PassengerAdapter;
import net.galviza.client.ido.ui.reservation.selection.passenger.PassengerDialogNew;
import net.galviza.client.ido.ui.reservation.selection.vehicle.VehicleAdapter;
import net.galviza.client.ido.ui.reservation.selection.vehicle.VehicleDialogNew;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.IdoValidator;
import net.galviza.client.ido.view.IdoLabel2;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;
import net.galviza.support.view.FTextView;

import org.parceler.Parcels;

public class ReservationActivity extends NavigationActivity implements ReservationContract.View {

    @BindView(R.id.tv_warning)
    FTextView tvWarning;
    @BindView(R.id.tv_vehicle)
    TextView twVehicle;
    @BindView(R.id.departure)
    IdoLabel2 tvDeparture;
    @BindView(R.id.arrival)
    IdoLabel2 tvArrival;
    @BindView(R.id.date)
    IdoLabel2 tvDate;
    @BindView(R.id.rvPassenger)
    RecyclerView rvPassenger;
    @BindView(R.id.rvVehicle)
    RecyclerView rvVehicle;
    @BindView(R.id.type)
    IdoSegmentButton btnType;
    @BindView(R.id.subType)
    IdoSegmentButton btnSubType;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.done)
    Button done;

    @BindView(R.id.layPassenger)
    LinearLayout layPassenger;

    @BindView(R.id.layVehicle)
    LinearLayout layVehicle;

    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.line3)
    View line3;

    /**
     * Created in onCreate before any listener or callback runs, so methods reached from those can
     * call it; isValidDoneButton still returns early while it is null.
     */
    private ReservationPresenter mPresenter;

    /**
     * True until the return leg is first selected. That first switch passes true to
     * setReturnVoyageFromDeparture and every later switch passes false.
     */
    boolean isFirstInitilazeReturn = true;

    /**
     * Opens the form for the departure leg.
     */
    public static void start(Context caller, VoyageRequest voyage) {
        start(caller, voyage, Constants.Selection.DEPARTURE);
    }


    /**
     * The extra keys "departure" and "selection" must match those read back in handleIntent. The
     * voyage is wrapped with Parceler because the intent carries it as a Parcelable.
     */
    public static void start(Context caller, VoyageRequest voyage, Constants.Selection selection) {
        Intent intent = new Intent(caller, ReservationActivity.class);
        intent.putExtra("departure", Parcels.wrap(voyage));
        intent.putExtra("selection", selection);

        Navi.newScene(caller)
                .intent(intent)
                .build();
    }

    /**
     * Builds a new map on each call, holding fixed strings under the keys "ur" and "p".
     */
    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ur", "ido://routeplanningmain");
        map.put("p", "RoutePlanningMain");
        return map;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the bound views below are used.
        setContentView(R.layout.activity_reservation_new);
        tvTitle.setText(R.string.buy_ticket);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_header));

        // With nested scrolling off, both lists scroll along with the surrounding NestedScrollView
        // instead of scrolling on their own.
        rvVehicle.setNestedScrollingEnabled(false);
        rvPassenger.setNestedScrollingEnabled(false);

        mPresenter = new ReservationPresenter(this);
        mPresenter.start();

        // Starts the presenter on trip type 0 before any listener is attached, so the first state
        // does not depend on a segment event.
        mPresenter.setTripType(0);
        btnType.setSelectionChangedListener(selection -> {
            mPresenter.setTripType(selection);
        });
        // Trip type 0 hides the sub-type toggle and first sets it back to 0, so the form returns
        // to the departure leg. It then restores the default icons and blue lines. Any other trip
        // type only shows the toggle.
        btnType.setSelectionChangedListener(new IdoSegmentButton.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selection) {
                mPresenter.setTripType(selection);
                isValidDoneButton();
                isVehicleSelectable();
                if (selection == 0) {
                    btnSubType.setSelection(0);
                    btnSubType.setVisibility(View.GONE);
                    tvDeparture.setDrawable(getResources().getDrawable(R.drawable.ic_from));
                    tvArrival.setDrawable(getResources().getDrawable(R.drawable.ic_to));
                    tvDate.setDrawable(getResources().getDrawable(R.drawable.ic_date));
                    line1.setBackgroundColor(getResources().getColor(R.color.water_blue));
                    line2.setBackgroundColor(getResources().getColor(R.color.water_blue));
                    line3.setBackgroundColor(getResources().getColor(R.color.water_blue));
                } else {
                    btnSubType.setVisibility(View.VISIBLE);
                }
            }

        });

        // Sub-type 0 is the departure leg, tinted blue. Any other value is the return leg, tinted
        // orange, and the presenter may seed it from the departure. Either way the labels and
        // lists are then reloaded from the presenter's active voyage.
        btnSubType.setSelectionChangedListener(new IdoSegmentButton.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selection) {
                mPresenter.setSelection(selection);
                isValidDoneButton();
                isVehicleSelectable();
                if (selection == 0) {
                    tvDeparture.setDrawableTint(ContextCompat.getColor(ReservationActivity.this, R.color.water_blue));
                    tvArrival.setDrawableTint(ContextCompat.getColor(ReservationActivity.this, R.color.water_blue));
                    tvDate.setDrawableTint(ContextCompat.getColor(ReservationActivity.this, R.color.water_blue));
                    line1.setBackgroundColor(getResources().getColor(R.color.water_blue));
                    line2.setBackgroundColor(getResources().getColor(R.color.water_blue));
                    line3.setBackgroundColor(getResources().getColor(R.color.water_blue));
                } else {
                    mPresenter.setReturnVoyageFromDeparture(isFirstInitilazeReturn);
                    isFirstInitilazeReturn = false;
                    isVehicleSelectable();
                    tvDeparture.setDrawableTint(ContextCompat.getColor(ReservationActivity.this, R.color.pumpkinOrange));
                    tvArrival.setDrawableTint(ContextCompat.getColor(ReservationActivity.this, R.color.pumpkinOrange));
                    tvDate.setDrawableTint(ContextCompat.getColor(ReservationActivity.this, R.color.pumpkinOrange));
                    line1.setBackgroundColor(getResources().getColor(R.color.pumpkinOrange));
                    line2.setBackgroundColor(getResources().getColor(R.color.pumpkinOrange));
                    line3.setBackgroundColor(getResources().getColor(R.color.pumpkinOrange));

                }

                // Any exception while reloading is only printed, so the done-button check after
                // the block still runs.
                try {
                    setPassengerAdapter(mPresenter.getActiveVoyage().getPassengers());
                    setVehicleAdapter(mPresenter.getActiveVoyage().getVehicles());

                    if (mPresenter.getDeparture() != null) {
                        tvDeparture.setText(mPresenter.getDeparture().getPort().getName());
                    }

                    if (mPresenter.getArrival() != null) {
                        tvArrival.setText(mPresenter.getArrival().getPort().getName());
                    }

                    // A missing date clears the label, so a date from the other leg is not left
                    // showing.
                    if (mPresenter.getDate() == null) {
                        tvDate.setText("");
                    } else {
                        tvDate.setText(DateUtil.format(mPresenter.getDate(), "dd MMMM EEEE"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                isValidDoneButton();
            }


        });

        // The same instance goes into the static field and into mPassengerCallback. onDestroy
        // compares the two to tell whether the statics still belong to this screen.
        passengerCallback = mPassengerCallback = new ReservationContract.ChangePassengerCallback() {
            @Override
            public void onChange() {
                setPassengerAdapter(mPresenter.getActiveVoyage().getPassengers());
            }
        };


        // A passenger type change goes to the presenter first, and only then are the done button
        // and vehicle row rechecked.
        passengerTypeChangeCallback = new ReservationContract.PassengerTypeChangeCallback() {
            @Override
            public void onChange(PassengerType passengerType) {
                mPresenter.setPassengerType(passengerType, true);
                resetSelectionState();
            }

            @Override
            public boolean hasLimit(boolean isPet, int valueCount) {

                // With a vehicle, both limits are checked quietly: pets may reach three times the
                // vehicle count, so 2 vehicles allow a count of 5 to grow but stop it at 6.
                // Without a vehicle, pets are capped at three times the passenger count and other
                // types at 10, and each refusal shows an error.
                if (mPresenter.hasVehicle()) {

                    if (isPet) {
                        return valueCount < mPresenter.getVehicleCount() * 3;
                    } else {
                        return valueCount < mPresenter.getPassengerLimit();
                    }

                } else {

                    if (isPet) {
                        if (valueCount >= mPresenter.getPassengerCount() * 3) {
                            showError(R.string.error_pet_limit_exceeded);
                            return false;
                        }
                    } else {
                        if (valueCount >= 10) {
                            showError(R.string.error_child_limit);
                            return false;
                        }
                    }

                    return true;

                }

            }
        };

        passengerCountZeroCallback = new ReservationContract.PassengerCountZeroCallback() {
            @Override
            public void onChange(PassengerType passengerType) {
                resetSelectionState();
            }
        };

        // Records the vehicle change in the presenter, then rechecks the done button. The info
        // warning is hidden once the vehicle list holds no items.
        vehicleCountCallback = new VehicleCountCallback() {

            @Override
            public void onChange(VehicleType vehicle) {
                mPresenter.setVehicleTypes(vehicle, true);
                isValidDoneButton();

                if (rvVehicle.getAdapter().getItemCount() == 0) {
                    tvWarning.setVisibility(View.GONE);
                }

            }
        };

        // Runs last so the presenter and listeners exist before the intent's voyage is handed
        // over.
        handleIntent();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed on every destroy, even when the static callbacks below are
        // left in place.
        mPresenter.unsubscribe();
        // The four are set together in onCreate; a newer screen's set is left alone.
        if (passengerCallback == mPassengerCallback) {
            vehicleCountCallback = null;
            passengerCallback = null;
            passengerTypeChangeCallback = null;
            passengerCountZeroCallback = null;
        }
    }

    @Override
    public void showError(Throwable throwable) {
        showContent();

        // A dialog is not shown once the activity is finishing, because its window is going away.
        if (!isFinishing()) {
            // Show alert dialog
            DialogUtil.showAlertDialog(this, throwable);
        }
    }

    @Override
    public void showError(int resource) {
        showContent();

        if (!isFinishing()) {
            // Show alert dialog
            DialogUtil.showSingleChoiceAlertDialog(this, resource);
        }
    }

    /**
     * Port labels also decide whether the vehicle row is enabled, so both checks run here. setDate
     * only needs the done-button check.
     */
    @Override
    public void setDeparture(String departure) {
        tvDeparture.setText(departure);
        isValidDoneButton();
        isVehicleSelectable();
    }

    @Override
    public void setArrival(String arrival) {
        tvArrival.setText(arrival);
        isValidDoneButton();
        isVehicleSelectable();
    }

    @Override
    public void setDate(String date) {
        tvDate.setText(date);
        isValidDoneButton();
    }

    @Override
    public void setPassengerAdapter(ArrayList<PassengerType> passengers) {
        // The checks run at once, while the adapter is swapped on the UI thread.
        resetSelectionState();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A new adapter is built on each call, so the list picks up the current vehicle
                // flag, passenger limit and passenger count.
                PassengerAdapter passengerAdapter = new PassengerAdapter(ReservationActivity.this, passengers, mPresenter.hasVehicle(), mPresenter.getPassengerLimit(), mPresenter.getPassengerCount());

                rvPassenger.setHasFixedSize(true);

                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(ReservationActivity.this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);

                rvPassenger.setLayoutManager(layoutManager);

                rvPassenger.setAdapter(passengerAdapter);

            }
        });


    }

    @Override
    public void setVehicleAdapter(ArrayList<VehicleType> vehicles) {
        // An empty or missing list hides both the vehicle list and its warning.
        if (Validate.isEmpty(vehicles)) {
            showEmpty();
            rvVehicle.setVisibility(View.GONE);
            tvWarning.setVisibility(View.GONE);
        } else {

            rvVehicle.setVisibility(View.VISIBLE);
            resetSelectionState();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The vehicle adapter gets a fixed 10 along with the current vehicle count.
                    VehicleAdapter vehicleAdapter = new VehicleAdapter(ReservationActivity.this, vehicles, 10, mPresenter.getVehicleCount());

                    rvVehicle.setHasFixedSize(true);

                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(ReservationActivity.this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);

                    rvVehicle.setLayoutManager(layoutManager);

                    rvVehicle.setAdapter(vehicleAdapter);
                    // The passenger list is rebuilt too, because its adapter takes hasVehicle and
                    // its limits depend on vehicles.
                    setPassengerAdapter(mPresenter.getActiveVoyage().getPassengers());

                    // The warning text comes only from the last vehicle in the list. It is shown
                    // only when that message is non-empty.
                    if (!TextUtils.isEmpty(vehicles.get(vehicles.size()-1).getInfoMessage())) {
                            tvWarning.setVisibility(View.VISIBLE);
                            tvWarning.setText(vehicles.get(vehicles.size()-1).getInfoMessage());
                    }

                }
            });

        }


    }

    @Override
    public boolean isValid() {
        // The && chain stops at the first empty field, so fields after it are not checked.
        return IdoValidator.checkNotEmpty2(mScrollView, tvDeparture)
                && IdoValidator.checkNotEmpty2(mScrollView, tvArrival)
                && IdoValidator.checkNotEmpty2(mScrollView, tvDate);
    }

    @Override
    public void onComplete(VoyageRequest single, VoyageRequest round, Cart cart) {
        showContent();
        // Hands both voyages and the cart to the availability screen, which opens on its
        // "departure" step.
        AvailabilityActivity.start(this, single, round, cart, "departure");
    }


    @Override
    public void showLocationDialog() {
        LocationDialogNew dialogFragment = LocationDialogNew.newInstance(mPresenter.getDeparture(), mPresenter.getArrival(), null, mPresenter.getSelection(), false);
        dialogFragment.show(getSupportFragmentManager());
    }

    // Callbacks

    public static VehicleCountCallback vehicleCountCallback = null;
    /**
     * Static, so they outlive this instance. onCreate assigns all four, and onDestroy clears them
     * only while passengerCallback is still the instance this activity stored in
     * mPassengerCallback.
     */
    public static ReservationContract.ChangePassengerCallback passengerCallback = null;
    public static ReservationContract.PassengerTypeChangeCallback passengerTypeChangeCallback = null;
    public static ReservationContract.PassengerCountZeroCallback passengerCountZeroCallback = null;
    private ReservationContract.ChangePassengerCallback mPassengerCallback;

    // Click Events

    public void resetSelectionState() {
        // Shared by every change handler, so the done button and vehicle row are always recomputed
        // together.
        isValidDoneButton();
        isVehicleSelectable();
    }


    @Override
    public void resetPassenger() {
        rvPassenger.setAdapter(null);
    }

    @OnClick(R.id.departure)
    void showDeparturePorts() {
        // The departure picker gets no arrival and a true flag, while the arrival picker below
        // gets both current ports and false.
        LocationDialogNew dialogFragment = LocationDialogNew.newInstance(mPresenter.getDeparture(), null, null, mPresenter.getSelection(), true);
        dialogFragment.show(getSupportFragmentManager());
    }


    @OnClick(R.id.arrival)
    void showArrivalPorts() {
        LocationDialogNew dialogFragment = LocationDialogNew.newInstance(mPresenter.getDeparture(), mPresenter.getArrival(), null, mPresenter.getSelection(), false);
        dialogFragment.show(getSupportFragmentManager());
    }

    @OnClick(R.id.date)
    void showDateDialog() {
        // The current date and the presenter's minimum date are passed along with the active leg
        // and a fixed tag string.
        DateDialog dialogFragment = DateDialog.newInstance(mPresenter.getDate(), mPresenter.getMinDate(), null, mPresenter.getSelection(), "DATEDIALOG_RESERVATION_DATE");
        dialogFragment.show(getSupportFragmentManager());
    }

    @OnClick(R.id.layPassenger)
    void showPassengerDialog() {
        PassengerDialogNew dialogFragment = PassengerDialogNew.newInstance(mPresenter.getPassengers(), mPresenter.getSelection(), mPresenter.getPassengerLimit(), mPresenter.getPassengerCount(), mPresenter.hasVehicle(), false);
        dialogFragment.show(getSupportFragmentManager());
    }

    @OnClick(R.id.layVehicle)
    void showVehicleDialog() {

        // Nothing opens until both port labels are filled. At the limit an error is shown instead,
        // so with a limit of 2 and 2 vehicles chosen the dialog stays closed.
        if (IdoValidator.checkNotEmpty2(mScrollView, tvDeparture) && IdoValidator.checkNotEmpty2(mScrollView, tvArrival)) {

            if (mPresenter.getVehicleCount() == mPresenter.getVehicleLimit()) {
                showError(R.string.error_max_vehicle);
            } else {
                VehicleDialogNew dialogFragment = VehicleDialogNew.newInstance(mPresenter.getVehicles(), mPresenter.getSelection(), mPresenter.getVehicleLimit());
                dialogFragment.show(getSupportFragmentManager());
            }

        }
    }

    @OnClick(R.id.done)
    void done() {
        // The button is set non-clickable while the form is invalid, so this only runs once
        // isValidDoneButton has accepted the voyages.
        mPresenter.validate();
    }


    private void handleIntent() {
        // Without extras the presenter never receives a voyage and keeps whatever start() set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Constants.Selection selectionType = (Constants.Selection) bundle.getSerializable("selection");
            VoyageRequest voyage = Parcels.unwrap(bundle.getParcelable("departure"));

            // A screen opened for the return leg hides the trip-type toggle and slides in from the
            // bottom on Lollipop and later.
            if (selectionType == Constants.Selection.RETURN) {
                setTitle(R.string.return_info);
                btnType.setVisibility(View.GONE);
                if (Constants.isLollipop())
                    setEnterTransition(new Slide(Gravity.BOTTOM));
            }


            mPresenter.setVoyage(voyage, selectionType);
        }
    }


    @OnClick(R.id.imgBack)
    void back() {
        finish();
    }

    @OnClick(R.id.imgSwapPorts)
    void switchPorts() {
        // Nothing is swapped unless both ports are set. The labels are then rewritten from the
        // presenter, so they show its swapped result.
        if (mPresenter.getDeparture() == null || mPresenter.getArrival() == null)
            return;

        mPresenter.switchPorts();

        tvDeparture.setText(mPresenter.getDeparture().getPort().getName());
        tvArrival.setText(mPresenter.getArrival().getPort().getName());
    }


    public void isValidDoneButton() {
        try {
            if (mPresenter == null) {
                return;
            }

            boolean isValid;

            // A single trip needs only the departure voyage to be complete. Any other trip type
            // also needs the return voyage.
            if (mPresenter.getTripType() == Constants.TripType.SINGLE) {
                isValid = voyageValid(mPresenter.getDepartureVoyage());
            } else {
                isValid = voyageValid(mPresenter.getDepartureVoyage())
                        && voyageValid(mPresenter.getReturnVoyage());
            }

            // The done button is styled and made clickable or not to match the result.
            if (isValid) {
                done.setTextColor(getResources().getColor(R.color.white));
                done.setBackgroundResource(R.drawable.button_orange_new);
                done.setClickable(true);
            } else {
                done.setTextColor(getResources().getColor(R.color.black30));
                done.setBackgroundResource(R.drawable.button_grey);
                done.setClickable(false);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    private void isVehicleSelectable() {
        // The vehicle row stays disabled until both ports are chosen and the presenter offers at
        // least one vehicle type.
        if (mPresenter.getDeparture() == null || mPresenter.getArrival() == null
                || Validate.isEmpty(mPresenter.getVehicles())) {

            layVehicle.setClickable(false);
            layVehicle.setBackgroundResource(R.drawable.button_grey_disable);
        } else {

            layVehicle.setClickable(true);
            layVehicle.setBackgroundResource(R.drawable.button_grey);
            twVehicle.setTextColor(getResources().getColor(R.color.black));

        }
    }

    public boolean voyageValid(VoyageRequest voyage) {
        // One passenger or one vehicle is enough, so 0 passengers and 1 vehicle still count as a
        // complete voyage. Departure, arrival and date must all be set as well.
        boolean passengerVehicleCheck = (voyage.getPassengers().size() + voyage.getVehicles().size()) > 0;

        return voyage.getDeparture() != null
                && voyage.getArrival() != null
                && voyage.getDate() != null
                && passengerVehicleCheck;
    }

}
