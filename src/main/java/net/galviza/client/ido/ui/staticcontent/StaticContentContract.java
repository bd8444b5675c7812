/*
 * Contract for the static-content screen: the view shows progress, errors or an HTML body, and the
 * presenter loads content by key.
 */
package net.galviza.client.ido.ui.staticcontent;

public interface StaticContentContract {

    interface View {

        boolean isConnected();

        void showProgress();

        void showConnectionError();

        void showError(Throwable throwable);

        void showBrowser(String body);

    }

    interface Presenter {

        void start();

        /**
         * StaticContentActivity passes its "id" extra here.
         */
        void getStaticContent(String url);

    }
}
