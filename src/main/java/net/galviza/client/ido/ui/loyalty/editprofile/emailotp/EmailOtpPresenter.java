/*
 * Presenter for the email-code screen, chaining its network calls. sendOtpMail reports straight to
 * showSendOtpMail. checkMailOtp first verifies the code; if the code is accepted, it sends the
 * profile update, then fetches the user and stores the user's flags in IdoPrefs. Only after that
 * does it call showCheckMailOtp with the update's reply. A rejected code goes to showCheckMailOtp,
 * a rejected update goes to showSendOtpMail, and stream errors go to showError. Every subscription
 * is registered through BasePresenter.subscribe.
 */
package net.galviza.client.ido.ui.loyalty.editprofile.emailotp;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

public class EmailOtpPresenter extends BasePresenter implements EmailOtpContract.Presenter {

    private final EmailOtpContract.View mView;

    EmailOtpPresenter(EmailOtpContract.View view) {
        mView = view;
    }

    @Override
    public void sendOtpMail(String email) {
        if (!mView.isConnected()) {
            mView.showConnectionError();

            return;
        }

        mView.showProgress();

        subscribe(IdoDataManager.getInstance()
                .sendOtpMail(email)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<SendOtpSmsResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(SendOtpSmsResponse response) {
                        mView.showSendOtpMail(response);
                    }
                }));
    }

    @Override
    public void checkMailOtp(final UpdateProfileRequest updateProfileRequest, String otp) {
        if (!mView.isConnected()) {
            mView.showConnectionError();

            return;
        }

        // Progress is shown once for the whole chain; updateProfile and getUserInfo do not show it
        // again.
        mView.showProgress();

        subscribe(IdoDataManager.getInstance()
                .checkMailOtp(updateProfileRequest.getEmail(), otp)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<SendOtpSmsResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(SendOtpSmsResponse response) {
                        if (response.isSuccess()) {
                            // On an accepted code the view is not told yet. The result is held
                            // back until the update and the user fetch finish.
                            updateProfile(updateProfileRequest);
                        } else {
                            mView.showCheckMailOtp(response);
                        }
                    }
                }));
    }

    private void updateProfile(final UpdateProfileRequest updateProfileRequest) {
        // Connectivity is checked again before the second request, since the first one may have
        // taken time.
        if (!mView.isConnected()) {
            mView.showConnectionError();

            return;
        }

        subscribe(IdoDataManager.getInstance()
                .updateProfile(updateProfileRequest)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<SendOtpSmsResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(SendOtpSmsResponse response) {
                        if (response.isSuccess()) {
                            getUserInfo(response);
                        } else {
                            // A rejected update goes to showSendOtpMail, whose dialog ends the
                            // screen with RESULT_CANCELED.
                            mView.showSendOtpMail(response);
                        }
                    }
                }));
    }

    /**
     * Carries the update's reply so the view receives it rather than the User. That reply was
     * successful, so the activity takes its success path.
     */
    private void getUserInfo(final SendOtpSmsResponse sendOtpSmsResponse) {
        subscribe(IdoDataManager.getInstance()
                .getUserInfo()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<User>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(User user) {
                        // The flags are stored before the view callback, so later reads of isOtp
                        // in the activity already see the server's value.
                        IdoPrefs.getInstance().setisOtp(user.isOtp());
                        IdoPrefs.getInstance().setisSmsAuth(user.isSmsAuth());
                        IdoPrefs.getInstance().setisEmailAuth(user.isEmailAuth());

                        IdoPrefs.getInstance().setGender(user.getGender());
                        mView.showCheckMailOtp(sendOtpSmsResponse);
                    }
                }));
    }
}
