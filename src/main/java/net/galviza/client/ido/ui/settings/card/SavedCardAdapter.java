/*
 * Adapts a list of saved cards to a RecyclerView, one row per card showing the card name next to a
 * delete button. The adapter deletes nothing itself. A tap posts Event.OnCardDeleted on the shared
 * Bus, and SavedCardPresenter, which subscribes to that bus, asks the activity to confirm. The
 * list is held by reference, and reload swaps it wholesale.
 */
package net.galviza.client.ido.ui.settings.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.view.FTextView;

class SavedCardAdapter extends RecyclerView.Adapter<SavedCardAdapter.ViewHolder> {

    private ArrayList<Card> mData;

    private final Context mContext;
    private final LayoutInflater mInflater;

    SavedCardAdapter(Context context, ArrayList<Card> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        mData = data;
    }

    /**
     * Replaces the list reference and redraws every row, because notifyDataSetChanged gives no
     * hint of which rows changed.
     */
    void reload(ArrayList<Card> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private Card getItem(int position) {
        return mData.get(position);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_saved_card, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) FTextView text;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Card card) {
            text.setText(card.getCardName());
        }

        @OnClick(R.id.delete)
        void delete() {
            // Looks the card up by the holder's current adapter position at tap time, not by a
            // card captured in bind. After a reload the tap still maps to the card now shown in
            // that row.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Card card = getItem(position);
            Bus.getInstance().post(new Event.OnCardDeleted(card));
        }
    }
}
