/*
 * Lets the user pick a ticket class for one voyage leg. newInstance packs the leg, voyage and
 * request into arguments. After the view is bound, handleIntent reads them and shows the date and
 * ports. For each quota the voyage carries, it fills that class's price and shows its radio
 * button. Tapping a class's radio or row finds the quota with that code, stores it on the voyage,
 * posts OnQuotaSelected with the leg on the bus and closes the dialog.
 */
package net.galviza.client.ido.ui.reservation.selection.ticketclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Quota;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.util.Formatter;

public class TicketClassSelectionDialog extends DialogFragment {
    /**
     * These argument keys are shared by newInstance and handleIntent; changing one side without
     * the other leaves the field null.
     */
    static final String SELECTION = "SELECTION";
    static final String VOYAGE = "VOYAGE";
    static final String VOYAGE_REQUEST = "VOYAGE_REQUEST";
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.tvTo)
    TextView tvTo;
    @BindView(R.id.tv_promo_price)
    TextView tvPromoPrice;
    @BindView(R.id.tv_eco_price)
    TextView tvEcoPrice;
    @BindView(R.id.tv_business_price)
    TextView tvBusinessPrice;
    @BindView(R.id.tv_first_class_price)
    TextView tvFirstClassPrice;
    @BindView(R.id.radio_promo)
    RadioButton radioPromo;
    @BindView(R.id.radio_eco)
    RadioButton radioEco;
    @BindView(R.id.radio_business)
    RadioButton radioBusiness;
    @BindView(R.id.radio_first_class)
    RadioButton radioFirstClass;
    /**
     * ticketSelected changes this voyage through setQuota before posting it, so the receiver gets
     * this object with the quota set.
     */
    private Voyage mVoyage;
    private VoyageRequest mVoyageRequest;
    private Constants.Selection mSelection;

    /**
     * selection is stored as text and parsed in handleIntent; the voyage and request are put into
     * the arguments as parcelables.
     */
    public static TicketClassSelectionDialog newInstance(String selection, Voyage voyage, VoyageRequest request) {
        Bundle args = new Bundle();
        args.putString(SELECTION, selection);
        args.putParcelable(VOYAGE, voyage);
        args.putParcelable(VOYAGE_REQUEST, request);

        TicketClassSelectionDialog fragment = new TicketClassSelectionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_class_selection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because it writes to views bound in onCreateView, which has already run by
        // this point.
        handleIntent();
    }

    @OnClick(R.id.btnClose)
    void closeClick() {
        dismiss();
    }

    @OnClick({R.id.radio_promo, R.id.lay_promo})
    void promoClick() {
        ticketSelected(Constants.VoyageType.PROMO.getCode());
    }

    @OnClick({R.id.radio_eco, R.id.lay_eco})
    void ecoClick() {
        ticketSelected(Constants.VoyageType.ECO.getCode());
    }

    @OnClick({R.id.radio_business, R.id.lay_business})
    void businessClick() {
        ticketSelected(Constants.VoyageType.BIZ.getCode());
    }

    @OnClick({R.id.radio_first_class, R.id.lay_first_class})
    void firstClassClick() {
        ticketSelected(Constants.VoyageType.VIP.getCode());
    }

    /**
     * Uses the first quota whose name equals the code. If none matches, nothing is posted and the
     * dialog stays open.
     */
    private void ticketSelected(String type) {
        for (Quota quota : mVoyage.getQuotas()) {
            if (quota.getName().equals(type)) {
                mVoyage.setQuota(quota);
                Bus.getInstance().post(new Event.OnQuotaSelected(mVoyage, mSelection));
                dismiss();
                break;
            }
        }
    }

    private void handleIntent() {
        String selection = null;
        Bundle args = getArguments();
        if (args != null) {
            mVoyage = args.getParcelable(VOYAGE);
            mVoyageRequest = args.getParcelable(VOYAGE_REQUEST);
            selection = args.getString(SELECTION);
        }
        // The comparison ignores case: "Return" or "RETURN" gives RETURN; null, a missing argument
        // or any other text gives DEPARTURE.
        if (selection != null && selection.equalsIgnoreCase("return")) {
            mSelection = Constants.Selection.RETURN;
        } else {
            mSelection = Constants.Selection.DEPARTURE;
        }

        // Without a request, the header views keep their layout text.
        if (mVoyageRequest != null) {
            tvDate.setText(DateUtil.format(mVoyageRequest.getDate(), "dd MMMM yyyy EEEE"));
            tvFrom.setText(mVoyageRequest.getDeparture().getPort().getName());
            tvTo.setText(mVoyageRequest.getArrival().getPort().getName());
        }

        if (mVoyage != null) {
            for (Quota quota : mVoyage.getQuotas()) {
                // Every quota other than BIZ, ECO or VIP, PROMO included, goes to the promo row.
                // If two quotas share a class, the later one's price wins. Radio buttons for
                // classes with no quota keep their layout visibility.
                switch (Constants.VoyageType.find(quota.getName())) {
                    case BIZ:
                        tvBusinessPrice.setText(Formatter.format(getContext(), quota.getPrice(), quota.getPriceCurrency()));
                        radioBusiness.setVisibility(View.VISIBLE);
                        break;
                    case ECO:
                        tvEcoPrice.setText(Formatter.format(getContext(), quota.getPrice(), quota.getPriceCurrency()));
                        radioEco.setVisibility(View.VISIBLE);
                        break;
                    case VIP:
                        tvFirstClassPrice.setText(Formatter.format(getContext(), quota.getPrice(), quota.getPriceCurrency()));
                        radioFirstClass.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvPromoPrice.setText(Formatter.format(getContext(), quota.getPrice(), quota.getPriceCurrency()));
                        radioPromo.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
