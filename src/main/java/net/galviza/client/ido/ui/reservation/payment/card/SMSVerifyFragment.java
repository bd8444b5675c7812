/*
 * Handles the SMS code step of saving a card, with a five-minute countdown. Confirm checks that
 * the field is not empty, passes the code to CardSaveActivity.saveCard, stops the countdown and
 * hides the keyboard. Retry asks the presenter for a new code for the stored phone, restores the
 * confirm button and restarts the countdown. On expiry the field is cleared and confirm turns red
 * and unclickable until retry. Both buttons and the lifecycle methods share the single
 * countDownTimer field, which startCounter reassigns on each call.
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.concurrent.TimeUnit;

import net.galviza.client.ido.R;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.FTextView;

public class SMSVerifyFragment extends Fragment {
    String mPhone;
    Intent intent;
    CountDownTimer countDownTimer;
    CardSavePresenter mPresenter;
    FEditText code;
    FTextView tvRemainTime;
    ScrollView scrollView;
    FButton btnConfirm;
    FButton btn_retry_code;

    public SMSVerifyFragment() {
    }

    public SMSVerifyFragment (CardSavePresenter presenter, String phone) {
        this.mPhone = phone;
        this.mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smsverify, container, false);
        code = (FEditText) view.findViewById(R.id.code);
        tvRemainTime = (FTextView) view.findViewById(R.id.tvRemainTime);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        btnConfirm = (FButton) view.findViewById(R.id.btnConfirm);
        btn_retry_code = (FButton) view.findViewById(R.id.btn_retry_code);
        // Runs after the views are found because the timer writes to code and tvRemainTime. It
        // also runs before the listeners are set, so countDownTimer is non-null whenever a click
        // arrives.
        startCounter();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the check fails, nothing is sent and the countdown keeps running.
                if(!IdoValidatorNew.checkNotEmpty(scrollView, code)) {
                    return;
                }
                String code_str = code.getText().toString();
                CardSaveActivity.saveCard(code_str);
                countDownTimer.cancel();
                ContextUtil.hideKeyboard(getActivity());
            }
        });
        btn_retry_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the presenter and phone given to the two-argument constructor.
                mPresenter.getSMSCode(mPhone);
                // Undoes the expired look that onFinish sets, so confirm works again after a
                // timeout.
                btnConfirm.setBackground(getResources().getDrawable(R.drawable.button_orange_new));
                btnConfirm.setText(getActivity().getResources().getString(R.string.confirm));
                btnConfirm.setTextSize(22.0F);
                btnConfirm.setClickable(true);
                btnConfirm.setAllCaps(true);
                // The old timer is cancelled before startCounter replaces the reference. Otherwise
                // it would keep ticking, and its onFinish would later disable confirm in the
                // middle of the new countdown.
                countDownTimer.cancel();
                startCounter();
            }
        });
        return view;
    }

    private void startCounter () {
        // clear the input and start a 5 minute countdown
        code.setText("");
        countDownTimer = new CountDownTimer(5*60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and leftover seconds: 125000 ms gives 2
                // minutes and 125 - 120 = 5 seconds, shown as 02:05.
                String hms = "" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                tvRemainTime.setText(hms);
            }

            @Override
            public void onFinish() {
                code.setText("");
                tvRemainTime.setText("00:00");
                btnConfirm.setBackground(getResources().getDrawable(R.drawable.button_red_new));
                btnConfirm.setText(getActivity().getResources().getString(R.string.save_card_time_over));
                btnConfirm.setClickable(false);
                btnConfirm.setTextSize(15.0F);
                btnConfirm.setAllCaps(false);
                countDownTimer.cancel();

            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The timer is only created in onCreateView, so it is null if the view was never built.
        // Cancelling it stops later ticks from writing to the views of a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (code != null) code.setText("");
    }
}
