package net.galviza.client.ido.ui.loyalty.changePassword;

import net.galviza.support.ui.BasePresenter;

public class ChangePasswordPresenter extends BasePresenter implements ChangePasswordContract.Presenter {

    private final ChangePasswordContract.View mView;

    ChangePasswordPresenter(ChangePasswordContract.View view) {
        mView = view;
    }

    @Override
    public void changePassword(String password, String passwordAgain) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        if (!mView.isValid()) return;
        mView.showProgress();

    }

}
