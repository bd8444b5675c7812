/*
 * First step of the card-save flow: collects a phone number and a card name. When both pass
 * validation it hands them to CardSaveActivity.getSMSCode, which replaces this fragment with the
 * SMS step and requests the code. The fragment keeps only its view references.
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import net.galviza.client.ido.R;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FEditText;

public class CardInfoFragment extends Fragment {

    FEditText phone, name;
    ScrollView scrollView;
    FButton btnSendSMS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_info, container, false);
        phone = (FEditText) view.findViewById(R.id.phone);
        name = (FEditText) view.findViewById(R.id.name);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        btnSendSMS = (FButton) view.findViewById(R.id.btnSendSMS);
        btnSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone check runs first, and the name is checked only when the phone passes.
                if (IdoValidatorNew.checkPhoneValid(scrollView, phone) && IdoValidatorNew.checkNotEmpty(scrollView, name)) {
                    // The keyboard is hidden before the fragment is swapped out.
                    ContextUtil.hideKeyboard(getActivity());
                    // A static call that relies on CardSaveActivity.onCreate having set its
                    // fragment manager and presenter.
                    CardSaveActivity.getSMSCode(phone.getText().toString(),name.getText().toString());
                }
            }
        });

        return view;
    }
}
