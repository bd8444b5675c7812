/*
 * Hosts the card-save flow in R.id.frame by swapping fragments: card info, then SMS verification,
 * then either a saved or a failed screen. The fragment manager, presenter, phone, card name and
 * payment are held in static fields, so fragments can call the static getSMSCode and saveCard
 * without an activity reference. onCreate must run before either static method. getSMSCode must
 * run before saveCard so the phone and name are set.
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Payment;
import net.galviza.client.ido.data.model.response.SaveCardResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.support.util.Navi;

import org.parceler.Parcels;

public class CardSaveActivity extends NavigationActivity implements CardSaveContract.View {
    /**
     * Shared by the instance callbacks and the static methods; replaced on every onCreate.
     */
    static FragmentManager fm;
    static FragmentTransaction fragmentTransaction;

    private static CardSavePresenter mPresenter;
    private static String mPhone, mCardName;
    private static Payment payment;

    public static void start(Context context, Payment payment) {
        Intent intent = new Intent(context, CardSaveActivity.class);
        intent.putExtra("data", Parcels.wrap(payment));
        // The payment is wrapped with Parceler here and unwrapped from the same "data" extra in
        // onCreate, which expects extras to be present.
        Navi.newScene(context).intent(intent).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_save);

        CardInfoFragment cardInfoFragment = new CardInfoFragment();

        fm = getFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frame, cardInfoFragment);
        fragmentTransaction.commit();

        payment = Parcels.unwrap(getIntent().getExtras().getParcelable("data"));
        // The presenter reports back to this activity as its view; onDestroy unsubscribes its
        // requests.
        mPresenter = new CardSavePresenter(this, payment);
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "CardSave");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
        if (fm == getFragmentManager()) {
            fm = null;
            fragmentTransaction = null;
            mPresenter = null;
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Replaces the current step with the saved screen without adding it to the back stack.
     */
    @Override
    public void showCardSaveResult(SaveCardResponse result) {
        CardSavedFragment cardSavedFragment = new CardSavedFragment();

        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frame, cardSavedFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showError(Throwable throwable) {
        // The failed screen gets the presenter and the normalized phone so its retry can request a
        // new code.
        CardSavedFailedFragment cardSavedFailedFragment = new CardSavedFailedFragment(mPresenter, mPhone);

        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frame, cardSavedFailedFragment);
        // The failed screen goes on the back stack, so the retry's popBackStack returns to the SMS
        // step.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Stores the phone and name for saveCard and shows the SMS fragment, then starts the request.
     * The presenter shows progress or a connection error on the new step.
     */
    public static void getSMSCode(String inputPhone, String cardName) {
        // Prefix the entered number with "9" and strip spaces
        mPhone = "9" + inputPhone;
        // Example: "532 123 45 67" becomes "9532 123 45 67" and then "95321234567".
        mPhone = mPhone.replace(" ", "");
        mCardName = cardName;

        SMSVerifyFragment smsVerifyFragment = new SMSVerifyFragment(mPresenter, mPhone);
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frame, smsVerifyFragment);
        fragmentTransaction.commit();

        mPresenter.getSMSCode(mPhone);
    }

    public static void saveCard(String smsVerificationCode) {
        // Combines the SMS code with the phone and name stored by getSMSCode and the card details
        // of the payment stored in onCreate.
        mPresenter.saveCard(payment.getBrowserData().getRefNo(), mCardName, smsVerificationCode, mPhone, payment.getBrowserData().getOrderCode(), payment.getCardOwner(), payment.getCreditCardNumberFull(), payment.getExpiryMonth(), payment.getExpiryYear());
    }
}
