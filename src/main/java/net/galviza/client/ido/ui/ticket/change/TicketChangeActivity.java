/*
 * Shows a summary of one voyage of a ticket before a change. The contact person, voyage item and
 * PNR arrive as intent extras set by start, are read back in onCreate, and are written into the
 * bound text views. The continue button passes the same three values on to
 * TicketChangeReservationActivity. The back image behaves like the system back key.
 */
package net.galviza.client.ido.ui.ticket.change;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.ticket.change.reservation.TicketChangeReservationActivity;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FTextView;

//######################################################################################################################

public class TicketChangeActivity extends NavigationActivity implements TicketChangeContract.View
{
    //==================================================================================================================
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * These fields are package-private because TicketChangeActivity_ViewBinding assigns and clears
     * them directly.
     */
    @BindView(R.id.tvPassenger)
    FTextView tvPassenger;
    @BindView(R.id.tvNumber)
    FTextView tvNumber;
    @BindView(R.id.tvEmail)
    FTextView tvEmail;
    @BindView(R.id.pnrCode)
    FTextView pnrCode;
    @BindView(R.id.tvPassengerDetail)
    FTextView tvPassengerDetail;
    @BindView(R.id.tvDate)
    FTextView tvDate;
    @BindView(R.id.tvTime)
    FTextView tvTime;
    @BindView(R.id.tvFrom)
    FTextView tvFrom;
    @BindView(R.id.tvTo)
    FTextView tvTo;
    @BindView(R.id.tvTicketClass)
    FTextView tvTicketClass;
    @BindView(R.id.tvCurrentAmount)
    FTextView tvCurrentAmount;


    /**
     * Created in onCreate; this class makes no calls on it.
     */
    private TicketChangePresenter mPresenter;

    /**
     * pnr, item and contactPerson are kept after onCreate so onGoOnClick can forward them.
     */
    String pnr;
    TicketDetailResponse.TicketDetailVoyage item;
    private TicketDetailResponse.TicketDetailContactPerson contactPerson;
    // *****************************************************************************************************************

    public static void start(Context pContext, TicketDetailResponse.TicketDetailContactPerson pContactPerson, TicketDetailResponse.TicketDetailVoyage pItem, String pPnr)
    {
        // The extra keys "contactPerson", "item" and "pnr" must match the ones read in onCreate.
        Intent intent = new Intent(pContext, TicketChangeActivity.class);


        intent.putExtra("contactPerson", pContactPerson);
        intent.putExtra("item", pItem);
        intent.putExtra("pnr", pPnr);

        Navi.newScene(pContext).intent(intent).build();
    }

    // Lifecycle ========================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_change);


        // tvTitle is used right after setContentView, so the layout must provide the bound ids by
        // this point.
        tvTitle.setText(R.string.ticket_update);
        mPresenter = new TicketChangePresenter(this);

        // Without an intent the three fields stay null and the views keep their layout contents.
        if (getIntent() != null)
        {
            contactPerson = getIntent().getParcelableExtra("contactPerson");
            pnr = getIntent().getStringExtra("pnr");
            item = getIntent().getParcelableExtra("item");
            handleIntent(contactPerson, pnr, item);
        }
    }

    // *****************************************************************************************************************

    private void handleIntent(TicketDetailResponse.TicketDetailContactPerson pContactPerson, String pPnr, TicketDetailResponse.TicketDetailVoyage pItem)
    {
        // Both the contact person and the item are dereferenced without checks, so both extras
        // must be present.
        tvPassenger.setText(String.format("%s %s", pContactPerson.getName(), pContactPerson.getLastname()));
        tvNumber.setText(pContactPerson.getPhone());
        tvEmail.setText(pContactPerson.getEmail());
        pnrCode.setText(pPnr);

        // A null passenger or infant list counts as zero.
        int passengersCount = (pItem.getPassengers() == null) ? 0 : pItem.getPassengers().size();
        int infantsCount = (pItem.getInfants() == null) ? 0 : pItem.getInfants().size();

        tvPassengerDetail.setText(getString(R.string.passenger_and_infants_count, passengersCount, infantsCount));
        tvDate.setText(getDate(pItem.getStartDate()));
        tvTime.setText(pItem.getDepartureTime() + " - " + pItem.getArrivalTime());
        tvFrom.setText(pItem.getDeparturePort());
        tvTo.setText(pItem.getArrivalPort());
        tvTicketClass.setText(pItem.getTicketClass());
        // The amount goes through decimalFormat, and a currency sign is appended before it is
        // inserted into the string resource.
        tvCurrentAmount.setText(getString(R.string.current_amount_filter, decimalFormat(pItem.getAmount()) + "\u20ba"));
    }

    // *****************************************************************************************************************

    private String getDate(String date)
    {
        // Parses a yyyy-MM-dd value and re-renders it as day, full month name, year and weekday
        // name in the default locale. If parsing fails for any reason, including null input, the
        // input is returned unchanged.
        try
        {
            Date start = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            date = new SimpleDateFormat("dd MMMM yyyy EEEE", Locale.getDefault()).format(start);
        }
        catch (Exception ignored) {}
        return date;
    }

    // Screen ===========================================================================================================

    @Override
    public Map<String, String> getMap()
    {
        // Returns a new map on each call, holding only the key "p" with the screen name.
        Map<String, String> map = new HashMap<>();
        map.put("p", "TicketChange");
        return map;
    }

    // Callbacks ========================================================================================================

    @OnClick(R.id.imgBack)
    void onBackClick()
    {
        onBackPressed();
    }

    // *****************************************************************************************************************

    @OnClick(R.id.btn_go_on)
    void onGoOnClick()
    {
        // Forwards the values read from the intent, so any that were missing are passed on as
        // null.
        TicketChangeReservationActivity.start(TicketChangeActivity.this, contactPerson, item, pnr);
    }

}

//######################################################################################################################
