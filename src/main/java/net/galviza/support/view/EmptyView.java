package net.galviza.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import net.galviza.support.R;

/**
 * The progress / empty / error state of a screen. It is hidden while the content shows; in the
 * other states it covers its place in the layout (opaque, taking the touches) with a progress bar
 * or a message, and for errors a retry button.
 */
public class EmptyView extends FrameLayout {

    private ProgressBar mProgressBar;
    private FTextView mMessageView;
    private FButton mRetryButton;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setPadding(spacing, spacing, spacing, spacing);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        container.addView(mProgressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mMessageView = new FTextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mMessageView.setTextColor(ContextCompat.getColor(context, R.color.support_empty_text));
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = spacing;
        container.addView(mMessageView, messageParams);

        mRetryButton = new FButton(context);
        mRetryButton.setText(R.string.support_empty_retry);
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = spacing;
        container.addView(mRetryButton, retryParams);

        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setBackgroundColor(ContextCompat.getColor(context, R.color.support_empty_background));
        setClickable(true);
        // Above the content's raised children (buttons, cards) when it covers them
        setElevation(spacing);
        setVisibility(GONE);
    }

    public void setOnRetryListener(OnClickListener listener) {
        mRetryButton.setOnClickListener(listener);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showProgress(CharSequence message) {
        show(true, message == null ? getContext().getString(R.string.support_empty_loading) : message, false);
    }

    public void showEmpty(CharSequence message) {
        show(false, message == null ? getContext().getString(R.string.support_empty_message) : message, false);
    }

    public void showError(CharSequence message) {
        show(false, message == null ? getContext().getString(R.string.support_empty_error) : message, true);
    }

    public void showConnectionError() {
        show(false, getContext().getString(R.string.support_empty_connection_error), true);
    }

    private void show(boolean progress, CharSequence message, boolean retry) {
        mProgressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        mMessageView.setText(message);
        mRetryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
        setVisibility(VISIBLE);
    }
}
