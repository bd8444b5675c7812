/*
 * Shows the confirmation screen reached after a ticket change, displaying the PNR passed in by
 * start. start puts the PNR and paid flag into the launching Intent and clears the existing task,
 * so this screen opens alone. onCreate then reads the PNR back in handleIntent. From here the user
 * can only move on to the home screen (via the Home view or back) or to the ticket list.
 */
package net.galviza.client.ido.ui.ticket.change.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.ticket.TicketActivity;
import net.galviza.support.view.FTextView;

public class TicketChangeSuccessActivity extends NavigationActivity {

    @BindView(R.id.tvPNRCode)
    FTextView tvPNRCode;

    @BindView(R.id.tvHome)
    FTextView tvHome;

    @BindView(R.id.tvTickets)
    FTextView tvTickects;

    /**
     * NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so back
     * cannot return to the change flow.
     */
    public static void start(Context context, String mTicketNumber, Boolean isPaid) {
        Intent starter = new Intent(context, TicketChangeSuccessActivity.class);
        starter.putExtra("pnr", mTicketNumber);
        starter.putExtra("isPaid", isPaid);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_change_success);

        // Runs before handleIntent, so it happens even when the Intent carries no extras.
        IdoApp.stopService();
        handleIntent();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p","PaymentSuccess");
        return map;
    }

    @Override
    public void onBackPressed() {
        HomeActivity.startClearTop(this);
        supportFinishAfterTransition();
    }

    @OnClick(R.id.tvHome)
    void goHome(){
        HomeActivity.startClearTop(this);
        supportFinishAfterTransition();
    }

    @OnClick(R.id.tvTickets)
    void goTickets(){
        TicketActivity.start(this);
        supportFinishAfterTransition();
    }

    private void handleIntent() {
        Bundle extras = getIntent().getExtras();

        // With no extras the PNR view keeps its layout text. Reading a missing "isPaid" through
        // getBoolean yields false.
        if(extras != null) {
            String mTicketNumber = extras.getString("pnr");
            Boolean isPaid = extras.getBoolean("isPaid");

            tvPNRCode.setText(mTicketNumber);
        }

    }
}
