/*
 * Shows the user's saved cards in a refreshable list and asks for confirmation before deleting
 * one. The activity is the view side of a presenter pair. onCreate builds SavedCardPresenter and
 * calls start, which loads the cards and listens for delete taps from the rows. Results come back
 * through showCards and showDeleteDialog. onDestroy calls the presenter's unsubscribe, so loads
 * and the bus listener are handed back when the screen goes away.
 */
package net.galviza.client.ido.ui.settings.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;

import butterknife.BindString;

import java.util.ArrayList;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.ui.base.NavigationRefreshActivity;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;

public class SavedCardActivity extends NavigationRefreshActivity implements SavedCardContract.View {

    @BindString(R.string.alert_delete_title) String strDelete;

    private SavedCardAdapter mAdapter;
    private SavedCardPresenter mPresenter;

    /**
     * Launches this screen by handing an explicit intent to Navi's scene builder.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SavedCardActivity.class);
        Navi.newScene(context).intent(intent).build();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_card);
        setSelectedBottomMenu(R.id.loyalty);
        enableBackButton();

        mPresenter = new SavedCardPresenter(this);
        mPresenter.start();

        // The bottom slide-in is set only when Constants.isLollipop() holds, because Slide and
        // setEnterTransition belong to the transition framework added in Lollipop.
        if (Constants.isLollipop()) {
            Slide slide = new Slide(Gravity.BOTTOM);
            setEnterTransition(slide);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        mPresenter.unsubscribe();
    }

    @Override public Map<String, String> getMap() {
        return null;
    }

    @Override public void onRetry() {
        super.onRetry();

        mPresenter.getCards();
    }

    @Override public void showDeleteDialog(Card card) {
        // No dialog is shown once the activity is finishing, so a late bus event cannot open one
        // on a closing window. Confirming calls the presenter's delete, which deletes the card and
        // then reloads the list.
        if (!isFinishing()) {
            DialogUtil.showMultiChoiceAlertDialog(this, strDelete,
                    getString(R.string.alert_card_delete_message, card.getCardName()),
                    dialog -> mPresenter.delete(card));
        }
    }

    @Override public void showCards(ArrayList<Card> cards) {
        if (Validate.isEmpty(cards)) {
            showEmpty();
        } else {
            showContent();

            // The adapter is built once, on the first non-empty result. Later results, such as the
            // list reloaded after a delete, only swap its data.
            if (getAdapter() == null) {
                mAdapter = new SavedCardAdapter(this, cards);
                setAdapter(mAdapter);
                setHasFixedSize(true);
            } else {
                mAdapter.reload(cards);
            }
        }
    }
}
