/*
 * Shows a failed payment: the error message and the card's owner, number and expiry date, taken
 * from a Payment passed in the start intent. start wraps the payment with Parceler under the key
 * "data", and handleIntent unwraps it under the same key once the layout is set. The toolbar is
 * shown in red with the payment title.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Payment;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.support.util.Navi;

import org.parceler.Parcels;

public class PaymentErrorActivity extends NavigationActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvFailedMessage)
    TextView tvFailedMessage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCardNo)
    TextView tvCardNo;
    @BindView(R.id.tvExpriy)
    TextView tvExpriy;
    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;

    /**
     * Any caller that wants this screen should go through this method so the payment is stored
     * under the key that handleIntent reads.
     */
    public static void start(Context context, Payment payment) {
        Intent intent = new Intent(context, PaymentErrorActivity.class);
        intent.putExtra("data", Parcels.wrap(payment));

        Navi.newScene(context)
                .intent(intent)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are used right after this call, so the layout has to be set first.
        setContentView(R.layout.activity_payment_failed_new);
        tvTitle.setText(R.string.payment_title);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_payment_check));
        rlToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        // Runs after the title, logo and toolbar color are set, and only fills in the payment
        // details.
        handleIntent();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        // Returns one entry, "p" mapped to "PaymentError", for this screen.
        map.put("p", "PaymentError");
        return map;
    }

    private void handleIntent() {

        Intent intent = getIntent();
        // If the intent carries no extras, the text fields keep whatever the layout gives them.
        if (intent.getExtras() != null) {
            // The key "data" must match the one used in start.
            Payment payment = Parcels.unwrap(intent.getExtras().getParcelable("data"));
            tvFailedMessage.setText(payment.getBrowserData().getErrorMessage());
            tvName.setText(payment.getCardOwner());
            tvCardNo.setText(payment.getCreditCardNumber());
            tvExpriy.setText(payment.getExpiryDate());


        }
    }


    @OnClick(R.id.tvPaymentType)
    void selectPaymentType() {

    }

    @OnClick(R.id.imgBack)
    void back() {
        // Closes only this screen, returning to whatever activity started it.
        finish();
    }
}
