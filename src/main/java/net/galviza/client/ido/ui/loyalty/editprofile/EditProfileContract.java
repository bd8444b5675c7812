/*
 * Couples the edit-profile screen with its presenter. The presenter takes a customer to save or a
 * profile update request. The view reports connectivity and shows progress, errors, the update
 * result and a picked date.
 */
package net.galviza.client.ido.ui.loyalty.editprofile;

import java.util.Date;

import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;

interface EditProfileContract {

    interface Presenter {

        void save(Customer customer);

        void updateProfile(UpdateProfileRequest updateProfileRequest);

    }

    interface View {

        boolean isConnected();

        void showConnectionError();

        void showError(Throwable throwable);

        /**
         * Unlike the change-password contract, showProgress here takes an int message.
         */
        void showProgress(int message);

        void updateProfile(SendOtpSmsResponse sendOtpSmsResponse);

        void setDate(Date date, String birthdate);
    }
}
