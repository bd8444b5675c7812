package net.galviza.client.ido.ui.loyalty.address;

import android.text.TextUtils;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.City;
import net.galviza.client.ido.data.model.Country;
import net.galviza.client.ido.data.model.CustomerAddress;
import net.galviza.client.ido.data.model.Town;
import net.galviza.client.ido.data.model.response.CityResponse;
import net.galviza.client.ido.data.model.response.TownResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Observable;
import rx.Subscription;

/**
 * Holds one CustomerAddress that the view also edits. Loading zips the address request with the
 * countries request, then uses the stored country and city codes to fetch cities and towns. A
 * spinner change updates the matching code, clears lower levels and fetches the next list. Every
 * request is registered through the base subscribe, so unsubscribe can cancel it.
 */
class AddressInfoPresenter extends BasePresenter implements AddressInfoContract.Presenter {

    private final AddressInfoContract.View mView;
    /**
     * Null until the first load succeeds or a selection is made; the set methods create it lazily.
     */
    private CustomerAddress mAddress;

    AddressInfoPresenter(AddressInfoContract.View view) {
        mView = view;
    }

    @Override
    public void getAddressInfo() {
        // An offline start shows the full-screen connection error, with no progress shown.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress(R.string.loading_address_info);

        // Zip emits only once both requests have emitted; the combiner stores the address as a
        // side effect and passes on just the country list.
        Subscription subscription =
                Observable.zip(IdoDataManager.getInstance().getCustomerAddress(),
                        IdoDataManager.getInstance().getCountries(),
                        (address, countryResponse) -> {
                            mAddress = address;
                            return countryResponse.getCountries();
                        })
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<ArrayList<Country>>() {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);

                                mView.showError(t);
                            }

                            @Override
                            public void onNext(ArrayList<Country> data) {
                                int index = -1;
                                if (mAddress != null &&
                                        !TextUtils.isEmpty(mAddress.getCountryIsoCode())) {
                                    // indexOf returns -1 when no element equals a Country built
                                    // from the code, so the match depends on Country.equals.
                                    // Example: a code found at position 2 makes showCountries
                                    // preselect item 2.
                                    index = data.indexOf(new Country(mAddress.getCountryIsoCode()));

                                }

                                // The address is shown before the spinners, so text fields and
                                // progress are settled first.
                                mView.showAddress(mAddress);
                                mView.showCountries(data, index);

                                if (mAddress == null) {
                                    return;
                                }

                                if (!TextUtils.isEmpty(mAddress.getCountryIsoCode())) {
                                    // Cities and towns are requested at once from the stored
                                    // codes, without waiting for each other; each later preselects
                                    // by its own stored code.
                                    getCities(mAddress.getCountryIsoCode());
                                }

                                if (!TextUtils.isEmpty(mAddress.getCityCode())) {
                                    getTowns(mAddress.getCityCode());
                                }
                            }
                        });

        subscribe(subscription);
    }

    @Override
    public void getCities(String code) {
        if (!mView.isConnected()) {
            // Connection problems here use a dialog instead of the full-screen error, because the
            // form is already visible.
            mView.showConnectionErrorDialog();
            return;
        }

        // An empty code returns before showCityProgress, so the spinner never gets stuck in its
        // progress state.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        mView.showCityProgress();

        Subscription subscription = IdoDataManager.getInstance().getCities(code)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<CityResponse>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        mView.showErrorDialog(t);
                    }

                    @Override
                    public void onNext(CityResponse response) {
                        ArrayList<City> data = response.getCities();

                        int index = -1;
                        if (mAddress != null &&
                                !TextUtils.isEmpty(mAddress.getCityCode())) {
                            // After a country change resetCity has cleared the city code, so the
                            // new list arrives with index -1 and nothing preselected.
                            index = data.indexOf(new City(mAddress.getCityCode()));
                        }
                        mView.showCities(data, index);
                    }
                });

        subscribe(subscription);
    }

    @Override
    public void getTowns(String code) {
        if (!mView.isConnected()) {
            mView.showConnectionErrorDialog();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            return;
        }

        mView.showTownProgress();

        Subscription subscription = IdoDataManager.getInstance().getTowns(code)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<TownResponse>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        mView.showErrorDialog(t);
                    }

                    @Override
                    public void onNext(TownResponse response) {
                        ArrayList<Town> data = response.getTowns();

                        int index = -1;
                        if (mAddress != null &&
                                !TextUtils.isEmpty(mAddress.getTownCode())) {
                            index = data.indexOf(new Town(mAddress.getTownCode()));
                        }
                        mView.showTowns(data, index);
                    }
                });

        subscribe(subscription);
    }

    @Override
    public void save(CustomerAddress address) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        // The response body is ignored in onNext; mAddress stays the object the view edited.
        mView.showProgress(R.string.saving_address_info);

        Subscription subscription =
                IdoDataManager.getInstance().updateCustomerAddress(address)
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<CustomerAddress>() {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);

                                mView.showErrorDialog(t);
                            }

                            @Override
                            public void onNext(CustomerAddress address) {
                                mView.onComplete();
                            }
                        });

        subscribe(subscription);
    }

    @Override
    public void setCountry(Country country) {
        // Lazy creation lets a user with no stored address still build one from the spinners.
        if (mAddress == null) mAddress = new CustomerAddress();
        // Returning on an equal code keeps the spinner's report of the current selection from
        // wiping the city and town.
        if (TextUtils.equals(country.getCode(), mAddress.getCountryIsoCode())) {
            return;
        }

        mAddress.setCountryIsoCode(country.getCode());

        // Order matters: the new code is stored first, then both lower levels are cleared.
        // Example: moving from country A to B leaves city and town null until the user picks
        // again.
        resetCity();
        resetTown();

        getCities(country.getCode());
    }


    @Override
    public void setCity(City city) {
        if (mAddress == null) mAddress = new CustomerAddress();
        if (TextUtils.equals(city.getCode(), mAddress.getCityCode())) {
            return;
        }
        mAddress.setCityCode(city.getCode());

        // Only the town depends on the city, so the city change clears just that level.
        resetTown();

        getTowns(city.getCode());
    }

    @Override
    public void setTown(Town town) {
        if (mAddress == null) mAddress = new CustomerAddress();
        if (TextUtils.equals(town.getCode(), mAddress.getTownCode())) {
            return;
        }

        // The town is the last level, so nothing is cleared or fetched.
        mAddress.setTownCode(town.getCode());
    }

    @Override
    public CustomerAddress getAddress() {
        // Returns the live instance, not a copy; the view's edits go straight into presenter
        // state.
        return mAddress;
    }

    private void resetCity() {
        mAddress.setCityCode(null);
        // A null list with -1 tells the view to empty the spinner.
        mView.showCities(null, -1);
    }

    private void resetTown() {
        mAddress.setTownCode(null);
        mView.showTowns(null, -1);
    }
}
