/*
 * Lists saved passengers in a RecyclerView, each row showing the full name with edit and remove
 * icons. Remove only posts Event.OnPassengerDeleted on the shared Bus for a subscriber to handle.
 * The row leaves the list when the activity calls deletePassenger. Edit opens AddPassengerActivity
 * in edit mode for that row's passenger. The list is held by reference, so reload and
 * deletePassenger act on the list the activity passed in.
 */
package net.galviza.client.ido.ui.settings.passenger;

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
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.settings.passenger.detail.AddPassengerActivity;
import net.galviza.support.component.rx.Bus;

public class SavedPassengerAdapter extends RecyclerView.Adapter<SavedPassengerAdapter.ViewHolder> {

    private ArrayList<Passenger> mData;

    private final Context mContext;
    private LayoutInflater mInflater;

    public SavedPassengerAdapter(Context context, ArrayList<Passenger> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        mData = data;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    void reload(ArrayList<Passenger> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private Passenger getItem(int position) {
        return mData.get(position);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_saved_passenger_new, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override public int getItemCount() {
        return mData.size();
    }

    public void deletePassenger(Passenger passenger) {
        // ArrayList.remove matches by Passenger.equals and removes only the first match. With no
        // match the list is unchanged, yet every row is still redrawn.
        mData.remove(passenger);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.edit) ImageView edit;
        @BindView(R.id.remove) ImageView remove;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Passenger passenger) {
            // Shows name and surname joined by one space. For example, name X and surname Y
            // display as "X Y".
            name.setText(String.format("%s %s", passenger.getName(), passenger.getSurname()));
        }

        @OnClick(R.id.remove)
        void delete() {
            // Resolves the passenger from the holder's position at click time, so the row maps to
            // the passenger it currently shows.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Passenger passenger = getItem(position);
            Bus.getInstance().post(new Event.OnPassengerDeleted(passenger));
        }

        @OnClick(R.id.edit)
        void edit() {
            // The passenger object itself is passed to AddPassengerActivity along with the "edit"
            // mode string.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Passenger passenger = getItem(position);
            SavedPassengerAdapter.this.notifyDataSetChanged();
            AddPassengerActivity.start(mContext, passenger, "edit");
        }
    }
}
