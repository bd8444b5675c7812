/*
 * Shows the customer's address in an editable form and sends changes back through the presenter.
 * On creation it builds an AddressInfoPresenter and asks it to load the address and the country
 * list. The presenter answers through the show methods below. Each spinner's selection is passed
 * to the presenter, which clears the lower levels and loads the next list. Saving copies the
 * trimmed text fields onto the presenter's own address object and hands it back for upload. The
 * presenter's subscriptions are released when the activity is destroyed.
 */
package net.galviza.client.ido.ui.loyalty.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.City;
import net.galviza.client.ido.data.model.Country;
import net.galviza.client.ido.data.model.CustomerAddress;
import net.galviza.client.ido.data.model.Town;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoSpinner;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.util.ToastUtil;

public class AddressInfoActivity extends NavigationActivity implements AddressInfoContract.View {

    @BindString(R.string.country)
    String strCountry;
    @BindString(R.string.city)
    String strCity;
    @BindString(R.string.town)
    String strTown;

    @BindView(R.id.address)
    IdoEditLabel etAddress;
    @BindView(R.id.country)
    IdoSpinner spCountry;
    @BindView(R.id.city)
    IdoSpinner spCity;
    @BindView(R.id.town)
    IdoSpinner spTown;
    @BindView(R.id.zip_code)
    IdoEditLabel etZipCode;
    @BindView(R.id.phone)
    IdoEditLabel etPhone;
    @BindView(R.id.mobile_phone)
    IdoEditLabel etMobilePhone;
    @BindView(R.id.email)
    IdoEditLabel etEmail;
    @BindView(R.id.sms_agreement)
    SwitchCompat chkSms;
    @BindView(R.id.email_agreement)
    SwitchCompat chkEmail;

    /**
     * Created in onCreate and used by every callback, so no view method may be called before
     * onCreate has run.
     */
    private AddressInfoPresenter mPresenter;

    /**
     * Opens this screen through Navi's scene builder rather than calling startActivity directly;
     * no extras are passed, because the presenter loads everything itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressInfoActivity.class);

        Navi.newScene(context)
                .intent(intent)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_info);

        setSelectedBottomMenu(R.id.loyalty);
        enableBackButton();

        // The presenter must exist before getAddressInfo, which reports back synchronously through
        // isConnected and showConnectionError or showProgress.
        mPresenter = new AddressInfoPresenter(this);
        mPresenter.getAddressInfo();

        if (Constants.isLollipop()) {
            Slide slide = new Slide(Gravity.BOTTOM);
            setEnterTransition(slide);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending address, city, town or save request so that no callback reaches the
        // destroyed activity.
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        // Runs the same full load again, which fetches both the address and the countries.
        super.onRetry();

        mPresenter.getAddressInfo();
    }

    @Override
    public void showConnectionErrorDialog() {
        // Showing a dialog on an activity that is finishing would attach it to a window that is
        // going away, so it is skipped.
        if (!isFinishing()) {
            DialogUtil.showConnectionErrorDialog(this);
        }
    }

    @Override
    public void showCityProgress() {
        // progress state
        spCity.setState(4);
    }

    @Override
    public void showTownProgress() {
        // progress state
        spTown.setState(4);
    }

    @Override
    public void showErrorDialog(Throwable t) {
        // Hides any progress view first, so an error during loading or saving does not leave the
        // screen blocked.
        showContent();

        if (!isFinishing()) {
            DialogUtil.showAlertDialog(this, t);
        }
    }

    @Override
    public void showAddress(CustomerAddress address) {
        // Progress is cleared before the null check, so a customer with no stored address still
        // gets an empty, usable form.
        showContent();

        if (address == null) {
            return;
        }

        // Only the free-text fields are filled here; country, city and town reach their spinners
        // through showCountries, showCities and showTowns.
        etAddress.setText(address.getLine1());
        etZipCode.setText(address.getPostalCode());
        etPhone.setText(address.getPhone());
        etMobilePhone.setText(address.getCellPhone());
        etEmail.setText(address.getEmail());
    }

    @Override
    public void showCountries(final ArrayList<Country> countries, final int index) {
        spCountry.populate(countries);
        // The listener is set before setSelection, so the preselected country can reach the
        // presenter. setCountry ignores a code that equals the stored one, so reselecting the
        // saved country does not clear its city and town.
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Country country = countries.get(position);
                mPresenter.setCountry(country);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing.
            }
        });
        // index is -1 when the presenter found no stored or matching country code.
        spCountry.setSelection(index);
    }

    @Override
    public void showCities(final ArrayList<City> cities, int index) {
        spCity.populate(cities);
        // Replaced on every call because it closes over this particular list, so each position
        // maps into the list now shown.
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                City city = cities.get(position);
                mPresenter.setCity(city);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing.
            }
        });
        spCity.setSelection(index);
    }

    @Override
    public void showTowns(final ArrayList<Town> towns, int index) {
        // showTowns is also called with a null list and -1 when a new country or city is chosen,
        // which empties this spinner.
        spTown.populate(towns);
        spTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Town town = towns.get(position);
                mPresenter.setTown(town);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing.
            }
        });
        spTown.setSelection(index);
    }

    @Override
    public void onComplete() {
        // Hides the progress shown by save and confirms the update with a toast.
        showContent();

        ToastUtil.show(this, R.string.success_update_address_info);
    }

    @OnClick(R.id.save)
    void save() {
        // The returned object is the presenter's live address, which already holds the spinner
        // codes; the text fields are written straight into it. It is null until loading succeeds
        // or a spinner selection is made.
        CustomerAddress address = mPresenter.getAddress();

        // Values are trimmed, so leading or trailing spaces are never sent.
        address.setLine1(etAddress.getText().trim());
        address.setPostalCode(etZipCode.getText().trim());
        address.setPhone(etPhone.getText().trim());
        address.setCellPhone(etMobilePhone.getText().trim());
        address.setEmail(etEmail.getText().trim());

        mPresenter.save(address);
    }

    @Override
    public Map<String, String> getMap() {
        return null;
    }
}
