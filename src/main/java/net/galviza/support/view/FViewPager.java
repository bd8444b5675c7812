package net.galviza.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can page forward by itself. When indeterminate, the automatic paging starts
 * again from the first page after the last one; otherwise it stops at the last page.
 */
public class FViewPager extends ViewPager {

    private static final long AUTO_SCROLL_INTERVAL = 5000;

    private boolean mIndeterminate;
    private boolean mAutoScrollEnabled;

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            startAutoScroll();
        }
    };

    public FViewPager(Context context) {
        super(context);
    }

    public FViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndeterminate(boolean indeterminate) {
        mIndeterminate = indeterminate;
    }

    public void setAutoScrollEnabled(boolean enabled) {
        mAutoScrollEnabled = enabled;
        startAutoScroll();
    }

    private void startAutoScroll() {
        removeCallbacks(mAutoScroll);
        if (mAutoScrollEnabled && isAttachedToWindow()) {
            postDelayed(mAutoScroll, AUTO_SCROLL_INTERVAL);
        }
    }

    private void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (mIndeterminate) {
            setCurrentItem(0, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holds the automatic paging while the user touches the pager
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mAutoScroll);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }
}
