/*
 * My tickets: the user's orders from TicketPresenter, upcoming ones under the active header and
 * earlier ones under the past header (a round trip appears once per leg). Tapping an order looks
 * its ticket up. For a past order the ticket is shown at once (TicketDetailActivity); for an
 * active one the ticket's action rights are fetched and the allowed actions offered in a list:
 * show the ticket, cancel it (TicketRefundActivity) or update it (TicketChangeActivity).
 */
package net.galviza.client.ido.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Order;
import net.galviza.client.ido.data.model.response.TicketActionsRightsResponse;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.ui.base.NavigationListActivity;
import net.galviza.client.ido.ui.ticket.change.TicketChangeActivity;
import net.galviza.client.ido.ui.ticket.detail.TicketDetailActivity;
import net.galviza.client.ido.ui.ticket.refund.TicketRefundActivity;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;

public class TicketActivity extends NavigationListActivity implements TicketContract.View {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private TicketPresenter mPresenter;
    private TicketAdapter mAdapter;

    /**
     * The order last tapped; its surname and phone open the ticket detail.
     */
    private Order mSelectedOrder;

    public static void start(Context context) {
        Intent intent = new Intent(context, TicketActivity.class);
        Navi.newScene(context)
                .intent(intent)
                .build();
    }

    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, TicketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        tvTitle.setText(R.string.my_tickets_title);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ticket));

        mPresenter = new TicketPresenter(this);
        mPresenter.getOrders();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "MyTickets");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        mPresenter.getOrders();
    }

    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }

    @Override
    public void showOrders() {
        if (Validate.isEmpty(mPresenter.mActiveList) && Validate.isEmpty(mPresenter.mOldList)) {
            showEmpty(R.string.no_tickets);
            return;
        }
        showContent();

        if (getAdapter() == null) {
            setAdapter(mAdapter = new TicketAdapter(this, mPresenter.mActiveList, mPresenter.mOldList));
        } else {
            mAdapter.reload(mPresenter.mActiveList, mPresenter.mOldList);
        }
    }

    void onOrderSelected(Order order, boolean isActive) {
        mSelectedOrder = order;
        mPresenter.getTicketDetail(order.getCode(), order.getSurName(), order.getPhone(), isActive, order.getArrive());
    }

    @Override
    public void ticketNotFound() {
        showContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.ticket_not_found));
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create().show();
    }

    @Override
    public void showTicketResult(TicketDetailResponse response, Boolean isReservation, Boolean isArrive) {
        if (isReservation) {
            mPresenter.ticketActionsRights(response, isArrive);
        } else {
            showContent();
            showTicket(response, getVoyage(response, isArrive));
        }
    }

    @Override
    public void setTicketActions(TicketDetailResponse response, TicketActionsRightsResponse rights, Boolean isArrive) {
        showContent();

        final TicketDetailResponse.TicketDetailVoyage voyage = getVoyage(response, isArrive);
        final ArrayList<String> items = new ArrayList<>();
        final ArrayList<Runnable> actions = new ArrayList<>();

        if (Boolean.TRUE.equals(isArrive ? rights.getPrintTicketReturn() : rights.getPrintTicketDeparture())) {
            items.add(getString(R.string.show_ticket));
            actions.add(() -> showTicket(response, voyage));
        }
        if (Boolean.TRUE.equals(isArrive ? rights.getReturnTicketReturn() : rights.getReturnTicketDeparture())) {
            items.add(getString(R.string.ticket_cancellation));
            actions.add(() -> TicketRefundActivity.start(this, response.getContactPerson(), voyage, response.getPnr()));
        }
        if (Boolean.TRUE.equals(isArrive ? rights.getChangeVoyageReturn() : rights.getChangeVoyageDeparture())
                || Boolean.TRUE.equals(isArrive ? rights.getChangeTicketClassReturn() : rights.getChangeTicketClassDeparture())) {
            items.add(getString(R.string.ticket_update));
            actions.add(() -> TicketChangeActivity.start(this, response.getContactPerson(), voyage, response.getPnr()));
        }

        if (isFinishing()) {
            return;
        }
        if (items.isEmpty()) {
            DialogUtil.showSingleChoiceAlertDialog(this, R.string.no_ticket_action);
        } else {
            DialogUtil.showListDialog(this, R.string.ticket_actions, items, -1,
                    (dialog, position, item) -> actions.get(position).run());
        }
    }

    private TicketDetailResponse.TicketDetailVoyage getVoyage(TicketDetailResponse response, Boolean isArrive) {
        return isArrive && response.getReturnVoyage() != null ? response.getReturnVoyage() : response.getDepartureVoyage();
    }

    private void showTicket(TicketDetailResponse response, TicketDetailResponse.TicketDetailVoyage voyage) {
        TicketDetailActivity.start(this, response.getPnr(), mSelectedOrder.getSurName(),
                voyage.getDeparturePort() + "-" + voyage.getArrivalPort(), mSelectedOrder.getPhone());
    }
}
