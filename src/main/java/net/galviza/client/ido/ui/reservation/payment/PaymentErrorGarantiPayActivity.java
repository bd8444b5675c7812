/*
 * Shows the screen a user lands on after a failed GarantiPay payment: a red toolbar, a check logo
 * and exit routes to home or to tickets. None of its exits return to the previous screen. Each
 * exit opens the chosen activity and then finishes this one, so the failed payment step leaves the
 * back stack.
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
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.ticket.TicketActivity;
import net.galviza.support.util.Navi;

public class PaymentErrorGarantiPayActivity extends NavigationActivity {

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.tvFailedMessage)
    TextView tvFailedMessage;


    /**
     * Opens this screen through Navi instead of calling startActivity directly. It passes no
     * extras, so the screen carries no details about the failure.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PaymentErrorGarantiPayActivity.class);
        Navi.newScene(context).intent(intent).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failed_garantipay);
        tvTitle.setText(R.string.payment_title);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(PaymentErrorGarantiPayActivity.this, R.drawable.ic_payment_check));
        rlToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
    }

    /**
     * Builds a new one-entry map on every call, with key "p" and value "PaymentError", and never
     * reuses a shared instance.
     */
    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "PaymentError");
        return map;
    }

    /**
     * Back does not return to the payment form. It opens home with clear-top and finishes this
     * activity, so the failed payment cannot be resubmitted by pressing back.
     */
    @Override
    public void onBackPressed() {
        HomeActivity.startClearTop(this);
        supportFinishAfterTransition();
    }

    /**
     * Delegates to onBackPressed so the toolbar arrow and the system back key follow one path.
     */
    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.tvHome)
    void goHome() {
        HomeActivity.startClearTop(this);
        supportFinishAfterTransition();
    }

    /**
     * Finishes this screen after opening tickets, so backing out of tickets does not land on the
     * error screen again.
     */
    @OnClick(R.id.tvTickets)
    void goTickets() {
        TicketActivity.start(this);
        supportFinishAfterTransition();
    }
}
