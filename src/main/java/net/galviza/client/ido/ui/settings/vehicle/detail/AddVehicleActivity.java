/*
 * Screen for adding or editing a saved vehicle. Static start methods put a parceled Vehicle or
 * VehicleType under "data", a selection id and a mode string into the intent. onCreate builds the
 * presenter, then handleIntent reads the mode. "add" starts a new vehicle of the given type; any
 * other mode loads an existing vehicle, looks up its type for the brand list and relabels the
 * button as update. Save copies the form into the presenter's vehicle and passes the old plate so
 * an edit replaces the stored record; on completion a created event is posted on the bus and the
 * screen closes.
 */
package net.galviza.client.ido.ui.settings.vehicle.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.util.Navi;
import net.galviza.support.util.ToastUtil;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FTextView;

import org.parceler.Parcels;

public class AddVehicleActivity extends NavigationActivity implements AddVehicleContract.View {

    /**
     * Intent extra key for the mode string, which handleIntent compares with "add".
     */
    private static final String TYPE = "TYPE";
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.brand)
    IdoLabelMaterial spBrand;
    @BindView(R.id.plate)
    IdoEditLabelMaterial etPlate;
    @BindView(R.id.lpg)
    SwitchCompat chkLpg;
    @BindView(R.id.tv_vehicle_type)
    FTextView tvVehicleType;
    @BindView(R.id.save)
    FButton btnSave;

    @BindString(R.string.vehicle_type)
    String strType;
    @BindString(R.string.vehicle_brand)
    String strBrand;
    @BindString(R.string.update)
    String strUdate;

    /**
     * Uses R.id.home as the selection id; type is the mode string.
     */
    public static void start(Context context, Vehicle item, String type) {
        start(context, item, R.id.home, type);
    }

    public static void start(Context context, VehicleType type, String mType) {
        start(context, type, R.id.home, mType);
    }

    /**
     * The Vehicle goes under "data", and handleIntent unwraps it as a Vehicle in every mode except
     * "add".
     */
    public static void start(Context context, Vehicle item, int selectionID, String type) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra("data", Parcels.wrap(item));
        intent.putExtra("selection", selectionID);
        intent.putExtra(TYPE, type);
        Navi.newScene(context).intent(intent).build();
    }

    /**
     * Same extras with a VehicleType under "data"; only mode "add" unwraps "data" as a
     * VehicleType.
     */
    public static void start(Context context, VehicleType type, int selectionID, String mType) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra("data", Parcels.wrap(type));
        intent.putExtra("selection", selectionID);
        intent.putExtra(TYPE, mType);
        Navi.newScene(context).intent(intent).build();
    }

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Vehicle unwrapped from the intent in edit mode.
     */
    Vehicle vehicle;
    /**
     * Type whose brands the brand picker lists. It is set from the intent in add mode or later
     * through setBrands; while it is null, selectBrand does nothing.
     */
    VehicleType vehicleType;

    VehicleBrand activeBrand;

    private AddVehiclePresenter mPresenter;
    /**
     * Plate before editing. It stays empty in add mode, which the presenter treats as a plain
     * insert rather than a replacement.
     */
    String oldPlate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_new);
        enableBackButton();
        tvTitle.setText(R.string.saved_vehicles);
        // The presenter must exist before handleIntent runs, because handleIntent calls it.
        mPresenter = new AddVehiclePresenter(this);

        handleIntent();

        if (Constants.isLollipop()) {
            setEnterTransition(new Slide(Gravity.BOTTOM));
        }
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> theMap = new HashMap<>();
        theMap.put("p", "NewSavedVehicle");
        return theMap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's subscriptions and closes its Realm.
        mPresenter.unsubscribe();
    }

    @Override
    public void setPlate(String value) {
        etPlate.setText(value);
    }

    @Override
    public void setBrand(String value) {
        spBrand.setValue(value);
    }

    @Override
    public void setHasLpg(boolean hasLpg) {
        chkLpg.setChecked(hasLpg);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setTypeEnabled(boolean enabled) {
    }

    @Override
    public void showTypeProgress() {
    }

    @Override
    public void showBrandProgress() {
    }

    @Override
    public void setBrands(VehicleType type) {
        // Only stores the type; the brand list is built when the picker opens.
        vehicleType = type;
    }

    @OnClick(R.id.brand)
    void selectBrand() {
        if (vehicleType == null) {
            return;
        }

        ArrayList<String> items = new ArrayList<>();

        // Names are listed in the order getBrands returns them, so the dialog's index maps back to
        // the same brand when it is looked up again.
        for (VehicleBrand item : mPresenter.getBrands(vehicleType)) {
            items.add(item.getName());
        }

        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            SimpleDialog.create(this).mode(3)
                    .title(getString(R.string.vehicle_brand))
                    .items(items, (dialog, which, text) -> spBrand.setValue(mPresenter.getBrands(vehicleType).get(which).getName()))
                    .build().show();
        }
    }

    @Override
    public void onSaveComplete() {
        ToastUtil.show(this, R.string.success_save_vehicle);

        // A SavedVehiclePresenter listening on the bus reloads its list when it receives this
        // event.
        Bus.getInstance().post(new Event.OnVehicleCreated(mPresenter.getVehicle()));
        supportFinishAfterTransition();
    }

    @OnClick(R.id.save)
    void save() {
        // Calling both checks here runs each of them even when the short-circuit condition below
        // stops after the first failure.
        etPlate.isValid();
        spBrand.isValid(false);

        // The plate must pass its field check and the licence-plate check, and the brand must be
        // valid, before anything is saved.
        if (etPlate.isValid() && IdoValidatorNew.checkLicensePlateValid(mScrollView, etPlate) && spBrand.isValid(false)) {
            Vehicle vehicle = mPresenter.getVehicle();
            // Form values overwrite the presenter's working vehicle. The plate is trimmed, so " AB
            // 12 " is stored as "AB 12".
            vehicle.setTypeName(tvVehicleType.getText().toString());
            vehicle.setBrand(spBrand.getValue());
            vehicle.setPlate(etPlate.getText().trim());
            vehicle.setLpg(chkLpg.isChecked());
            mPresenter.save(vehicle, oldPlate);
        }
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Expects a TYPE string in the extras; every start method puts one there.
            if (bundle.getString(TYPE).equals("add")) {
                vehicleType = Parcels.unwrap(bundle.getParcelable("data"));
                mPresenter.setVehicle(null);
                // setVehicle(null) must come first so setType has a working vehicle to write the
                // type code into.
                mPresenter.setType(vehicleType);
                mPresenter.getBrands(vehicleType);
                tvVehicleType.setText(vehicleType.getName());
            } else {
                vehicle = Parcels.unwrap(bundle.getParcelable("data"));
                // The type lookup runs asynchronously and later hands the matching type to
                // setBrands.
                mPresenter.getVehicleTypes(vehicle);
                mPresenter.setVehicle(this.vehicle);
                tvVehicleType.setText(this.vehicle.getTypeName());
                // Keeps the original plate so save can remove the old record even if the plate is
                // edited.
                oldPlate = vehicle.getPlate();
                btnSave.setText(strUdate);
            }
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        finish();
    }
}
