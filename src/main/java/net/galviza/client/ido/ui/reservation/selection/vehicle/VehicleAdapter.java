package net.galviza.client.ido.ui.reservation.selection.vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.ui.reservation.ReservationActivity;

/**
 * The chosen vehicle types of the reservation screen, each with its count and +/- buttons. The
 * list is the active voyage's own vehicle list: a changed count goes to
 * ReservationActivity.vehicleCountCallback, whose presenter also drops a type whose count
 * reaches 0.
 */
public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final int mLimit;
    private final ArrayList<VehicleType> mData;
    private int mCurrentVehicleCount;

    public VehicleAdapter(Context context, ArrayList<VehicleType> values, int limit, int currentVehicleCount) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLimit = limit;
        mData = values;
        mCurrentVehicleCount = currentVehicleCount;
    }

    private VehicleType getItem(int position) {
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(VehicleType data) {
            count.setText(String.valueOf(data.getCount()));
            count.setSelected(data.getCount() > 0);
            name.setText(data.getName());
            imgLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_car));
        }

        @OnClick(R.id.increment)
        void increment() {
            try {
                VehicleType vehicleType = getItem(getAdapterPosition());
                if (mCurrentVehicleCount < mLimit) {
                    vehicleType.setCount(vehicleType.getCount() + 1);
                    notifyItemChanged(getAdapterPosition());
                    mCurrentVehicleCount++;
                    ReservationActivity.vehicleCountCallback.onChange(vehicleType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnClick(R.id.decrement)
        void decrement() {
            try {
                VehicleType vehicleType = getItem(getAdapterPosition());
                if (vehicleType.getCount() > 0) {
                    vehicleType.setCount(vehicleType.getCount() - 1);
                    mCurrentVehicleCount--;
                    ReservationActivity.vehicleCountCallback.onChange(vehicleType);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
