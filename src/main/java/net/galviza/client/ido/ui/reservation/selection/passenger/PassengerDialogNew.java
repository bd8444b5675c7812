/*
 * A dialog for choosing passenger counts per type. newInstance stores its inputs in the arguments
 * bundle and in static fields. handleIntent reads them back in onActivityCreated and starts a
 * PassengerPresenter, whose results reach showPassengers and a PassengerListAdapterNew. Done posts
 * the adapter's edited list with the selection on the event bus. A dialog created without a limit
 * runs in left-menu mode.
 */
package net.galviza.client.ido.ui.reservation.selection.passenger;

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
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.base.BaseDialogListFragmentNew;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.util.Validate;

import org.parceler.Parcels;

public class PassengerDialogNew extends BaseDialogListFragmentNew implements PassengerContract.View {
    /**
     * These statics are shared by every instance; newInstance sets them, and handleIntent restores
     * them from the bundle when a limit is present.
     */
    public static int mLimit;
    public static int mPassengerCount;
    public static boolean isLeftMenu;
    /**
     * Set when the first passenger list is shown so others can close this dialog, and cleared in
     * onDestroy.
     */
    public static PassengerCallback passengerCallback;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private PassengerListAdapterNew mAdapter;
    private PassengerPresenter mPresenter;

    public static PassengerDialogNew newInstance(ArrayList<PassengerType> data, Constants.Selection selection, int limit, int passengerCount, boolean hasRiderInVehicle, boolean showCheckImage) {

        final Bundle bundle = new Bundle();
        bundle.putParcelable("data", Parcels.wrap(data));
        bundle.putSerializable("selection", selection);
        mPassengerCount = passengerCount;
        mLimit = limit;
        bundle.putInt("limit", limit);
        bundle.putInt("count", passengerCount);
        bundle.putBoolean("vehicle", hasRiderInVehicle);
        bundle.putBoolean("favorite", showCheckImage);
        isLeftMenu = false;
        final PassengerDialogNew dialog = new PassengerDialogNew();
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Leaves out limit, count, selection and vehicle, so handleIntent sets isLeftMenu, reads limit
     * 0 and selection null, and leaves mLimit and mPassengerCount at their last values.
     */
    public static PassengerDialogNew newInstance(ArrayList<PassengerType> data) {

        final Bundle bundle = new Bundle();
        bundle.putParcelable("data", Parcels.wrap(data));
        bundle.putBoolean("favorite", true);
        isLeftMenu = true;
        final PassengerDialogNew dialog = new PassengerDialogNew();
        dialog.setArguments(bundle);

        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_passenger_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleIntent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter's subscriptions together with the view.
        mPresenter.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        passengerCallback = null;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        mPresenter.getPassengerTypes();
    }

    @Override
    public void showPassengers(ArrayList<PassengerType> list, boolean hasRiderInVehicle, int limit) {
        if (Validate.isEmpty(list)) {
            showEmpty();
            return;
        }
        showContent();

        // The adapter is built on the first non-empty result, and later results only reload it.
        if (getAdapter() == null) {
            passengerCallback = new PassengerCallback() {
                @Override
                public void onDismiss() {
                    PassengerDialogNew.this.dismiss();
                }
            };
            // The adapter takes the static mLimit and mPassengerCount, not the limit argument of
            // this method.
            setAdapter(mAdapter = new PassengerListAdapterNew(getActivity(), list, hasRiderInVehicle, mPresenter.getSelection(), mLimit, mPassengerCount));
            setHasFixedSize(true);
            setSupportsChangeAnimations(false);
        } else {
            mAdapter.reload(list);
        }
    }

    @OnClick(R.id.btnDone)
    void done() {
        if (mAdapter != null) {
            // Posts the adapter's current list, with the counts as edited, plus the selection. If
            // no list was ever shown, nothing is posted and the dialog just closes.
            Bus.getInstance().post(new Event.OnPassengerSelected(mAdapter.getData(), mPresenter.getSelection()));
        }
        dismiss();
    }

    private void handleIntent() {

        tvTitle.setText(R.string.select_passenger_type);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_passenger));

        final Bundle bundle = getArguments();
        if (bundle != null) {
            final ArrayList<PassengerType> data = Parcels.unwrap(bundle.getParcelable("data"));
            final Constants.Selection selection = (Constants.Selection) bundle.getSerializable("selection");
            final int limit = bundle.getInt("limit");
            // The presence of a limit key marks the reservation mode; without it the dialog is in
            // left-menu mode.
            isLeftMenu = !bundle.containsKey("limit");
            if (!isLeftMenu) {
                mLimit = limit;
                mPassengerCount = bundle.getInt("count");
            }
            final boolean hasRidersInVehicle = bundle.getBoolean("vehicle");
            final boolean showCheckImage = bundle.getBoolean("favorite");
            // The presenter receives the bundle limit, which is 0 in left-menu mode.
            mPresenter = new PassengerPresenter(this, selection, hasRidersInVehicle, limit, showCheckImage);
            mPresenter.start(data);
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        dismiss();
    }
}
