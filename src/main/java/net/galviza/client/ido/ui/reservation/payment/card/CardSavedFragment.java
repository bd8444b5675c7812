/*
 * Shows the confirmation screen after a card is saved and offers two ways out: the home button
 * starts the home screen and the tickets button starts the tickets screen. Each of them then
 * finishes the host activity, and the soft keyboard is hidden when the view is created.
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.ticket.TicketActivity;
import net.galviza.support.util.ContextUtil;

public class CardSavedFragment extends Fragment {

    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvTickets)
    TextView tvTickets;

    public CardSavedFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card_saved, container, false);
        ButterKnife.bind(this, rootView);

        ContextUtil.hideKeyboard(getActivity());

        return rootView;
    }

    @OnClick(R.id.tvHome)
    void goHome() {
        HomeActivity.start(getActivity());
        // Finishing the host removes it from the back stack, so Back from the next screen does not
        // return here. The fragment must be attached, since getActivity() is null otherwise.
        getActivity().finish();
    }

    @OnClick(R.id.tvTickets)
    public void onClickMyTicket() {
        TicketActivity.start(getActivity());
        getActivity().finish();
    }
}
