package net.galviza.client.ido.ui.reservation.selection.vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.support.view.FTextView;

class VehicleListAdapterNew extends RecyclerView.Adapter<VehicleListAdapterNew.ViewHolder> {
    private final LayoutInflater mInflater;
    private final VehicleDialogNew mDialog;
    private final ArrayList<VehicleType> mData;

    VehicleListAdapterNew(Context context, ArrayList<VehicleType> vehicleTypes, VehicleDialogNew dialog) {
        mInflater = LayoutInflater.from(context);
        mData = vehicleTypes;
        mDialog = dialog;
    }

    private VehicleType getItem(int position) {
        return mData.get(position);
    }

    @Override
    public VehicleListAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_passenger_new, parent, false));
    }

    @Override
    public void onBindViewHolder(VehicleListAdapterNew.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        FTextView name;

        ViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) mDialog.select(getItem(position));
            });
        }

        void bind(VehicleType vehicleType) {
            name.setText(vehicleType.getName());
        }
    }
}
