/*
 * Lists a reservation's travellers and vehicles as rows, one Section each: the Section's type
 * picks a passenger, infant or vehicle layout, and its data object is bound to that layout. The
 * list is held by reference. reload swaps it, getData returns it, and setPassenger or setVehicle
 * copy edited fields into matching row objects and refresh only those rows. Tapping a row opens a
 * popup menu that either posts a request event on the Bus or starts the add/edit screen for that
 * record. The insurance switch writes its state straight into the row's Passenger.
 */
package net.galviza.client.ido.ui.reservation.passengerInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.settings.passenger.detail.AddPassengerActivity;
import net.galviza.client.ido.ui.settings.vehicle.detail.AddVehicleActivity;
import net.galviza.client.ido.util.Utils;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoLabel;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.data.Section;
import net.galviza.support.view.FTextView;

class PassengerInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values returned by Section.getType(). TYPE_DRIVER and any value other than
     * TYPE_INFANT or TYPE_VEHICLE get the passenger layout, so such a Section must hold a
     * Passenger or the cast in getPassenger throws ClassCastException.
     */
    static final int TYPE_DRIVER = 1;
    static final int TYPE_PASSENGER = 2;
    static final int TYPE_INFANT = 3;
    static final int TYPE_VEHICLE = 4;

    /**
     * This is the same list object the caller passed in, so edits made through setPassenger,
     * setVehicle and the insurance switch show up in the caller's Sections and in getData.
     */
    private ArrayList<Section> mData;
    private final Context mContext;
    private final LayoutInflater mInflater;

    PassengerInfoAdapter(Context context, ArrayList<Section> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    /**
     * Redraws every row because the new list may differ in length and order; setPassenger and
     * setVehicle refresh only the rows they change.
     */
    void reload(ArrayList<Section> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Walks every row and updates all matches, not just the first: Passenger rows match by equals
     * and Infant rows by cart item id. Fields are copied into the existing object rather than
     * replacing it, so seat and insurance keep their row values; an infant row takes only name,
     * surname and birthdate.
     */
    void setPassenger(Passenger passenger) {
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (getSection(i).getData() instanceof Passenger && getSection(i).getData().equals(passenger)) {
                Passenger data = (Passenger) getSection(i).getData();
                data.setName(passenger.getName());
                data.setSurname(passenger.getSurname());
                data.setPhone(passenger.getPhone());
                data.setEmail(passenger.getEmail());
                data.setNationalId(passenger.getNationalId());
                data.setBirthdate(passenger.getBirthdate());
                data.setGender(passenger.getGender());
                getSection(i).setData(data);
                notifyItemChanged(i);
            } else if (getSection(i).getData() instanceof Infant &&
                    TextUtils.equals(((Infant) getSection(i).getData()).getCartItemId(), passenger.getCartItemId())) {
                Infant data = (Infant) getSection(i).getData();
                data.setName(passenger.getName());
                data.setSurname(passenger.getSurname());
                data.setBirthdate(passenger.getBirthdate());
                getSection(i).setData(data);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Copies plate, brand and LPG flag into every Vehicle row equal to the given vehicle, keeping
     * the row's own object, and refreshes only those rows.
     */
    void setVehicle(Vehicle vehicle) {
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (getSection(i).getData() instanceof Vehicle && getSection(i).getData().equals(vehicle)) {
                Vehicle data = (Vehicle) getSection(i).getData();
                data.setPlate(vehicle.getPlate());
                data.setBrand(vehicle.getBrand());
                data.setLpg(vehicle.isLpg());
                getSection(i).setData(data);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the live list with all in-place edits, not a snapshot.
     */
    ArrayList<Section> getData() {
        return mData;
    }

    private Section getSection(int position) {
        return mData.get(position);
    }

    /**
     * This is an unchecked cast, so call it only at positions whose Section type maps to the
     * passenger layout, as onBindViewHolder's switch does.
     */
    private Passenger getPassenger(int position) {
        return (Passenger) getSection(position).getData();
    }

    private Infant getInfant(int position) {
        return (Infant) getSection(position).getData();
    }

    private Vehicle getVehicle(int position) {
        return (Vehicle) getSection(position).getData();
    }

    @Override
    public int getItemViewType(int position) {
        return getSection(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_VEHICLE:
                return new VehicleHolder(mInflater.inflate(R.layout.item_vehicle_info, parent, false));
            case TYPE_INFANT:
                return new InfantHolder(mInflater.inflate(R.layout.item_infant_info, parent, false));
            case TYPE_PASSENGER:
            case TYPE_DRIVER:
            default:
                return new PassengerHolder(mInflater.inflate(R.layout.item_passenger_info, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's type, which equals getItemViewType(position) because
        // onCreateViewHolder built the holder for that type, so each cast below matches the holder
        // class.
        switch (holder.getItemViewType()) {
            case TYPE_VEHICLE:
                ((VehicleHolder) holder).bind(getVehicle(position));
                break;
            case TYPE_INFANT:
                ((InfantHolder) holder).bind(getInfant(position));
                break;
            case TYPE_PASSENGER:
            case TYPE_DRIVER:
            default:
                ((PassengerHolder) holder).bind(getPassenger(position));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PassengerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.passenger)
        IdoLabel passenger;
        @BindView(R.id.seat)
        FTextView seat;
        @BindView(R.id.insurance)
        SwitchCompat insurance;
        @BindView(R.id.national_id)
        IdoEditLabel nationalId;
        @BindView(R.id.divider)
        View divider;

        PassengerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets every view on each bind, visibility included, because recycled holders would
         * otherwise keep the previous row's state. Example: a seat number of "" or null hides the
         * seat label, and the national id field is visible only while insurance is on.
         */
        void bind(Passenger item) {
            passenger.setTitle(item.getTypeName());
            passenger.setText(String.format("%s %s", item.getName(), item.getSurname()));
            seat.setVisibility(TextUtils.isEmpty(item.getSeatNo()) ? View.GONE : View.VISIBLE);
            seat.setText(item.getSeatNo());
            nationalId.setVisibility(item.isInsurance() ? View.VISIBLE : View.GONE);
            nationalId.setText(item.getNationalId());
            insurance.setChecked(item.isInsurance());
            divider.setVisibility(item.isDividerHidden() ? View.GONE : View.VISIBLE);
        }

        @OnClick(R.id.passenger)
        void showPassengers(View view) {
            // Looks up the passenger at tap time from the current adapter position, so the menu
            // acts on the record this holder shows now.
            Passenger item = getPassenger(getAdapterPosition());
            // select posts OnPassengersRequested with this row's passenger, and create opens
            // AddPassengerActivity in "edit" mode with R.id.reservation; any other item is
            // reported as unhandled.
            Utils.createPopupMenu(view, R.menu.menu_select_passenger, menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.select:
                        Bus.getInstance().post(new Event.OnPassengersRequested(item));
                        return true;
                    case R.id.create:
                        AddPassengerActivity.start(mContext, item, R.id.reservation, "edit");
                        return true;
                }
                return false;
            });
        }

        @OnClick(R.id.national_id)
        void onNationalIdChange(CharSequence nationalId) {
            getPassenger(getAdapterPosition()).setNationalId(nationalId.toString());
            notifyItemChanged(getAdapterPosition());
        }

        @OnClick(R.id.insurance)
        void showInsurance() {
            boolean checked = insurance.isChecked();
            getPassenger(getAdapterPosition()).setInsurance(checked);
            notifyItemChanged(getAdapterPosition());
        }
    }

    class VehicleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vehicle)
        IdoLabel vehicle;

        VehicleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the plate is shown; brand and LPG flag stay on the model for setVehicle but are not
         * displayed.
         */
        void bind(Vehicle item) {
            vehicle.setTitle(item.getTypeName());
            vehicle.setText(item.getPlate());
        }

        @OnClick(R.id.vehicle)
        void showVehicles(View view) {
            Vehicle item = getVehicle(getAdapterPosition());
            Utils.createPopupMenu(view, R.menu.menu_select_vehicle, menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.select:
                        Bus.getInstance().post(new Event.OnVehiclesRequested(item));
                        return true;
                    case R.id.create:
                        AddVehicleActivity.start(mContext, item, R.id.reservation, "edit");
                        return true;
                }
                return false;
            });
        }
    }

    class InfantHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.infant)
        IdoLabel infant;

        InfantHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Infant item) {
            infant.setTitle(item.getTypeName());
            infant.setText(String.format("%s %s", item.getName(), item.getSurname()));
        }

        @OnClick(R.id.infant)
        void showInfants(View view) {
            // The infant goes to the passenger menu and screens as a Passenger, and its edit comes
            // back through setPassenger, which finds infant rows by cart item id.
            Passenger item = getInfant(getAdapterPosition()).toPassenger();
            Utils.createPopupMenu(view, R.menu.menu_select_passenger, menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.select:
                        Bus.getInstance().post(new Event.OnPassengersRequested(item));
                        break;
                    case R.id.create:
                        AddPassengerActivity.start(mContext, item, R.id.reservation, "edit");
                        break;
                }
                return false;
            });
        }
    }
}
