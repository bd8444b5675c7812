/*
 * Feeds a RecyclerView with one row per voyage, showing departure and arrival times, vessel flags
 * and the cheapest quota that still has places, or a sold-out state. The adapter keeps the list it
 * is given rather than a copy. reload swaps in a new list or voyage type, and update replaces one
 * voyage in place; both end with a full notifyDataSetChanged. Tapping a row opens a ticket class
 * selection dialog for that voyage through the supplied FragmentManager, passing the adapter's
 * selection and request.
 */
package net.galviza.client.ido.ui.reservation.availability;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Quota;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.ui.reservation.selection.ticketclass.TicketClassSelectionDialog;
import net.galviza.support.util.Formatter;
import net.galviza.support.util.Validate;

class AvailabilityAdapter extends RecyclerView.Adapter<AvailabilityAdapter.ViewHolder> {

    /**
     * Held by reference, so update() writes into the same list the caller passed in.
     */
    private ArrayList<Voyage> mData;
    private final LayoutInflater mInflater;
    private final Constants.Selection mSelection;
    private final Context mContext;
    private VoyageRequest mVoyageRequest;
    private FragmentManager mFragmentManager;
    private Constants.VoyageType selectedVoyageType;

    AvailabilityAdapter(Context context, Constants.Selection selection, ArrayList<Voyage> data, Constants.VoyageType selectedVoyageType, VoyageRequest voyageRequest, FragmentManager fragmentManager) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mSelection = selection;
        this.mData = data;
        this.selectedVoyageType = selectedVoyageType;
        this.mVoyageRequest = voyageRequest;
        this.mFragmentManager = fragmentManager;
    }

    void reload(ArrayList<Voyage> data, Constants.VoyageType selectedVoyageType) {
        this.mData = data;
        this.selectedVoyageType = selectedVoyageType;
        notifyDataSetChanged();
    }

    void reload(Constants.VoyageType selectedVoyageType) {
        this.selectedVoyageType = selectedVoyageType;
        notifyDataSetChanged();
    }

    /**
     * Clears the selected flag on every quota of every row, then puts the given voyage where an
     * equal one already sits; the voyage must already be in the list, since the index from indexOf
     * is used directly. A null voyage only clears the selections and redraws.
     */
    void update(Voyage voyage) {
        reset();
        if (voyage != null) {
            int index = mData.indexOf(voyage);
            mData.set(index, voyage);
        }
        notifyDataSetChanged();
    }

    private void reset() {
        for (Voyage voyage : mData) {
            for (Quota quota : voyage.getQuotas())
                quota.setSelected(false);
        }
    }

    private Voyage getItem(int pos) {
        return mData.get(pos);
    }

    @NonNull
    @Override
    public AvailabilityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = mInflater.inflate(R.layout.item_availability_new, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AvailabilityAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timeDeparture)
        TextView timeDeparture;
        @BindView(R.id.timeArrival)
        TextView timeArrival;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.tv_ticket_price)
        TextView tvPrice;
        @BindView(R.id.tv_voyage_class)
        TextView tvVoyageClass;
        @BindView(R.id.iv_voyage_class)
        ImageView ivVoyageClass;
        @BindView(R.id.disabled)
        ImageView disabled;
        @BindView(R.id.lpgStatus)
        ImageView lpgStatus;
        @BindView(R.id.vehicleAllowed)
        TextView vehicleAllowed;
        @BindString(R.string.sold_out)
        String sold_out;
        @BindView(R.id.lay_voyage_class)
        View layVoyageClass;
        @BindString(R.string.dash)
        String strDash;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                // NO_POSITION comes back while the row is being removed or awaits layout; ignoring
                // the tap then avoids reading a stale index.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                Voyage voyage = getItem(position);
                // A voyage with no quotas has nothing to choose from, so no dialog opens for it.
                if (!Validate.isEmpty(voyage.getQuotas())) {
                    TicketClassSelectionDialog.newInstance(mSelection.name(), voyage, mVoyageRequest).show(mFragmentManager, "TicketClassSelectionDialog");
                }
            });
        }

        void bind(Voyage item) {

            // Text and background colors are set on every bind because rows are recycled and a
            // reused row could keep earlier styling.
            timeDeparture.setText(String.format("%s", item.getDepartureTime()));
            timeDeparture.setTextColor(Color.BLACK);
            timeDeparture.setBackgroundColor(Color.TRANSPARENT);
            timeArrival.setText(String.format("%s", item.getArrivalTime()));
            timeArrival.setTextColor(Color.BLACK);
            timeArrival.setBackgroundColor(Color.TRANSPARENT);

            reset();

            Quota quota = null;
            // Without vessel data every vessel indicator is hidden and the type text cleared, so a
            // recycled row shows no leftover vessel details.
            if (item.getVessel() != null) {
                type.setText(item.getVessel().getName());
                disabled.setVisibility(item.getVessel().isDisabled() ? View.VISIBLE : View.GONE);
                lpgStatus.setVisibility(View.VISIBLE);
                if (item.getVessel().isLPGAllowed())
                    lpgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.lpg_ok));
                else
                    lpgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.lpg_not_ok));
                // The vehicle notice appears only for vessels that do not carry vehicles.
                vehicleAllowed.setVisibility(item.getVessel().isCarriesVehicles() ? View.GONE : View.VISIBLE);
            } else {
                type.setText(null);
                disabled.setVisibility(View.GONE);
                lpgStatus.setVisibility(View.GONE);
                vehicleAllowed.setVisibility(View.GONE);
            }

            // An empty quota list ends binding in the sold-out state.
            if (Validate.isEmpty(item.getQuotas())) {
                setNoAvailableQuota();
                return;
            } else {
                // Cheapest quota that still has places left
                for (Quota q : item.getQuotas()) {
                    // Quotas with a limit of 0 are skipped, and only a strictly lower price
                    // replaces the current pick, so ties keep the earlier quota. Example: prices
                    // 30 (limit 0), 25 (limit 4), 25 (limit 2) pick the first 25 quota; if every
                    // limit is 0, quota stays null and the row shows sold out.
                    if (q.getLimit() != 0) {
                        if (quota == null)
                            quota = q;
                        else {
                            if (q.getPrice() < quota.getPrice())
                                quota = q;
                        }
                    }
                }
                if (quota == null) {
                    setNoAvailableQuota();
                } else {
                    // The chosen quota's name is mapped to a voyage type that supplies the label,
                    // icon and background color of the class area.
                    Constants.VoyageType quotaName = Constants.VoyageType.find(quota.getName());
                    tvVoyageClass.setText(mContext.getString(quotaName.getStringId()).toUpperCase());
                    // Made visible again because setNoAvailableQuota hides the icon on a row that
                    // may be reused.
                    ivVoyageClass.setVisibility(View.VISIBLE);
                    ivVoyageClass.setImageDrawable(mContext.getDrawable(quotaName.getIconId()));
                    tvPrice.setText(Formatter.format(mContext, quota.getPrice(), quota.getPriceCurrency()));
                    layVoyageClass.setBackgroundColor(mContext.getResources().getColor(quotaName.getColorId()));
                }
            }
        }

        private void reset() {
        }

        /**
         * Gives the class area the sold-out look: sold-out text, no icon, empty price and a gray
         * background.
         */
        private void setNoAvailableQuota() {
            tvVoyageClass.setText(sold_out);
            ivVoyageClass.setVisibility(View.GONE);
            tvPrice.setText("");
            layVoyageClass.setBackgroundColor(mContext.getResources().getColor(R.color.gray_warm));
        }
    }
}
