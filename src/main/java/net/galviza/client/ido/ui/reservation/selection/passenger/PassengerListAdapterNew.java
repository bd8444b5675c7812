/*
 * Shows passenger types as rows and turns a tap into a selection. Each row shows the type's label,
 * except for one id, whose label depends on whether a vehicle is in the booking. A tap first
 * enforces the passenger limit. It then calls the dialog's static passengerCallback.onDismiss.
 * Last, it hands the chosen type to the saved-passenger screen's static callback or posts it on
 * the event bus, depending on the dialog's static isLeftMenu flag.
 */
package net.galviza.client.ido.ui.reservation.selection.passenger;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.settings.passenger.SavedPassengerActivity;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.view.FTextView;

class PassengerListAdapterNew extends RecyclerView.Adapter<PassengerListAdapterNew.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final boolean mHasVehicle;
    private final Constants.Selection mSelection;
    /**
     * The limit and passenger count are fixed at construction; reload replaces only the list, so
     * the limit check keeps using these values.
     */
    private final int mLimit;
    private final int mPassengerCount;
    private ArrayList<PassengerType> mData;

    PassengerListAdapterNew(Context context, ArrayList<PassengerType> passengerTypes, boolean hasVehicle, Constants.Selection selection, int limit, int passengerCount) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mHasVehicle = hasVehicle;
        mData = passengerTypes;
        mSelection = selection;
        mLimit = limit;
        mPassengerCount = passengerCount;
    }

    /**
     * Swaps the backing list and redraws every row; the list is used as given, without copying.
     */
    void reload(ArrayList<PassengerType> passengerTypes) {
        mData = passengerTypes;
        notifyDataSetChanged();
    }

    ArrayList<PassengerType> getData() {
        return mData;
    }

    private PassengerType getItem(int position) {
        return mData.get(position);
    }

    @Override
    public PassengerListAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_passenger_new, parent, false));
    }

    @Override
    public void onBindViewHolder(PassengerListAdapterNew.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        FTextView name;

        @BindString(R.string.adult)
        String strAdult;
        @BindString(R.string.in_vehicle_passenger)
        String strVehiclePassenger;
        @BindString(R.string.error_max_passenger)
        String strError;

        ViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {

                // The position is NO_POSITION while the row is being removed or the data has just
                // changed; the tap is ignored then.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                PassengerType type = getItem(position);
                // The count is set to 1 on the list item itself before the limit check, so it
                // stays set even when the tap is then rejected.
                type.setCount(1);

                // Pets, children and left-menu mode skip the limit. Example: with limit 4 and
                // count 4, an adult tap shows the error and stops; with count 3 it goes through.
                if (!PassengerDialogNew.isLeftMenu
                        && !type.isPet()
                        && !type.isChild()) {
                    if (mPassengerCount == mLimit) {
                        DialogUtil.showSingleChoiceAlertDialog(mContext, strError);
                        return;
                    }
                }

                // Any exception from the dismiss call is printed, and the selection still goes
                // ahead.
                try {
                    PassengerDialogNew.passengerCallback.onDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (PassengerDialogNew.isLeftMenu) {
                    SavedPassengerActivity.passengerTypeCallback.onSelect(mData.get(position));
                } else {
                    Bus.getInstance().post(new Event.OnPassengerSelected(type, mSelection));
                }
            });
        }

        void bind(PassengerType passengerType) {
            // TextUtils.equals accepts a null id without throwing.
            if (TextUtils.equals(passengerType.getId(), "DISC08")) {
                name.setText(mHasVehicle ? strVehiclePassenger : strAdult);
            } else {
                name.setText(passengerType.getLabel());
            }
        }
    }
}
