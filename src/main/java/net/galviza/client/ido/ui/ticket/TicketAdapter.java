package net.galviza.client.ido.ui.ticket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Order;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.util.Validate;

/**
 * The orders of TicketActivity: a header and the active orders, then a header and the past ones;
 * a section without orders is left out. Tapping an order reports it with its section.
 */
class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ORDER = 1;

    private final TicketActivity mActivity;
    private final LayoutInflater mInflater;
    private final ArrayList<Object> mItems = new ArrayList<>();

    /**
     * Position of the first row of the past section; rows before it belong to the active one.
     */
    private int mPastStart;

    TicketAdapter(TicketActivity activity, ArrayList<Order> active, ArrayList<Order> past) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        setItems(active, past);
    }

    void reload(ArrayList<Order> active, ArrayList<Order> past) {
        setItems(active, past);
        notifyDataSetChanged();
    }

    private void setItems(ArrayList<Order> active, ArrayList<Order> past) {
        mItems.clear();
        if (!Validate.isEmpty(active)) {
            mItems.add(mActivity.getString(R.string.active_tickets));
            mItems.addAll(active);
        }
        mPastStart = mItems.size();
        if (!Validate.isEmpty(past)) {
            mItems.add(mActivity.getString(R.string.past_tickets));
            mItems.addAll(past);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof Order ? TYPE_ORDER : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(mInflater.inflate(R.layout.item_ticket_header, parent, false));
        }
        return new OrderHolder(mInflater.inflate(R.layout.item_ticket_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText((String) mItems.get(position));
        } else {
            ((OrderHolder) holder).bind((Order) mItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHeader)
        TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvLeg)
        TextView tvLeg;
        @BindView(R.id.tvVoyage)
        TextView tvVoyage;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvPnr)
        TextView tvPnr;
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mActivity.onOrderSelected((Order) mItems.get(position), position < mPastStart);
                }
            });
        }

        void bind(Order order) {
            boolean isReturn = Boolean.TRUE.equals(order.getArrive());
            tvLeg.setText(isReturn ? R.string.return_ticket : R.string.departure_tickets);
            tvLeg.setTextColor(ContextCompat.getColor(mActivity, isReturn ? R.color.pumpkinOrange : R.color.colorPrimary));
            tvVoyage.setText(order.getVoyageName());
            tvDate.setText(DateUtil.format(order.getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd MMMM yyyy EEEE"));
            tvTime.setText(order.getDepartureStartTime());
            tvPnr.setText(order.getCode());
            // refunded (RF) and partly refunded (PRF) orders stay in the list; their row says so
            boolean partly = "PRF".equals(order.getStatus());
            tvStatus.setVisibility(partly || "RF".equals(order.getStatus()) ? View.VISIBLE : View.GONE);
            tvStatus.setText(partly ? R.string.ticket_status_partly_refunded : R.string.ticket_status_refunded);
        }
    }
}
