/*
 * Drives the edit-profile screen. updateProfile first checks connectivity, then shows progress and
 * sends the request through IdoDataManager on the main scheduler. On a successful reply it copies
 * the request's fields into IdoPrefs before handing the reply to the view. On a failed reply it
 * hands the reply over without touching IdoPrefs. From construction it also listens on the shared
 * Bus for date-selection events and pushes each chosen date to the view, both as a Date and as
 * text. Subscriptions are registered through BasePresenter.subscribe.
 */
package net.galviza.client.ido.ui.loyalty.editprofile;

import java.util.Date;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

class EditProfilePresenter extends BasePresenter implements EditProfileContract.Presenter {

    private final EditProfileActivity mView;

    EditProfilePresenter(EditProfileActivity view) {
        mView = view;

        // The Bus subscription starts in the constructor, so date events are received for as long
        // as the presenter lives, before any other call.
        onEvent();
    }

    @Override
    public void updateProfile(final UpdateProfileRequest updateProfileRequest) {
        // When offline no request is made and no progress is shown, so the view only has to handle
        // the connection error.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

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
                        // A reply that is not a success is still forwarded to the view, but
                        // IdoPrefs is left as it was. The stored profile therefore only ever
                        // reflects updates the server accepted.
                        if (!response.isSuccess()) {
                            mView.updateProfile(response);
                            return;
                        }
                        // The mobile number is stored twice, as the username and as the phone.
                        IdoPrefs.getInstance().setActive(true);
                        IdoPrefs.getInstance().setUsername(updateProfileRequest.getMobileNumber());
                        IdoPrefs.getInstance().setPhone(updateProfileRequest.getMobileNumber());
                        IdoPrefs.getInstance().setFirstName(updateProfileRequest.getFirstName());
                        IdoPrefs.getInstance().setLastName(updateProfileRequest.getSurName());
                        // The full name is the first name and surname joined by a single space,
                        // e.g. "Ada" and "Lee" give "Ada Lee".
                        IdoPrefs.getInstance().setFullName(updateProfileRequest.getFirstName() + " " + updateProfileRequest.getSurName());
                        IdoPrefs.getInstance().setEmail(updateProfileRequest.getEmail());
                        IdoPrefs.getInstance().setNationalId(updateProfileRequest.getTckn());
                        IdoPrefs.getInstance().setBirthDate(updateProfileRequest.getBirthDate());
                        IdoPrefs.getInstance().setGender(updateProfileRequest.getGenderCode());
                        IdoPrefs.getInstance().setisSmsAuth(updateProfileRequest.isSmsOptIn());
                        IdoPrefs.getInstance().setisEmailAuth(updateProfileRequest.isEmailOptIn());

                        // The view is notified only after every preference is written, so anything
                        // it reads from IdoPrefs already holds the new values.
                        mView.updateProfile(response);
                    }
                }));
    }

    @Override
    public void save(Customer customer) {

    }

    private void onEvent() {
        subscribe(Bus.getInstance()
                .toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object event) {
                        // Other event types on the Bus are ignored.
                        if (event instanceof Event.OnDateSelected) {
                            Date date = ((Event.OnDateSelected) event).getDate();
                            // A null date is passed on as null for both arguments rather than
                            // formatted. Otherwise the text uses a four-digit year, a two-digit
                            // month and a two-digit day, separated by dashes.
                            mView.setDate(date, date == null ? null : DateUtil.format(date, "yyyy-MM-dd"));
                        }
                    }
                }));
    }
}
