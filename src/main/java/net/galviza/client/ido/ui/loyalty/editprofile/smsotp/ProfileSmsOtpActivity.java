/*
 * Screen that confirms a profile update with an SMS one-time code. On creation it reads the
 * UpdateProfileRequest from the intent and asks the presenter to send a code to its mobile number.
 * A successful send starts a two-minute countdown during which Confirm is enabled. Confirm passes
 * the typed code and the request to the presenter, whose results come back through the
 * ProfileSmsOtpContract.View methods here. On final success the request's profile fields are
 * copied into IdoPrefs and the activity finishes with RESULT_OK; failures show a non-cancelable
 * dialog that lets the user retry, closes the screen with RESULT_CANCELED, or returns home.
 */
package net.galviza.client.ido.ui.loyalty.editprofile.smsotp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.util.AnimUtil;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.FTextView;

public class ProfileSmsOtpActivity extends NavigationActivity implements ProfileSmsOtpContract.View {

	/**
	 * Created in onCreate before handleIntent runs, because handleIntent already calls it.
	 */
	private ProfileSmsOtpPresenter mPresenter;

	@BindView(R.id.tvRemainTime)
	FTextView tvRemainTime;

	private CountDownTimer countDownTimer;

	@BindView(R.id.btn_retry_code)
	FButton btnRetryCode;

	@BindView(R.id.btnConfirm)
	FButton btnConfirm;

	@BindView(R.id.code)
	FEditText code;

	/**
	 * Read from the intent extras; every send, every confirm and the final IdoPrefs update use its
	 * mobile number and profile fields.
	 */
	private UpdateProfileRequest updateProfileRequest;

	/**
	 * Parcels the request under the key "data", which handleIntent reads back, and launches this
	 * screen through Navi with request code 1006.
	 */
	public static void start(Activity activity, UpdateProfileRequest updateProfileRequest) {
		Intent intent = new Intent(activity, ProfileSmsOtpActivity.class);
		intent.putExtra("data", updateProfileRequest);
		Navi.newScene(activity).intent(intent).requestCode(1006).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_sms_otp);
		mPresenter = new ProfileSmsOtpPresenter(this);
		handleIntent();
	}

	private void handleIntent() {
		Bundle bundle = getIntent().getExtras();
		// Without extras the field stays null and no code is sent.
		if (bundle != null) {
			updateProfileRequest = bundle.getParcelable("data");
			mPresenter.sendOtpSms(updateProfileRequest.getMobileNumber());
		}
	}

	@Override
	public Map<String, String> getMap() {
		return null;
	}

	@Override
	public boolean isValid() {
		return false;
	}

	/**
	 * Called after a successful send. It re-enables Confirm, which onFinish disables, and cancels
	 * any earlier timer so a resend restarts the two minutes instead of running two timers.
	 */
	private void startCounter() {
		btnConfirm.setEnabled(true);
		if (countDownTimer != null)
			countDownTimer.cancel();
		// Counts down 120000 ms in 1000 ms steps, so the label updates once a second for two
		// minutes.
		countDownTimer = new CountDownTimer(120000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				String time = "";
				// Shows whole minutes and the leftover seconds: for 95000 ms, toMinutes gives 1
				// and toSeconds gives 95 minus 60, so the label reads 01:35.
				time += String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
								TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
				tvRemainTime.setText(time);
			}

			@Override
			public void onFinish() {
				// When time runs out, the typed code is cleared, Confirm is disabled and the
				// resend button appears, so a new code must be requested.
				btnConfirm.setEnabled(false);
				tvRemainTime.setText("00:00");
				code.setText("");
				btnRetryCode.setVisibility(FButton.VISIBLE);
				ContextUtil.hideKeyboard(ProfileSmsOtpActivity.this);
				countDownTimer.cancel();
			}
		}.start();
	}

	@OnClick(R.id.btn_retry_code)
	void onRetryCode() {
		ContextUtil.hideKeyboard(this);
		btnRetryCode.setVisibility(FButton.GONE);
		mPresenter.sendOtpSms(updateProfileRequest.getMobileNumber());
	}

	@Override
	public void showError(Throwable e) {
		if (isFinishing())
			return;
		SimpleDialog dialog = SimpleDialog.create(this)
				.mode(0)
				.message(e.getMessage())
				.positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
					@Override
					public void onClick(SimpleDialog dialog) {
						// Dismissing the error also closes the screen with RESULT_CANCELED.
						setResult(RESULT_CANCELED);
						supportFinishAfterTransition();
					}
				})
				.cancelable(false).build();

		dialog.show();
	}

	@Override
	public void showError(Throwable e, boolean showHome) {
		if (isFinishing())
			return;

		SimpleDialog dialog = SimpleDialog.create(this)
				.mode(0)
				.message(e.getMessage())
				.positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
					@Override
					public void onClick(SimpleDialog dialog) {
						HomeActivity.startClearTop(ProfileSmsOtpActivity.this);
						supportFinishAfterTransition();
					}
				})
				.cancelable(false).build();

		dialog.show();
	}

	@Override
	public void showSendOtpSms(SendOtpSmsResponse sendOtpSmsResponse) {
		// This branch handles a failed send and also a failed profile update that the presenter
		// forwards here. Both close the screen with RESULT_CANCELED, and an empty server message
		// falls back to error_unknown.
		if (sendOtpSmsResponse.isSuccess()) {
			showContent();
			startCounter();
		} else {
			SimpleDialog dialog = SimpleDialog.create(ProfileSmsOtpActivity.this)
					.mode(0)
					.message(TextUtils.isEmpty(sendOtpSmsResponse.getMessage()) ? getString(R.string.error_unknown) : sendOtpSmsResponse.getMessage())
					.positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
						@Override
						public void onClick(SimpleDialog dialog) {
							setResult(RESULT_CANCELED);
							supportFinishAfterTransition();
						}
					})
					.cancelable(false).build();

			dialog.show();
		}
	}

	@Override
	public void showCheckSmsOtp(SendOtpSmsResponse sendOtpSmsResponse) {
		if (sendOtpSmsResponse.isSuccess()) {
			// These writes run after getUserInfo's writes, so gender and the SMS and email opt-ins
			// from the request replace the values the server returned.
			IdoPrefs.getInstance().setActive(true);
			IdoPrefs.getInstance().setUsername(updateProfileRequest.getMobileNumber());
			IdoPrefs.getInstance().setPhone(updateProfileRequest.getMobileNumber());
			IdoPrefs.getInstance().setFirstName(updateProfileRequest.getFirstName());
			IdoPrefs.getInstance().setLastName(updateProfileRequest.getSurName());
			IdoPrefs.getInstance().setFullName(updateProfileRequest.getFirstName() + " " + updateProfileRequest.getSurName());
			IdoPrefs.getInstance().setEmail(updateProfileRequest.getEmail());
			IdoPrefs.getInstance().setNationalId(updateProfileRequest.getTckn());
			IdoPrefs.getInstance().setBirthDate(updateProfileRequest.getBirthDate());
			IdoPrefs.getInstance().setGender(updateProfileRequest.getGenderCode());
			IdoPrefs.getInstance().setisSmsAuth(updateProfileRequest.isSmsOptIn());
			IdoPrefs.getInstance().setisEmailAuth(updateProfileRequest.isEmailOptIn());

			setResult(RESULT_OK);
			supportFinishAfterTransition();
		} else {
			showContent();
			// For a wrong code, try again only dismisses the dialog while the timer keeps running,
			// and no cancels the screen.
			if (!isFinishing()) {
				SimpleDialog dialog = SimpleDialog.create(ProfileSmsOtpActivity.this)
						.mode(0)
						.message(TextUtils.isEmpty(sendOtpSmsResponse.getMessage()) ? getString(R.string.error_unknown) : sendOtpSmsResponse.getMessage())
						.positive(getString(R.string.try_again), new SimpleDialog.OnClickListener() {
							@Override
							public void onClick(SimpleDialog dialog) {
								// only closes the dialog so the code can be entered again
							}
						})
						.negative(getString(R.string.no), new SimpleDialog.OnClickListener() {
							@Override
							public void onClick(SimpleDialog dialog) {
								setResult(RESULT_CANCELED);
								supportFinishAfterTransition();

							}
						})
						.cancelable(false).build();

				dialog.show();
			} else {
				setResult(RESULT_CANCELED);
				supportFinishAfterTransition();
			}
		}
	}

	@OnClick(R.id.btnConfirm)
	void onConfirm() {
		// An empty code shakes the field and sends nothing.
		if (TextUtils.isEmpty(code.getText().toString())) {
			AnimUtil.shake(code);
			return;
		}
		ContextUtil.hideKeyboard(this);
		mPresenter.checkSmsOtp(updateProfileRequest, code.getText().toString());
	}

	@OnClick(R.id.hepido_back2)
	void back() {
		// No result is set here, so the caller receives RESULT_CANCELED.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so its callbacks no longer touch this activity's views after it is
		// destroyed.
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}


}
