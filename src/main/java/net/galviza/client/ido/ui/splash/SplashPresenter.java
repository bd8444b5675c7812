/*
 * Runs the startup chain: a version check, then reference data, then the account fetch for an
 * active saved session, ending in onComplete or an error on the view. Each step observes on the
 * main scheduler and hands its Subscription to BasePresenter's subscribe, so the activity's
 * unsubscribe drops any pending step. A failed version check counts as passing, and only a
 * response with accessible false stops the chain at the update prompt. mResponseIsOrderCompleted
 * is not assigned in this class.
 */
package net.galviza.client.ido.ui.splash;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.MyAccount;
import net.galviza.client.ido.data.model.ResponseIsOrderCompleted;
import net.galviza.client.ido.data.model.response.ResponseCheckVersionWSDTO;
import net.galviza.client.ido.data.remote.exception.IDOServiceException;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.component.rx.SubscriptionAdapter;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Observable;
import rx.Subscription;

class SplashPresenter extends BasePresenter implements SplashContract.Presenter {

    /**
     * Typed as the concrete activity rather than SplashContract.View, so only SplashActivity can
     * host this presenter.
     */
    private final SplashActivity mView;
    private ResponseIsOrderCompleted mResponseIsOrderCompleted;

    SplashPresenter(SplashActivity view) {
        mView = view;
    }

    @Override
    public void start() {
        // When offline, the view shows the connection error and nothing is subscribed; onRetry is
        // the way back in.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();

        Subscription subscription = IdoDataManager.getInstance()
                .getCheckVersion("2.7.1")
                .compose(RxUtil.mainScheduler())
                .subscribe(new SubscriptionAdapter<ResponseCheckVersionWSDTO>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getData();
                    }

                    @Override
                    public void onNext(ResponseCheckVersionWSDTO response) {
                        super.onNext(response);
                        // Only accessible false shows the update dialog, and getData is then not
                        // called, so the chain stops there.
                        if((!response.accessible)){
                            mView.showUpdateDialog();
                        }else{
                            getData();
                        }
                    }
                });

        subscribe(subscription);
    }

    @Override
    public ResponseIsOrderCompleted getResponseIsOrderCompleted() {
        return mResponseIsOrderCompleted;
    }

    @Override
    public void getData() {
        Observable<Boolean> observable;
        // With an active saved session, the stored credentials are replayed through silentLogin,
        // and the two type lists are requested only after it emits. Otherwise the lists are
        // requested at once. zip emits once both have emitted, and the true it maps to only
        // signals arrival; the lists are discarded here.
        if (IdoPrefs.getInstance().isActive()) {
            observable = IdoDataManager.getInstance().silentLogin(IdoPrefs.getInstance().getUsername()
                    , IdoPrefs.getInstance().getPassword())
                    .flatMap((response) -> Observable.zip(IdoDataManager.getInstance().getVehicleTypes(),
                            IdoDataManager.getInstance().getPassengerTypes(), (vehicleTypeResponse, passengerTypeResponse) ->
                                    true));
        } else {
            observable = Observable.zip(IdoDataManager.getInstance().getVehicleTypes(), IdoDataManager.getInstance().getPassengerTypes(),
                    (vehicleTypeResponse, passengerTypeResponse) -> true);
        }
        Subscription subscription = observable.compose(RxUtil.mainScheduler()).subscribe(new DefaultSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                // A failure in the login or in either list ends the chain with the generic error
                // string.
                super.onError(e);
                mView.showError(R.string.error_global);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // isActive is read again at this point, so the branch follows the prefs as they
                // are when the data arrives.
                if (IdoPrefs.getInstance().isActive()) {
                    getMyAccount();
                } else {
                    mView.onComplete();
                }
            }


        });
        subscribe(subscription);
    }

    @Override
    public void getMyAccount() {
        Subscription subscription = IdoDataManager.getInstance().getMyAccount()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<MyAccount>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a service error whose code is "invalid_grant" stops the user with a
                        // message. Any other failure still leads to onComplete, such as a
                        // non-service exception, a null error or any other code.
                        if (e instanceof IDOServiceException) {
                            net.galviza.client.ido.data.model.Error er = ((IDOServiceException) e).getError();
                            if (er != null && er.getError() != null && er.getError().equals("invalid_grant")) {
                                Throwable throwable = new Throwable(IdoApp.getContext().getString(R.string.error_invalid_grant));
                                mView.showError(throwable);
                            } else {
                                mView.onComplete();
                            }
                        } else {
                            mView.onComplete();
                        }
                    }

                    @Override
                    public void onNext(MyAccount myAccount) {
                        // The account value is not used here; its arrival only signals success.
                        mView.onComplete();
                    }


                });
        subscribe(subscription);
    }
}
