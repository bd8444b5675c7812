package net.galviza.client.ido.ui.reservation.selection.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.base.BaseDialogListFragmentNew;
import net.galviza.client.ido.ui.settings.vehicle.SavedVehicleActivity;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.util.Validate;

import org.parceler.Parcels;

/**
 * Lists the vehicle types it is given; tapping one closes the dialog and reports the type. From
 * the reservation screen the type goes out as an {@link Event.OnVehicleSelected} with count 1 for
 * the given selection; from the saved vehicles screen (the one-argument newInstance) it goes to
 * SavedVehicleActivity.vehicleTypeCallback.
 */
public class VehicleDialogNew extends BaseDialogListFragmentNew {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private Constants.Selection mSelection;
    private boolean mIsLeftMenu;

    public static VehicleDialogNew newInstance(ArrayList<VehicleType> data, Constants.Selection selection, int limit) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("data", Parcels.wrap(data));
        bundle.putSerializable("selection", selection);
        bundle.putInt("limit", limit);

        final VehicleDialogNew dialog = new VehicleDialogNew();
        dialog.setArguments(bundle);

        return dialog;
    }

    public static VehicleDialogNew newInstance(ArrayList<VehicleType> data) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("data", Parcels.wrap(data));
        bundle.putBoolean("leftMenu", true);

        final VehicleDialogNew dialog = new VehicleDialogNew();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vehicle_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleIntent();
    }

    void select(VehicleType type) {
        dismiss();

        if (mIsLeftMenu) {
            SavedVehicleActivity.vehicleTypeCallback.onSelect(type);
        } else {
            VehicleType item = type.clone();
            item.setCount(1);
            Bus.getInstance().post(new Event.OnVehicleSelected(item, mSelection));
        }
    }

    private void handleIntent() {
        tvTitle.setText(R.string.vehicle_type);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_vehicle));

        final Bundle bundle = getArguments();
        if (bundle != null) {
            final ArrayList<VehicleType> data = Parcels.unwrap(bundle.getParcelable("data"));
            mSelection = (Constants.Selection) bundle.getSerializable("selection");
            mIsLeftMenu = bundle.getBoolean("leftMenu");

            if (Validate.isEmpty(data)) {
                showEmpty();
                return;
            }
            showContent();
            setAdapter(new VehicleListAdapterNew(getActivity(), data, this));
            setHasFixedSize(true);
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        dismiss();
    }
}
