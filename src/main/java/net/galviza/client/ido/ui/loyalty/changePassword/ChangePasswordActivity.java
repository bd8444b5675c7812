/*
 * Screen where a signed-in user types a new password twice and submits it. A click on the change
 * button reads both fields and hands them to ChangePasswordPresenter. The presenter then calls
 * back into this activity through the ChangePasswordContract.View methods for validation,
 * progress, errors and completion. The presenter is created in onCreate and its subscriptions are
 * ended in onDestroy.
 */
package net.galviza.client.ido.ui.loyalty.changePassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FEditText;

public class ChangePasswordActivity extends NavigationActivity implements ChangePasswordContract.View {

    /**
     * Opens the screen through Navi with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        Navi.newScene(context).intent(intent).build();
    }

    private ChangePasswordPresenter mPresenter;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.password)
    FEditText etPassword;

    @BindView(R.id.password_again)
    FEditText etPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_new);
        mPresenter = new ChangePasswordPresenter(this);
        // The slide-in enter transition is set only when Constants.isLollipop() returns true.
        if (Constants.isLollipop()) {
            setEnterTransition(new Slide(Gravity.BOTTOM));
        }
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "ChangePassword");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public boolean isValid() {
        return IdoValidatorNew.checkNotEmpty(mScrollView, etPassword) && IdoValidatorNew.checkNotEmpty(mScrollView, etPasswordAgain);
    }

    @Override
    public void showError(Throwable throwable) {
        // showContent runs first, so the progress state started by the presenter ends even when no
        // dialog is shown. The alert is skipped once the activity is finishing.
        showContent();
        if (!isFinishing())
            DialogUtil.showAlertDialog(this, throwable);
    }

    @Override
    public void onComplete() {
        showContent();
    }

    @OnClick(R.id.change)
    void changePassword() {
        // The raw text is sent untrimmed. Connectivity and emptiness are checked by the presenter,
        // through isConnected and isValid, before any request is made.
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        mPresenter.changePassword(password, passwordAgain);
    }

    @OnClick(R.id.hepido_back2)
    void back() {
        finish();
    }

    @OnClick(R.id.hepido_logo2)
    void goToLogin() {
    }

    @OnClick(R.id.hepido_help2)
    void help() {
    }
}
