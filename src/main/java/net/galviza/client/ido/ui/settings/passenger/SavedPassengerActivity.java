/*
 * Shows the user's saved passengers, lets the user add one by first choosing a passenger type, and
 * confirms before deleting. onCreate sets the header, installs the static passengerTypeCallback
 * and starts SavedPassengerPresenter, whose results arrive through showPassengers,
 * showPassengerTypes and showDeleteDialog. Adding runs in steps. add asks the presenter for
 * passenger types, showPassengerTypes opens PassengerDialogNew, and a type reported to
 * passengerTypeCallback opens AddPassengerActivity in add mode. onDestroy calls the presenter's
 * unsubscribe and clears passengerTypeCallback while it is still this screen's.
 */
package net.galviza.client.ido.ui.settings.passenger;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.ui.base.NavigationListActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.reservation.selection.passenger.PassengerDialogNew;
import net.galviza.client.ido.ui.settings.passenger.detail.AddPassengerActivity;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Validate;

public class SavedPassengerActivity extends NavigationListActivity implements SavedPassengerContract.View {

    /**
     * Static, so code with no reference to this activity can report the chosen type. It is
     * reassigned on every onCreate and then refers to the newest instance.
     */
    public static PassengerTypeCallback passengerTypeCallback;
    @BindView(R.id.imgBack) ImageView imgBack;
    @BindView(R.id.imgLogo) ImageView imgLogo;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindString(R.string.alert_delete_title) String strDelete;

    private SavedPassengerAdapter mAdapter;
    private SavedPassengerPresenter mPresenter;
    private PassengerTypeCallback mPassengerTypeCallback;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_passenger_new);
        tvTitle.setText(R.string.saved_passengers);
        imgLogo.setImageResource(R.drawable.ic_name);

        passengerTypeCallback = new PassengerTypeCallback() {
            @Override
            public void onSelect(PassengerType passengerType) {
                AddPassengerActivity.start(SavedPassengerActivity.this, passengerType, "add");
            }
        };
        mPassengerTypeCallback = passengerTypeCallback;

        mPresenter = new SavedPassengerPresenter(this);
        mPresenter.start();
    }

    @Override public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "SavedPassenger");
        return map;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_add, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if (passengerTypeCallback == mPassengerTypeCallback) {
            passengerTypeCallback = null;
        }
        mPresenter.unsubscribe();
    }

    @Override public void onRetry() {
        super.onRetry();

        mPresenter.getPassengers();
    }

    @Override public void showDeleteDialog(Passenger passenger) {
        if (!isFinishing()) {
            // The message uses name then surname, separated by one space, the same way the row
            // displays it. For example, name X and surname Y give "X Y".
            String message = String.format("%s %s", passenger.getName(), passenger.getSurname());
            // Confirming runs setDeletePassenger. Dismissing the dialog leaves the list untouched.
            DialogUtil.showMultiChoiceAlertDialog(this, strDelete, getString(R.string.alert_passenger_delete_message, message), dialog -> setDeletePassenger(passenger));
        }
    }

    @Override public void showPassengers(ArrayList<Passenger> passengers) {
        if (Validate.isEmpty(passengers)) {
            showEmpty();
        } else {
            showContent();

            // The first non-empty result creates the adapter. Later results only swap its list
            // through reload.
            if (getAdapter() == null) {
                mAdapter = new SavedPassengerAdapter(this, passengers);
                setHasFixedSize(true);
                setAdapter(mAdapter);
            } else {
                mAdapter.reload(passengers);
            }
        }
    }

    /**
     * An empty type list shows the empty state instead of the picker. Otherwise the content stays
     * visible and the dialog opens on top of it.
     */
    @Override public void showPassengerTypes(ArrayList<PassengerType> types) {
        if (Validate.isEmpty(types)) {
            showEmpty();
        } else {
            showContent();
            PassengerDialogNew.newInstance(types).show(getSupportFragmentManager());
        }
    }

    @OnClick(R.id.btn_add)
    void add() {
        mPresenter.getPassengerTypes();
    }

    /**
     * Back finishes this screen and then starts HomeActivity, instead of returning to whatever
     * screen was underneath.
     */
    @OnClick(R.id.imgBack)
    void back() {
        finish();
        HomeActivity.start(this);
    }

    /**
     * The presenter is asked to delete the passenger, and the row is removed from the adapter
     * straight away without waiting for the presenter's result. Removal matches through
     * ArrayList.remove, that is, by Passenger.equals.
     */
    private void setDeletePassenger(Passenger passenger) {
        mPresenter.delete(passenger);
        mAdapter.deletePassenger(passenger);
    }
}
