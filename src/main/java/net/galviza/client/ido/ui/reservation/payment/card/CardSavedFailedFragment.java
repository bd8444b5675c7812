/*
 * Shown when saving the card fails, offering retry, home or tickets. It gets the presenter and the
 * normalized phone from CardSaveActivity through its constructor and binds its views with
 * ButterKnife.
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.ticket.TicketActivity;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.view.FTextView;

public class CardSavedFailedFragment extends Fragment {

    @BindView(R.id.btn_try_again)
    Button btn_try_again;
    @BindView(R.id.tvHome)
    FTextView tvHome;
    @BindView(R.id.tvTickets)
    FTextView tvTickets;

    String mPhone;
    CardSavePresenter mPresenter;

    public CardSavedFailedFragment() {
    }

    /**
     * Both values are the ones CardSaveActivity held when the error arrived.
     */
    public CardSavedFailedFragment(CardSavePresenter presenter, String phone) {
        mPhone = phone;
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_saved_failed, container, false);
        ButterKnife.bind(this, view);
        // The keyboard may still be open from the SMS step.
        ContextUtil.hideKeyboard(getActivity());
        return view;
    }

    @OnClick(R.id.btn_try_again)
    void onClickTryAgain() {
        // Popping the back stack brings back the SMS step first. A new code is then requested for
        // the same phone, with progress shown there.
        getActivity().getFragmentManager().popBackStack();
        mPresenter.getSMSCode(mPhone);
    }

    @OnClick(R.id.tvHome)
    void goHome() {
        HomeActivity.start(getActivity());
        // Finishing the card-save activity after starting home removes the whole flow, not just
        // this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.tvTickets)
    public void onClickMyTicket() {
        TicketActivity.start(getActivity());
        getActivity().finish();
    }
}
