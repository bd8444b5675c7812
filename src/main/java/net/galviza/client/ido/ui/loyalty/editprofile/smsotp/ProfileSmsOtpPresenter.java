/*
 * Runs the server calls behind the SMS code screen and reports their outcomes to the view.
 * sendOtpSms requests a code. checkSmsOtp verifies it and, on success, starts a chain:
 * updateProfile, then login with the request's mobile number and the stored password, then
 * getUserInfo, each started from the previous step's onNext. Only the end of the chain calls
 * showCheckSmsOtp with the original successful response; a failed step stops the chain and reports
 * to the view instead. Each step first checks connectivity and stops with showConnectionError when
 * offline.
 */
package net.galviza.client.ido.ui.loyalty.editprofile.smsotp;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.client.ido.data.model.response.TokenResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

public class ProfileSmsOtpPresenter extends BasePresenter implements ProfileSmsOtpContract.Presenter {

	private final ProfileSmsOtpContract.View mView;

	ProfileSmsOtpPresenter(ProfileSmsOtpContract.View view) {
		mView = view;
	}

	public void sendOtpSms(String phone) {
		if (!mView.isConnected()) {
			mView.showConnectionError();
			return;
		}

		mView.showProgress();
		// Every response, successful or not, goes to showSendOtpSms, which either starts the
		// countdown or shows the failure dialog; errors go to showError.
		subscribe(IdoDataManager.getInstance().sendOtpSms(phone)
				.compose(RxUtil.<SendOtpSmsResponse>mainScheduler())
				.subscribe(new DefaultSubscriber<SendOtpSmsResponse>() {
					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mView.showError(t);
					}

					@Override
					public void onNext(SendOtpSmsResponse sendOtpSmsResponse) {
						mView.showSendOtpSms(sendOtpSmsResponse);
					}
				}));
	}

	@Override
	public void checkSmsOtp(final UpdateProfileRequest updateProfileRequest, String code) {
		if (!mView.isConnected()) {
			mView.showConnectionError();
			return;
		}

		mView.showProgress();

		subscribe(IdoDataManager.getInstance().checkSmsOtp(updateProfileRequest.getMobileNumber(), code)
				.compose(RxUtil.<SendOtpSmsResponse>mainScheduler())
				.subscribe(new DefaultSubscriber<SendOtpSmsResponse>() {
					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mView.showError(t);
					}

					@Override
					public void onNext(SendOtpSmsResponse sendOtpSmsResponse) {

						// A rejected code skips the update and lets the view show its retry
						// dialog.
						if (sendOtpSmsResponse.isSuccess()) {

							updateProfile(updateProfileRequest);

						} else {
							mView.showCheckSmsOtp(sendOtpSmsResponse);
						}

					}
				}));
	}

	private void updateProfile(final UpdateProfileRequest updateProfileRequest) {
		if (!mView.isConnected()) {
			mView.showConnectionError();
			return;
		}

		subscribe(IdoDataManager.getInstance().updateProfile(updateProfileRequest)
				.compose(RxUtil.<SendOtpSmsResponse>mainScheduler())
				.subscribe(new DefaultSubscriber<SendOtpSmsResponse>() {

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						mView.showError(e);
					}

					@Override
					public void onNext(SendOtpSmsResponse updateProfileResponse) {
						if (updateProfileResponse.isSuccess()) {
							// Logs in with the request's mobile number, not a stored one, together
							// with the password held in IdoPrefs.
							login(updateProfileResponse, updateProfileRequest.getMobileNumber(), IdoPrefs.getInstance().getPassword());
						} else {
							// An unsuccessful update reuses showSendOtpSms, whose failure branch
							// shows the message and cancels the screen.
							mView.showSendOtpSms(updateProfileResponse);
						}

					}
				}));
	}

	private void login(final SendOtpSmsResponse sendOtpSmsResponse, final String phone, String password) {
		if (!mView.isConnected()) {
			mView.showConnectionError();
			return;
		}

		subscribe(IdoDataManager.getInstance().login(phone, password)
				.compose(RxUtil.<TokenResponse>mainScheduler())
				.subscribe(new DefaultSubscriber<TokenResponse>() {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// The true flag selects the view's error variant that goes home, because
						// the profile update has already succeeded at this point.
						mView.showError(e, true);
					}

					@Override
					public void onNext(TokenResponse token) {

						IdoPrefs.getInstance().setActive(true);
						IdoPrefs.getInstance().setUsername(phone);
						IdoPrefs.getInstance().setPhone(phone);
						// The number is stored as username, phone and remembered username before
						// user info is loaded.
						IdoPrefs.getInstance().setRememberUsername(phone);

						getUserInfo(sendOtpSmsResponse);
					}
				}));
	}

	private void getUserInfo(final SendOtpSmsResponse sendOtpSmsResponse) {

		if (!mView.isConnected()) {
			mView.showConnectionError();
			return;
		}

		subscribe(IdoDataManager.getInstance().getUserInfo()
				.compose(RxUtil.<User>mainScheduler())
				.subscribe(new DefaultSubscriber<User>() {
					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mView.showError(t);
					}

					@Override
					public void onNext(User response) {

						IdoPrefs.getInstance().setisOtp(response.isOtp());
						IdoPrefs.getInstance().setisSmsAuth(response.isSmsAuth());
						IdoPrefs.getInstance().setisEmailAuth(response.isEmailAuth());
						IdoPrefs.getInstance().setGender(response.getGender());
						// Passes the check response, not the user, so the view sees isSuccess true
						// and finishes with RESULT_OK.
						mView.showCheckSmsOtp(sendOtpSmsResponse);

					}

				}));
	}

}
