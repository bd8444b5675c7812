/*
 * Fetches the user's account for the agreement screen and turns the outcome into one of two view
 * callbacks. getMyAccount subscribes to IdoDataManager's account stream on the main scheduler and
 * registers the subscription with the base presenter. A delivered account, or any failure other
 * than an invalid_grant service error, calls onComplete. The birth date is only held here for
 * callers to set and read.
 */
package net.galviza.client.ido.ui.loyalty.aggreement;

import java.util.Date;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.MyAccount;
import net.galviza.client.ido.data.remote.exception.IDOServiceException;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

public class AggreementPresenter extends BasePresenter implements AggreementContract.Presenter {

    private Date mBirthDate;
    /**
     * The view is fixed at construction and receives every callback from getMyAccount.
     */
    private final AggreementContract.View mView;

    AggreementPresenter(AggreementContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void setBirthDate(Date birthDate) {
        mBirthDate = birthDate;
    }

    @Override
    public Date getBirthDate() {
        return mBirthDate;
    }

    @Override
    public void getMyAccount() {
        subscribe(IdoDataManager.getInstance().getMyAccount()
                .compose(RxUtil.<MyAccount>mainScheduler())
                .subscribe(new DefaultSubscriber<MyAccount>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every error branch ends in onComplete except one: an IDOServiceException
                        // whose error code equals invalid_grant, which becomes a localized message
                        // passed to showError. An exception of any other type, for example, still
                        // completes.
                        if(e instanceof IDOServiceException) {
                            net.galviza.client.ido.data.model.Error error = ((IDOServiceException) e).getError();
                            // The null checks send a service error without an error object or code
                            // to onComplete rather than throwing.
                            if(error !=null && error.getError() != null
                                    && error.getError().equals("invalid_grant")){
                                Throwable throwable = new Throwable(IdoApp.getContext().getString(R.string.error_invalid_grant));
                                mView.showError(throwable);
                            }else{
                                mView.onComplete();
                            }
                        }else{
                            mView.onComplete();
                        }
                    }

                    @Override
                    public void onNext(MyAccount myAccount) {
                        // The account content is ignored; receiving it is enough to finish.
                        mView.onComplete();
                    }
                })
        );
    }

}
