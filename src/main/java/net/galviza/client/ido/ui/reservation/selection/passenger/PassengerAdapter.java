/*
 * Shows one row per passenger type, each with a count and increment and decrement buttons. It
 * keeps a running count of passengers that are neither pets nor children and checks it against
 * mLimit. Pets and children bypass that limit but are checked by ReservationActivity's hasLimit
 * callback. Changes are reported through ReservationActivity's static callbacks, and a type whose
 * count drops to zero is removed from the list.
 */
package net.galviza.client.ido.ui.reservation.selection.passenger;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.ui.reservation.ReservationActivity;

public class PassengerAdapter extends RecyclerView.Adapter<PassengerAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final boolean mHasVehicle;
    private final Context mContext;
    private final int mLimit;
    private ArrayList<PassengerType> mData;
    /**
     * Counts only non-pet, non-child passengers. It starts from the constructor value and is not
     * reset by reload.
     */
    private int mCurrentPassengerCount;

    public PassengerAdapter(Context context, ArrayList<PassengerType> values, boolean hasVehicle, int limit, int currentPassengerCount) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mHasVehicle = hasVehicle;
        mLimit = limit;
        mData = values;
        mCurrentPassengerCount = currentPassengerCount;
    }

    public void reload(ArrayList<PassengerType> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<PassengerType> getData() {
        return mData;
    }

    private PassengerType getItem(int position) {
        return mData.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_increment_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgLogo)
        ImageView imgLogo;
        @BindView(R.id.increment)
        ImageView btnIncrement;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.name)
        TextView name;

        @BindString(R.string.adult)
        String strAdult;
        @BindString(R.string.in_vehicle_passenger)
        String strVehiclePassenger;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(PassengerType data) {
            count.setText(String.valueOf(data.getCount()));
            // The count is drawn as selected only while it is above zero.
            count.setSelected(data.getCount() > 0);
            // DISC08 is labelled as an in-vehicle passenger when a vehicle is booked
            if (TextUtils.equals(data.getId(), "DISC08")) {
                name.setText(mHasVehicle ? strVehiclePassenger : strAdult);
            } else {
                name.setText(data.getLabel());
            }
            imgLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_person));
        }

        @OnClick(R.id.increment)
        void increment() {
            try {
                PassengerType passengerType = getItem(getAdapterPosition());
                boolean isInfant = passengerType.isPet() || passengerType.isChild();
                // With a limit of 5 and 5 passengers already counted, an adult increment is
                // ignored, while a child or pet may still be added if hasLimit allows it.
                if (mCurrentPassengerCount < mLimit || isInfant) {
                    // hasLimit receives the pet flag and the count before the increment; false
                    // stops the increment.
                    if (isInfant && !ReservationActivity.passengerTypeChangeCallback.hasLimit(passengerType.isPet(),passengerType.getCount()))
                        return;
                    passengerType.setCount(passengerType.getCount() + 1);
                    notifyItemChanged(getAdapterPosition());
                    // Pets and children leave mCurrentPassengerCount unchanged and trigger no
                    // onChange call.
                    if(isInfant)
                        return;
                    mCurrentPassengerCount++;
                    ReservationActivity.passengerTypeChangeCallback.onChange(passengerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @OnClick(R.id.decrement)
        void decrement() {
            try {
                PassengerType passengerType = getItem(getAdapterPosition());
                if (passengerType.getCount() > 0) {
                    passengerType.setCount(passengerType.getCount() - 1);

                    // At zero the row is removed, and its position is read before the full
                    // refresh.
                    if (passengerType.getCount() == 0) {
                        if (!passengerType.isPet() && !passengerType.isChild())
                            mCurrentPassengerCount--;
                        mData.remove(getAdapterPosition());
                        notifyDataSetChanged();
                        // This path reports only through passengerCountZeroCallback; onChange is
                        // not called.
                        ReservationActivity.passengerCountZeroCallback.onChange(passengerType);
                        return;
                    } else {
                        notifyItemChanged(getAdapterPosition());
                        // Pets and children are reduced in place without touching
                        // mCurrentPassengerCount or calling onChange.
                        if (passengerType.isPet() || passengerType.isChild())
                            return;
                        mCurrentPassengerCount--;
                    }
                    ReservationActivity.passengerTypeChangeCallback.onChange(passengerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
