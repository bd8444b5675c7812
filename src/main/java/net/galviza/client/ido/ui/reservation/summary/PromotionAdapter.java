package net.galviza.client.ido.ui.reservation.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.ProductPromotions;

/**
 * One row per applied product promotion, showing the promotion's description.
 */
class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final ArrayList<ProductPromotions> mData;

    PromotionAdapter(Context context, ArrayList<ProductPromotions> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_promotion, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDescription)
        TextView tvDescription;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ProductPromotions item) {
            tvDescription.setText(item.getPromotion().getDescription());
        }
    }
}
