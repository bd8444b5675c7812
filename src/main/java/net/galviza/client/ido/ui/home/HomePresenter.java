/*
 * Drives the home screen by fetching banners from the network, fetching user info when the session
 * is active, and reacting to session and logout events posted on the app bus. Every stream is
 * registered through subscribe, so unsubscribe releases them together with the Realm instance this
 * presenter opens at construction. A local path zips stored banners and campaigns into adapter
 * sections. The network handlers hand their results straight to the activity on the main thread.
 */
package net.galviza.client.ido.ui.home;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Banner;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.response.SliderResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.data.Section;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class HomePresenter
        extends BasePresenter
        implements HomeContract.Presenter {

    /**
     * Held as the concrete activity rather than the contract view, because openHome needs it for
     * string lookup and as the context to restart from.
     */
    private final HomeActivity mView;
    private final Realm mRealm;


    HomePresenter(HomeActivity view) {
        this.mView = view;
        // One Realm instance per presenter, closed in unsubscribe. The local queries below run on
        // it, so they stop working after that call.
        this.mRealm = Realm.getDefaultInstance();
    }


    @Override
    public void start() {
        // Subscribes to the bus first and then loads banners. User info is requested only when the
        // stored preferences report an active session.
        onEvent();
        getDataFromRemote();
        if (IdoPrefs.getInstance().isActive()) getUserInfo();
    }


    //==============================================================================================
    // Section: Local
    //==============================================================================================

    @Override
    public void getDataFromLocal() {
        mView.showProgress();
        // Realm async results emit again whenever stored data changes, so zip pairs each banner
        // emission with the matching campaign emission and builds a new section list per pair.
        subscribe(Observable.zip(
                getBannersFromLocal(),
                getCampaignsFromLocal(),
                this::createSections)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ArrayList<Section>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showError(throwable);
                    }

                    @Override
                    public void onNext(ArrayList<Section> items) {
                    }
                }));
    }


    //==============================================================================================
    // Section: Remote
    //==============================================================================================

    @Override
    public void getDataFromRemote() {
        // With no connection it shows the connection error and returns before showProgress, so no
        // progress state is started for a request that never runs.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();
        subscribe(IdoDataManager
                .getInstance()
                .getSlider()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<SliderResponse>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showError(throwable);
                    }

                    @Override
                    public void onNext(SliderResponse response) {
                        // The slides in the slider response are the banners shown on the home
                        // screen.
                        mView.showBanners(response.getSlides());
                    }
                })
        );
    }


    @Override
    public void getUserInfo() {
        // Same connectivity guard as the banner request: no progress is shown and no request is
        // made when offline.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();
        subscribe(IdoDataManager.getInstance()
                .getUserInfo()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<User>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showError(throwable);
                    }

                    @Override
                    public void onNext(User userInfo) {
                        mView.showUserInfo(userInfo);
                    }
                })
        );
    }


    //==============================================================================================
    // Section: Event
    //==============================================================================================

    @Override
    public void onEvent() {
        subscribe(Bus.getInstance().toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object event) {
                        // A session change reloads the banners, and a logout restarts the home
                        // screen with the invalid grant message. Every other event on the bus is
                        // ignored.
                        if (event instanceof Event.OnSessionStateChanged) {
                            getDataFromRemote();
                        } else if (event instanceof Event.OnLogoutChanged) {
                            openHome();
                        }
                    }
                })
        );
    }


    //==============================================================================================
    // Section: Tools
    //==============================================================================================

    @Override
    public void unsubscribe() {
        // Subscriptions are released before the Realm is closed, since the local query streams
        // still listen on this instance.
        super.unsubscribe();
        mRealm.close();
    }


    private void openHome() {
        HomeActivity.startLogout(mView, mView.getString(R.string.error_invalid_grant));
    }


    private Observable<ArrayList<Banner>> getBannersFromLocal() {
        // The async query's first emission can come before the results are loaded. The filter
        // drops it, and the map copies the loaded results into a plain list for zip.
        return mRealm.where(Banner.class)
                .findAllAsync()
                .asObservable()
                .filter(RealmResults::isLoaded)
                .map(ArrayList::new);
    }


    private Observable<ArrayList<Campaign>> getCampaignsFromLocal() {
        return mRealm.where(Campaign.class)
                .findAllAsync()
                .asObservable()
                .filter(RealmResults::isLoaded)
                .map(ArrayList::new);
    }


    /**
     * Puts one banner section holding the whole banner list first, then one section per campaign.
     * For example, 3 banners and 2 campaigns give 3 sections: banner, campaign, campaign. A list
     * that is empty adds no section, so two empty inputs give an empty list.
     */
    private ArrayList<Section> createSections(ArrayList<Banner> banners, ArrayList<Campaign> campaigns) {
        ArrayList<Section> sections = new ArrayList<>();

        if (!Validate.isEmpty(banners)) {
            sections.add(new Section(banners, HomeAdapter.TYPE_BANNER));
        }
        if (!Validate.isEmpty(campaigns)) {
            for (Campaign campaign : campaigns) {
                sections.add(new Section(campaign, HomeAdapter.TYPE_CAMPAIGN));
            }
        }

        return sections;
    }

}
