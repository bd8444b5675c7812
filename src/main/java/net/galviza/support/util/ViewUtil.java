package net.galviza.support.util;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public class ViewUtil {

    private ViewUtil() {
    }

    /** Measures the view at its parent's width with an unbounded height (see AnimUtil.expand). */
    public static void measure(View view) {
        ViewParent parent = view.getParent();
        int width = parent instanceof View ? ((View) parent).getWidth() : 0;
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /** Scrolls the scroll view so that the view is at its top and gives the view focus. */
    public static void requestFocus(final ScrollView scrollView, final View view) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, getTop(scrollView, view));
            }
        });
        view.requestFocus();
    }

    public static void requestFocus(final NestedScrollView scrollView, final View view) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, getTop(scrollView, view));
            }
        });
        view.requestFocus();
    }

    /** Top of the view in the coordinates of the ancestor's content. */
    private static int getTop(View ancestor, View view) {
        int top = 0;
        View current = view;
        while (current != null && current != ancestor) {
            top += current.getTop();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return top;
    }
}
