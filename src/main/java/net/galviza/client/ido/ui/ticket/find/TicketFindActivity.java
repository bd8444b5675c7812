/*
 * Screen where the user enters a pnr plus a surname or mobile number to look up a ticket. The
 * search button runs local validation and then hands the raw field values to TicketFindPresenter.
 * The presenter calls back into ticketNotFound, showTicketResult or showError. The title passed in
 * through the start intent is shown on screen and forwarded to the ticket list.
 */
package net.galviza.client.ido.ui.ticket.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.ticket.list.TicketListActivity;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.view.IdoEditText;
import net.galviza.client.ido.view.IdoMaskedEditText;
import net.galviza.support.util.Navi;

public class TicketFindActivity extends NavigationActivity implements TicketFindContract.View {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.et_pnr)
    TextInputEditText etPnr;
    @BindView(R.id.et_mobile)
    IdoMaskedEditText etMobile;
    @BindView(R.id.et_surname)
    IdoEditText etSurname;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private TicketFindPresenter mPresenter;

    public static void start(Context packageContext, String findType) {
        Intent intent = new Intent(packageContext, TicketFindActivity.class);
        // onCreate reads the same "findType" key back to set the title.
        intent.putExtra("findType", findType);
        Navi.newScene(packageContext)
                .intent(intent)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_find);
        tvTitle.setText(getIntent().getStringExtra("findType"));

        mPresenter = new TicketFindPresenter(this);
    }

    @OnClick(R.id.imgBack)
    void onBackClick() {
        onBackPressed();
    }


    @OnClick(R.id.btn_search)
    void onSearchClick() {
        if (valid()) {
            // The mobile value comes from IdoMaskedEditText's getText(true), while the other
            // fields use their plain text. All three are sent even when one of them is blank.
            mPresenter.searchTicket(etPnr.getText().toString(), etSurname.getText().toString(), etMobile.getText(true));
        }
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "TicketFind");
        return map;
    }


    /**
     * Requires a non-blank pnr and at least one of mobile or surname; otherwise it shows a toast
     * and returns false. For example, pnr "ABC123" with a blank mobile and surname "Smith" passes.
     * A non-blank mobile must also pass the phone check, and that check's result is returned
     * directly.
     */
    private Boolean valid() {
        if (etPnr.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.pnr_field_cannot_empty), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etMobile.getText().toString().trim().isEmpty() && etSurname.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_surname_or_tel_no_for_continue), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!etMobile.getText().toString().trim().isEmpty())
            return IdoValidatorNew.checkPhoneValid(mScrollView, etMobile);

        return true;
    }

    @Override
    public void showError(Throwable e) {
        // A message containing "java" matches both checks, so it ends up as the not-found text,
        // because the second rewrite runs last.
        if (e.getMessage() != null && (e.getMessage().contains("no resource") || e.getMessage().contains("java"))) {
            e = new Throwable(getString(R.string.error_ticket_info_field));
        }
        if (e.getMessage() != null && (e.getMessage().contains("null") || e.getMessage().contains("java"))) {
            e = new Throwable(getString(R.string.error_ticket_not_found));
        }
        super.showError(e);
    }

    @Override
    public void ticketNotFound() {
        showContent();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setMessage(getString(R.string.ticket_not_found));
        mBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
        mBuilder.create().show();
    }

    @Override
    public void showTicketResult(TicketDetailResponse response) {
        showContent();
        // Passes the displayed title on, so the list screen shows the same find type.
        TicketListActivity.start(this, response, tvTitle.getText().toString());
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Returns to the form after the base retry runs.
        showContent();
    }

}
