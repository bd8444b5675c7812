/*
 * Runs the login sequence for the loyalty screen as a chain of requests. Each request starts
 * inside the previous one's onNext: username check, then login, then user info, then account data.
 * Only when the whole chain finishes does the view get onComplete with the fetched User. Every
 * step reports failures through mView.showError, except the account step, which still completes
 * the login for most errors. An "invalid_grant" service error is replaced by a localized message
 * at the login, user-info and account steps.
 */
package net.galviza.client.ido.ui.loyalty.login;

import android.content.Context;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.MyAccount;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.response.TokenResponse;
import net.galviza.client.ido.data.remote.exception.IDOServiceException;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

/**
 * Presenter that talks to the IdoDataManager singleton and reports back to a LoginContract.View;
 * it holds no login state of its own.
 */
class LoginPresenter extends BasePresenter implements LoginContract.Presenter {

    private final LoginContract.View mView;
    /**
     * Used only to resolve the invalid_grant message string in login and getUserInfo.
     */
    private final Context mContext;

    LoginPresenter(LoginContract.View view, final Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void login(final String username, final String password) {

        // Checked before validation and before showProgress, so an offline attempt shows no
        // progress and sends no request.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        // Invalid input returns silently without showing progress; any feedback on the fields is
        // left to the view.
        if (!mView.isValid()) {
            return;
        }

        mView.showProgress();

        // The outer subscription covers only the username check; the login request is started from
        // its onNext.
        subscribe(
                IdoDataManager.getInstance().checkUsername(username)
                        .compose(RxUtil.mainScheduler()).subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Throwable throwable = t;
                        // A service error is shown using its error object's toString() as the
                        // message; any other throwable reaches the view unchanged.
                        if (t instanceof IDOServiceException) {
                            IDOServiceException serviceException = (IDOServiceException) t;
                            throwable = new Throwable( serviceException.getError().toString() );
                        }
                        mView.showError(throwable);
                    }

                    @Override
                    public void onNext(Void response) {
                        // Login runs only when checkUsername emits an item, so a check that
                        // completes without emitting never starts the login and leaves the
                        // progress showing.
                        subscribe(
                                IdoDataManager.getInstance().login(username, password)
                                        .compose(RxUtil.mainScheduler())
                                        .subscribe(new DefaultSubscriber<TokenResponse>() {

                                            @Override
                                            public void onError(Throwable t) {
                                                super.onError(t);
                                                Throwable throwable = t;
                                                if (t instanceof IDOServiceException) {
                                                    IDOServiceException exception = (IDOServiceException) t;
                                                    // The null checks come before equals so a service
                                                    // error without an error body or code falls through
                                                    // and is shown as the original throwable.
                                                    if (exception.getError() != null && exception.getError().getError() != null && exception.getError().getError().equals("invalid_grant")) {
                                                        throwable = new Throwable(mContext.getString(R.string.error_invalid_grant));
                                                    }
                                                }
                                                mView.showError(throwable);
                                            }

                                            @Override
                                            public void onNext(TokenResponse response) {
                                                // login successful
                                                getUserInfo();
                                            }
                                        }));
                    }
                }));
    }

    @Override
    public void getUserInfo() {
        // Reached from a successful login and also callable on its own; on success it passes the
        // User on to getMyAccount.
        subscribe(
                IdoDataManager.getInstance().getUserInfo()
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<User>() {

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                Throwable throwable = t;
                                if (t instanceof IDOServiceException) {
                                    IDOServiceException exception = (IDOServiceException) t;
                                    if (exception.getError() != null && exception.getError().getError() != null && exception.getError().getError().equals("invalid_grant")) {
                                        throwable = new Throwable(mContext.getString(R.string.error_invalid_grant));
                                    }
                                }
                                mView.showError(throwable);
                            }

                            @Override
                            public void onNext(User user) {
                                // get additional information about member
                                getMyAccount(user);
                            }
                        }));
    }


    @Override
    public void getMyAccount(final User response) {
        subscribe(
                IdoDataManager.getInstance().getMyAccount()
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<MyAccount>() {

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);

                                // only an invalid token is reported; other failures still complete the login
                                if (t instanceof IDOServiceException) {
                                    IDOServiceException exception = (IDOServiceException) t;
                                    if (exception.getError() != null && exception.getError().getError() != null && exception.getError().getError().equals("invalid_grant")) {
                                        // Here the message is resolved through IdoApp.getContext()
                                        // rather than the presenter's stored context.
                                        Throwable throwable = new Throwable(IdoApp.getContext().getString(R.string.error_invalid_grant)); // show invalid token error message
                                        mView.showError(throwable);
                                    } else {
                                        mView.onComplete(response);
                                    }
                                } else {
                                    mView.onComplete(response);
                                }
                            }

                            @Override
                            public void onNext(MyAccount myAccount) {
                                mView.onComplete(response);
                            }
                        })
        );
    }

}
