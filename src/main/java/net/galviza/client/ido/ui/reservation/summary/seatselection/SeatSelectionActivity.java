/*
 * Lets the user pick seats for one leg of a reservation in a local HTML page inside a WebView,
 * then sends the picks to the server and hands the updated reservation back to the caller.
 * handleIntent reads the reservation and the leg from the intent, builds a request of that leg's
 * passengers and paying infants, and splices it into an asset page. When the page posts, its body
 * comes back through the JavaScript bridge as JSON. HtmlViewer turns that JSON into seat picks for
 * the presenter, and on success showSeatSelection copies the seats onto the reservation and
 * finishes with it as the result. The seat list, the counters and the temp lists are shared across
 * these steps, which run in that order.
 */
package net.galviza.client.ido.ui.reservation.summary.seatselection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.SeatSelection;
import net.galviza.client.ido.data.model.SeatSelectionCreateRequest;
import net.galviza.client.ido.data.model.SeatSelectionCreateResponse;
import net.galviza.client.ido.data.model.response.SeatSelectionResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;

public class SeatSelectionActivity extends NavigationActivity implements SeatSelectionContract.View {
    /**
     * Kept so showEmptyError can reload the page with the same starting data.
     */
    private String browserData = "";
    private SeatSelectionPresenter mPresenter;
    /**
     * passangerSize and childSize count the leg's passengers and paying infants sent to the page.
     * selectedSize counts the entries the page returned with both a seat number and a seat id.
     * When the first two add up to the third, the leg is marked fully seated.
     */
    private int passangerSize = 0, childSize = 0, selectedSize = 0;

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private String voyage;
    /**
     * Passengers as returned by the page; assigned only in HtmlViewer.viewSeat and read in
     * showSeatSelection.
     */
    private ArrayList<SeatSelectionCreateRequest.SeatPassenger> seatPassengers;
    /**
     * Hold the lists returned by the reservation's getters; showSeatSelection writes the chosen
     * seats into them and sets them back on the reservation.
     */
    private ArrayList<Passenger> passengersTemp;
    private ArrayList<Infant> infantsTemp;

    /**
     * voyageType "departure" selects the outbound leg, and any other value is treated as the
     * return leg. Request code 1001 lets the caller's onActivityResult recognise the reply.
     */
    public static void start(Context context, String voyageType, Reservation _reservation) {
        Intent intent = new Intent(context, SeatSelectionActivity.class);
        intent.putExtra("voyageType", voyageType);
        intent.putExtra("reservation", _reservation);
        Navi.newScene(context).intent(intent).requestCode(1001).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seat_selection);
        // handleIntent touches imgLogo and tvTitle, so it runs after setContentView.
        handleIntent();
        if (Constants.isLollipop()) {

            setEnterTransition(new Explode());
        }
    }

    @Override
    public Map<String, String> getMap() {
        final Map<String, String> map = new HashMap<>();
        map.put("p", "ManualSeat");
        return map;
    }

    private void handleIntent() {
        final Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up: the presenter stays null and the page never loads.
        if (bundle != null) {
            final Reservation reservation = bundle.getParcelable("reservation");
            mPresenter = new SeatSelectionPresenter(this, reservation);
            mPresenter.start();

            voyage = bundle.getString("voyageType");

            imgLogo.setVisibility(android.view.View.GONE);

            tvTitle.setPadding(30, 0, 0, 0);
            tvTitle.setMaxLines(1);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setText(getString(voyage.equals("departure")?R.string.departure_seat:R.string.return_seat));

            SeatSelectionCreateRequest seat = new SeatSelectionCreateRequest();
            // The quota id comes from the departure quota for a departure leg and from the return
            // quota otherwise.
            seat.setQuotaId((voyage.equals("departure") ? mPresenter.getReservation().getDepartureQuota() : mPresenter.getReservation().getReturnQuota()).getId());
            seat.setLanguageHeader(Locale.getDefault().getLanguage());
            seat.setSubmitBtnLabel(getString(R.string.save));
            seat.setErrorMessage(getString(R.string.error_unknown));
            seat.setApiUrl(Constants.apiHost() + "service/v2/");

            ArrayList<Passenger> passengers = mPresenter.getReservation().getPassengers();
            passengersTemp = passengers;

            ArrayList<Infant> infants = mPresenter.getReservation().getInfants();
            infantsTemp = infants;

            // This local list shadows the field of the same name; the field is filled later from
            // the page's reply.
            ArrayList<SeatSelectionCreateRequest.SeatPassenger> seatPassengers = new ArrayList<>();
            // Only passengers on this leg are sent, and each cart item id must be a numeric string
            // or Integer.parseInt throws.
            for (Passenger passenger : passengers)
                if (voyage.equals(passenger.getVoyage())) {
                    passangerSize++;
                    seatPassengers.add(new SeatSelectionCreateRequest.SeatPassenger(passenger.getName(),
                            passenger.getSurname(),
                            passenger.getSeatNo(),
                            Integer.parseInt(passenger.getCartItemId()),
                            passenger.getIdVoyageSeating()));
                }

            // Infants marked free get no seat and are left out, so they count neither in childSize
            // nor in the completion check.
            for (Infant infant : infants)
                if (voyage.equals(infant.getVoyage()) && !infant.isFree()) {
                    childSize++;
                    seatPassengers.add(new SeatSelectionCreateRequest.SeatPassenger(infant.getName(),
                            infant.getSurname(),
                            infant.getSeatNo(),
                            Integer.parseInt(infant.getCartItemId()),
                            infant.getIdVoyageSeating()));
                }
            seat.setPassengers(seatPassengers);
            // Its string form is what getHtmlData splices into the page as jsonData.
            browserData = seat.toString();
            showBrowser(browserData);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public void showBrowser(String data) {
        WebSettings webSettings = mWebView.getSettings();
        // The page runs JavaScript and uses DOM storage; the htmlViewer object added below is what
        // the page's script calls to hand back its result.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        mWebView.addJavascriptInterface(new HtmlViewer(), "htmlViewer");
        mWebView.setWebChromeClient(new WebChromeClient());
        // A base URL in the seats asset folder lets relative links in the page resolve against
        // that folder.
        mWebView.loadDataWithBaseURL("file:///android_asset/seats", getHtmlData(data), "text/html", "utf-8", null);
        mWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Progress is shown for every page load, including the posted page.
                showProgress();
                Logger.v("onPageStarted " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After the form is posted, pass the page body back through the JS bridge
                if (url.contains("?posted=true")) {
                    // The body text goes as a string to HtmlViewer.viewSeat, which parses it as
                    // JSON; progress is not cleared on this path.
                    view.loadUrl("javascript:window.htmlViewer.viewSeat(document.body.innerHTML);");
                } else
                    showContent();

            }
        });
    }

    @OnClick(R.id.imgBack)
    void back() {
        // The back icon and the system back both return RESULT_OK with no data, so the caller gets
        // no updated reservation.
        setResult(RESULT_OK);
        finish();
    }

    private String getHtmlData(String jsonData) {
        // The quotes are part of the marker, so the JSON replaces the whole quoted literal and
        // lands in the page as a value rather than as a string.
        String replaceTxt = "\"___________________REPLACE_JSON___________________\"";
        AssetManager mg = getAssets();
        try {
            InputStream myInput = mg.open("seats/index.html");
            // available() is taken as the whole asset size and read in one call; new String
            // decodes with the platform default charset.
            int size = myInput.available();
            byte[] buffer = new byte[size];
            myInput.read(buffer);
            myInput.close();
            String str = new String(buffer);
            str = str.replace(replaceTxt, jsonData);
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a read failure the error string itself becomes the HTML that is loaded.
        return getString(R.string.error_unknown);
    }

    @Override
    public void showEmptyError(String text) {
        // Reloads the page with the original request so the user can pick again, then shows the
        // server's message in a dialog unless the activity is closing.
        showBrowser(browserData);
        showContent();
        if (!isFinishing()) {
            DialogUtil.showSingleChoiceAlertDialog(this, text);
        }
    }

    @Override
    public void showSeatSelection(SeatSelectionResponse response) {
        // Seats are copied back only when the server reply lists order entries; otherwise the
        // reservation keeps its old seats but is still returned.
        if (response != null && !Validate.isEmpty(response.getOrderEntries())) {
            // Each returned entry is matched to this leg's passenger or paying infant by cart item
            // id, compared as text. Entries without both a seat number and a seat id are skipped,
            // and break stops at the first match in each list.
            for (SeatSelectionCreateRequest.SeatPassenger seatPassenger : seatPassengers) {
                for (Passenger passenger : passengersTemp)
                    if (voyage.equals(passenger.getVoyage()) && passenger.getCartItemId().equals("" + seatPassenger.getCartItemId()) && !TextUtils.isEmpty(seatPassenger.getSeatNo()) && !TextUtils.isEmpty(seatPassenger.getSeatId())) {
                        passenger.setSeatNo(seatPassenger.getSeatNo());
                        passenger.setIdVoyageSeating(seatPassenger.getSeatId());
                        break;
                    }
                for (Infant infant : infantsTemp)
                    if (voyage.equals(infant.getVoyage()) && infant.getCartItemId().equals("" + seatPassenger.getCartItemId()) && !infant.isFree() && !TextUtils.isEmpty(seatPassenger.getSeatNo()) && !TextUtils.isEmpty(seatPassenger.getSeatId())) {
                        infant.setSeatNo(seatPassenger.getSeatNo());
                        infant.setIdVoyageSeating(seatPassenger.getSeatId());
                        break;
                    }
            }
            mPresenter.getReservation().setPassengers(passengersTemp);
            mPresenter.getReservation().setInfants(infantsTemp);
        }

        // Example: 2 passengers and 1 paying infant on this leg give 3. Status 1 is set only if
        // the page returned 3 seated entries; otherwise the previous status stays.
        if (passangerSize + childSize == selectedSize)
            if (voyage.equals("departure"))
                mPresenter.getReservation().getDepartureVoyage().setSeatSelectionStatus(1);
            else mPresenter.getReservation().getReturnVoyage().setSeatSelectionStatus(1);

        Intent intent = new Intent();
        // Uses the same "reservation" key that start used, so the caller reads it back the same
        // way.
        intent.putExtra("reservation", mPresenter.getReservation());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public class HtmlViewer {
        @JavascriptInterface
        public void viewSeat(String json) {
            try {
                Gson gson = new Gson();
                // Called by the page's script on the WebView's bridge thread. The passengers in
                // the JSON replace the seatPassengers field.
                SeatSelectionCreateResponse responseSeat = gson.fromJson(json, SeatSelectionCreateResponse.class);
                ArrayList<SeatSelection> seatSelections = new ArrayList<>();
                seatPassengers = responseSeat.getPassengers();
                // Reset so that repeated posts don't add up.
                selectedSize = 0;
                for (SeatSelectionCreateRequest.SeatPassenger seatPassenger : seatPassengers)
                    if (!TextUtils.isEmpty(seatPassenger.getSeatNo()) && !TextUtils.isEmpty(seatPassenger.getSeatId())) {
                        selectedSize++;
                        seatSelections.add(new SeatSelection(seatPassenger.getSeatId(), "" + seatPassenger.getCartItemId()));
                    }
                // The reservation's cart id and the seated entries go to the presenter; the
                // outcome arrives in showSeatSelection or showEmptyError.
                mPresenter.seatSelection(mPresenter.getReservation().getCart().getId(), seatSelections);
            } catch (Exception e) {
                Logger.e(e);
                finish();
            }
        }
    }
}
