/*
 * Shows one row per saved vehicle, with its plate and an LPG icon that appears only for LPG
 * vehicles. The adapter keeps the list reference it is given; reload swaps it and deleteVehicle
 * removes from it, and both redraw every row. A row's remove button deletes nothing itself: it
 * posts an OnVehicleDeleted event on the shared bus. The edit button opens AddVehicleActivity in
 * edit mode.
 */
package net.galviza.client.ido.ui.settings.vehicle;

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
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.settings.vehicle.detail.AddVehicleActivity;
import net.galviza.support.component.rx.Bus;

public class SavedVehicleAdapter extends RecyclerView.Adapter<SavedVehicleAdapter.ViewHolder> {

    private final Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Vehicle> mData;

    public SavedVehicleAdapter(Context context, ArrayList<Vehicle> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    void reload(ArrayList<Vehicle> vehicles) {
        mData = vehicles;
        notifyDataSetChanged();
    }

    private Vehicle getItem(int position) {
        return mData.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_saved_vehicle_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //region ViewHolder

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView plate;

        @BindView(R.id.edit)
        ImageView edit;

        @BindView(R.id.remove)
        ImageView remove;

        @BindView(R.id.lpg)
        ImageView lpg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Vehicle vehicle) {
            plate.setText(vehicle.getPlate());
            lpg.setVisibility(vehicle.isLpg() ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.remove)
        void delete() {
            // Reads the vehicle at the holder's current adapter position, so the row's data is
            // looked up at click time rather than captured when the row was bound.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            Vehicle vehicle = getItem(position);
            Bus.getInstance().post(new Event.OnVehicleDeleted(vehicle));
        }

        @OnClick(R.id.edit)
        void edit() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            Vehicle vehicle = getItem(position);
            notifyDataSetChanged();

            AddVehicleActivity.start(mContext, vehicle, "edit");

        }
    }

    //endregion


    public void deleteVehicle(Vehicle vehicle) {
        // List.remove(Object) matches by the Vehicle's equals and drops only the first match; a
        // vehicle that is not in the list changes nothing.
        mData.remove(vehicle);
        notifyDataSetChanged();
    }
}
