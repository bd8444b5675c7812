/*
 * Lists the user's saved vehicles and lets them add, edit or delete one. onCreate sets the header,
 * installs the static type callback and starts the presenter, which feeds showVehicles. The add
 * button asks the presenter for vehicle types, and showVehicleTypes opens a type dialog;
 * vehicleTypeCallback opens the add screen for a selected type. Deletion goes through a confirm
 * dialog, after which both the presenter and the adapter drop the vehicle. onDestroy releases the
 * presenter's subscriptions and clears vehicleTypeCallback while it is still this screen's.
 */
package net.galviza.client.ido.ui.settings.vehicle;

import android.os.Bundle;
import android.view.Menu;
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
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.ui.base.NavigationListActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.reservation.selection.vehicle.VehicleDialogNew;
import net.galviza.client.ido.ui.settings.vehicle.detail.AddVehicleActivity;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Validate;

public class SavedVehicleActivity extends NavigationListActivity implements SavedVehicleContract.View {

    private SavedVehiclePresenter mPresenter;
    private SavedVehicleAdapter mAdapter;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindString(R.string.alert_delete_title)
    String strDelete;

    /**
     * Static, so other classes can reach it without a reference to this activity; each onCreate
     * replaces it with a callback bound to the newest instance.
     */
    public static VehicleTypeCallback vehicleTypeCallback;

    private VehicleTypeCallback mTypeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_vehicle);
        tvTitle.setText(R.string.saved_vehicles);
        imgLogo.setImageResource(R.drawable.ic_car);
        vehicleTypeCallback = mTypeCallback = new VehicleTypeCallback() {
            @Override
            public void onSelect(VehicleType type) {
                AddVehicleActivity.start(SavedVehicleActivity.this, type, "add");
            }
        };
        mPresenter = new SavedVehiclePresenter(this);
        mPresenter.start();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "SavedVehicle");
        return map;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vehicleTypeCallback == mTypeCallback) {
            vehicleTypeCallback = null;
        }
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        mPresenter.getVehicles();
    }

    @Override
    public void showDeleteDialog(Vehicle vehicle) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window;
        // only the confirm choice triggers deletion.
        if (!isFinishing()) {
            DialogUtil.showMultiChoiceAlertDialog(
                    SavedVehicleActivity.this,
                    strDelete,
                    getString(R.string.alert_vehicle_delete_message, vehicle.getPlate()),
                    dialog -> setDeleteVehicle(vehicle));
        }
    }

    @Override
    public void showVehicles(ArrayList<Vehicle> vehicles) {
        if (Validate.isEmpty(vehicles)) {
            showEmpty();
            return;
        }
        showContent();
        // The adapter is created for the first non-empty list and reused after that, with reload
        // swapping in each new list.
        if (getAdapter() == null) {
            mAdapter = new SavedVehicleAdapter(this, vehicles);
            setHasFixedSize(true);
            setAdapter(mAdapter);
        } else {
            mAdapter.reload(vehicles);
        }
    }

    @Override
    public void showVehicleTypes(ArrayList<VehicleType> types) {
        // With no types, the screen switches to its empty state instead of opening the dialog.
        if (Validate.isEmpty(types)) {
            showEmpty();
            return;
        }
        showContent();
        VehicleDialogNew.newInstance(types).show(getSupportFragmentManager());
    }

    @OnClick(R.id.btn_add)
    void add() {
        mPresenter.getVehicleTypes();
    }

    @OnClick(R.id.imgBack)
    void back() {
        finish();
        HomeActivity.start(SavedVehicleActivity.this);
    }

    //region Helpers

    private void setDeleteVehicle(Vehicle vehicle) {
        // Removes the vehicle through the presenter and also from the adapter's list at once, so
        // the row disappears without a reload.
        mPresenter.delete(vehicle);
        mAdapter.deleteVehicle(vehicle);
    }

    //endregion
}
