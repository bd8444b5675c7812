/*
 * Lists the legs of the ticket TicketFindActivity found, under the title the user came with. Each
 * leg offers that title's action: on the ticket-cancellation title it opens TicketRefundActivity,
 * on any other (the ticket-update title) TicketChangeActivity.
 */
package net.galviza.client.ido.ui.ticket.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.ui.base.NavigationListActivity;
import net.galviza.client.ido.ui.ticket.change.TicketChangeActivity;
import net.galviza.client.ido.ui.ticket.refund.TicketRefundActivity;
import net.galviza.support.util.Navi;

public class TicketListActivity extends NavigationListActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private TicketDetailResponse mTicket;
    private boolean mIsRefund;

    public static void start(Context context, TicketDetailResponse response, String title) {
        Intent intent = new Intent(context, TicketListActivity.class);
        intent.putExtra("ticket", response);
        intent.putExtra("title", title);
        Navi.newScene(context)
                .intent(intent)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ticket));

        handleIntent();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "TicketList");
        return map;
    }

    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }

    void onVoyageSelected(TicketDetailResponse.TicketDetailVoyage voyage) {
        if (mIsRefund) {
            TicketRefundActivity.start(this, mTicket.getContactPerson(), voyage, mTicket.getPnr());
        } else {
            TicketChangeActivity.start(this, mTicket.getContactPerson(), voyage, mTicket.getPnr());
        }
    }

    private void handleIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString("title");
            tvTitle.setText(title);
            mIsRefund = TextUtils.equals(title, getString(R.string.ticket_cancellation));
            mTicket = extras.getParcelable("ticket");

            ArrayList<TicketDetailResponse.TicketDetailVoyage> voyages = new ArrayList<>();
            voyages.add(mTicket.getDepartureVoyage());
            if (mTicket.getReturnVoyage() != null) voyages.add(mTicket.getReturnVoyage());

            setAdapter(new TicketListAdapter(this, voyages, title));
            showContent();
        }
    }
}
