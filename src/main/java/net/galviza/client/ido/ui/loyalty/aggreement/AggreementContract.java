/*
 * Pairs the agreement screen with its presenter: AggreementActivity implements View, and
 * AggreementPresenter implements Presenter and calls back into View with its account result.
 */
package net.galviza.client.ido.ui.loyalty.aggreement;

import java.util.Date;

interface AggreementContract {

    interface View {

        void showProgress();

        void showConnectionError();

        void showError(Throwable throwable);

        boolean isConnected();

        boolean isValid();

        void onComplete();

    }

    interface Presenter {

        void setBirthDate(Date birthDate);

        Date getBirthDate();

        void getMyAccount();


    }

}
