/*
 * Contract between the splash screen and its presenter: the view reports connectivity and shows
 * progress, errors, the update prompt or completion, while the presenter drives the startup steps.
 */
package net.galviza.client.ido.ui.splash;

import net.galviza.client.ido.data.model.ResponseIsOrderCompleted;

interface SplashContract {

    interface View {

        boolean isConnected();

        void showProgress();

        void showConnectionError();

        void onComplete();

        void showError(Throwable throwable);

        void showError(int resId);
        void showUpdateDialog();
    }

    interface Presenter {

        void start();

        void getData();

        void getMyAccount();

        ResponseIsOrderCompleted getResponseIsOrderCompleted();
    }
}
