package net.galviza.client.ido.ui.ticket.refund;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

class TicketRefundPersonNameAdapter extends RecyclerView.Adapter<TicketRefundPersonNameAdapter.ViewHolder> {

    private ArrayList<String> mData;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private Boolean mIsReturn = false;

    // data is passed into the constructor
    TicketRefundPersonNameAdapter(Context context, ArrayList<String> data, Boolean isReturn){
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = data;
        this.mIsReturn = isReturn;
    }

    // convenience method for getting data at the given position
    private String getItem(int id) {
        return mData.get(id);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_person_name, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(TicketRefundPersonNameAdapter.ViewHolder holder, int position) {
        String entity = getItem(position);
        holder.bind(entity);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPerson) ImageView ivPerson;
        @BindView(R.id.tvPersonName) FTextView tvPersonName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(String entity) {
            tvPersonName.setText(entity);
            ImageViewCompat.setImageTintList(ivPerson, ColorStateList.valueOf(ContextCompat.getColor(mContext, mIsReturn ? R.color.pumpkinOrange : R.color.colorPrimary)));
        }
    }
}
