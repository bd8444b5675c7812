/*
 * Runs the network side of the SMS code step through IdoDataManager and delivers each result to
 * the view on the main scheduler. A sent code is reported to showSendOtpSms. A successful check
 * chains login with the same phone and password, then getUserInfo, which saves user flags to
 * IdoPrefs before passing the original check response to showCheckSmsOtp. A failed check goes to
 * showCheckSmsOtp at once, and an error at any stage goes to showError. Each subscription is
 * handed to the base class's subscribe.
 */
package net.galviza.client.ido.ui.loyalty.smsotp;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.client.ido.data.model.response.TokenResponse;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

public class SmsOtpPresenter extends BasePresenter implements SmsOtpContract.Presenter {

    /**
     * Set once in the constructor; every callback below reports to this view.
     */
    private final SmsOtpContract.View mView;

    SmsOtpPresenter(SmsOtpContract.View view) {
        mView = view;
    }

    @Override
    public void sendOtpSms(String firstName, String lastName, String phone, String email, String password, String nationalId, String birthday, String gender, boolean smsAgreement, boolean emailAgreement, String kvkkAgreement) {
        // When offline, only the connection error is shown: no progress, no request, and no
        // further callback.
        if (!mView.isConnected()) {
            mView.showConnectionError();
        } else {

            mView.showProgress();

            // Composing with the main scheduler makes onNext and onError below run where they can
            // update the view's widgets.
            subscribe(IdoDataManager.getInstance().sendOtpSms(firstName, lastName, phone, email, password, nationalId, birthday, gender, smsAgreement, emailAgreement, kvkkAgreement)
                    .compose(RxUtil.<SendOtpSmsResponse>mainScheduler())
                    .subscribe(new DefaultSubscriber<SendOtpSmsResponse>() {
                        @Override
                        public void onError(Throwable throwable) {
                            // The base subscriber's own error handling runs first, then the view
                            // shows its dialog.
                            super.onError(throwable);
                            mView.showError(throwable);
                        }

                        @Override
                        public void onNext(SendOtpSmsResponse model) {
                            // Any emitted response counts as a send; isSuccess is not checked
                            // here, so the countdown starts even for an unsuccessful response.
                            mView.showSendOtpSms(model);
                        }
                    }));
        }
    }

    @Override
    public void checkSmsOtp(String firstName, String lastName, final String phone, String email, final String password, String nationalId, String birthday, String gender, boolean smsAgreement, boolean emailAgreement, String otpCode) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
        } else {

            mView.showProgress();

            subscribe(IdoDataManager.getInstance().checkSmsOtp(firstName, lastName, phone, email, password, nationalId, birthday, gender, smsAgreement, emailAgreement, otpCode)
                    .compose(RxUtil.<SendOtpSmsResponse>mainScheduler())
                    .subscribe(new DefaultSubscriber<SendOtpSmsResponse>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mView.showError(throwable);
                        }

                        @Override
                        public void onNext(SendOtpSmsResponse model) {
                            // On success the registration is recorded and then the user is logged
                            // in with the phone and password just registered. The view is not told
                            // until getUserInfo finishes.
                            if (model.isSuccess()) {
                                InsiderHelper.registrationCompleted();
                                login(model, phone, password);
                            } else {
                                mView.showCheckSmsOtp(model);
                            }
                        }
                    }));
        }
    }

    @Override
    public void login(final SendOtpSmsResponse model, String phone, String password) {
        // The token response is not read here; its arrival only triggers getUserInfo.
        subscribe(IdoDataManager.getInstance().login(phone, password)
                .compose(RxUtil.<TokenResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<TokenResponse>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showError(throwable);
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        getUserInfo(model);
                    }
                }));
    }

    @Override
    public void getUserInfo(final SendOtpSmsResponse model) {
        subscribe(IdoDataManager.getInstance().getUserInfo()
                .compose(RxUtil.<User>mainScheduler())
                .subscribe(new DefaultSubscriber<User>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showError(throwable);
                    }

                    @Override
                    public void onNext(User user) {
                        // These flags and the gender come from the server and are saved before the
                        // view writes the rest of the profile in showCheckSmsOtp.
                        IdoPrefs.getInstance().setisOtp(user.isOtp());
                        IdoPrefs.getInstance().setisSmsAuth(user.isSmsAuth());
                        IdoPrefs.getInstance().setisEmailAuth(user.isEmailAuth());
                        IdoPrefs.getInstance().setGender(user.getGender());

                        // Passes the original check response, whose isSuccess was true, so the
                        // activity takes its success branch.
                        mView.showCheckSmsOtp(model);
                    }
                }));
    }

}
