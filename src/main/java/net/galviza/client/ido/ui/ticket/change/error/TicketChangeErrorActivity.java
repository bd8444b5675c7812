/*
 * Shows a red, payment-styled error screen after a ticket change fails, with the message passed in
 * by start. start launches it as the only activity of a fresh task, so nothing from the failed
 * flow stays underneath. onCreate applies the title, icon and toolbar colour, calls
 * IdoApp.stopService, and then copies the message into the text view. Both the back arrow and
 * system back go through back, which reopens TicketActivity and closes this screen.
 */
package net.galviza.client.ido.ui.ticket.change.error;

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

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.ticket.TicketActivity;
import net.galviza.support.view.FTextView;

public class TicketChangeErrorActivity extends NavigationActivity {
    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.textErrorMessage)
    FTextView textErrorMessage;

    public static void start(Context context, String errorMessage) {
        Intent intent = new Intent(context, TicketChangeErrorActivity.class);
        intent.putExtra("errorMessage", errorMessage);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the existing task,
        // so back cannot return to the screens that led here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();

        // Under key "p", getMap reports this screen as "PaymentError" instead of a name derived
        // from the class.
        map.put("p", "PaymentError");

        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_change_error);
        tvTitle.setText(R.string.payment_title);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_payment_check));
        rlToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.red));

        IdoApp.stopService();

        handleIntent();
    }

    @OnClick(R.id.imgBack)
    void back() {
        TicketActivity.startClearTop(this);
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // Routing system back through back gives the hardware key the same destination as the
        // toolbar arrow, instead of the default finish into an empty task.
        back();
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();

        // Extras are null when the intent carried none, and then the message view keeps its layout
        // default; a present bundle without the key sets a null text.
        if (bundle != null) {
            String errorMessage = bundle.getString("errorMessage");
            textErrorMessage.setText(errorMessage);
        }
    }
}
