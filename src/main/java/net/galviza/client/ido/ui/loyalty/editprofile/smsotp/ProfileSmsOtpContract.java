/*
 * Defines the calls between the SMS code screen and its presenter: the presenter sends or checks a
 * code, and the view reports connectivity, progress, errors and each server response.
 */
package net.galviza.client.ido.ui.loyalty.editprofile.smsotp;

import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;

interface ProfileSmsOtpContract {

	interface View {

		boolean isValid();

		boolean isConnected();

		void showConnectionError();

		void showProgress();

		void showError(Throwable e);

		void showError(Throwable e, boolean flag);

		void showSendOtpSms(SendOtpSmsResponse response);

		void showCheckSmsOtp(SendOtpSmsResponse response);
	}

	interface Presenter {

		void sendOtpSms(String phone);

		void checkSmsOtp(UpdateProfileRequest updateProfileRequest, String code);

	}

}
