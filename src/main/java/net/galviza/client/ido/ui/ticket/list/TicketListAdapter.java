package net.galviza.client.ido.ui.ticket.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;

/**
 * One row per leg of the found ticket: its date, hours and route, and a button labelled with the
 * screen's action that hands the leg back to TicketListActivity.
 */
class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.ViewHolder> {
    private final TicketListActivity mActivity;
    private final LayoutInflater mInflater;
    private final ArrayList<TicketDetailResponse.TicketDetailVoyage> mData;
    private final String mAction;

    TicketListAdapter(TicketListActivity activity, ArrayList<TicketDetailResponse.TicketDetailVoyage> data, String action) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mData = data;
        mAction = action;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_ticket_voyage, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // Falls back to the raw value when it cannot be parsed
    private static String getDate(String date) {
        String result = date;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            result = new SimpleDateFormat("dd MMMM yyyy EEEE", Locale.getDefault()).format(d);
        } catch (Exception e) {
        }
        return result;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.voyage_title)
        TextView voyageTitle;
        @BindView(R.id.tdate)
        TextView tDate;
        @BindView(R.id.ttime)
        TextView tTime;
        @BindView(R.id.tvoyage)
        TextView tVoyage;
        @BindView(R.id.btnAction)
        Button btnAction;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(TicketDetailResponse.TicketDetailVoyage item) {
            voyageTitle.setText(item.getIsReturn() ? R.string.return_ticket : R.string.departure_tickets);
            voyageTitle.setTextColor(ContextCompat.getColor(mActivity, item.getIsReturn() ? R.color.pumpkinOrange : R.color.colorPrimary));
            tDate.setText(getDate(item.getStartDate()));
            tTime.setText(item.getDepartureTime() + " - " + item.getArrivalTime());
            tVoyage.setText(item.getDeparturePort() + " - " + item.getArrivalPort());
            btnAction.setText(mAction);
        }

        @OnClick(R.id.btnAction)
        void onAction() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mActivity.onVoyageSelected(mData.get(position));
            }
        }
    }
}
