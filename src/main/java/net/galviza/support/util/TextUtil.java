/*
 * View helpers for text. One wraps an HTML fragment in a page whose CSS loads the bundled
 * Regular.ttf font and shows it in a WebView. The others toggle visibility depending on whether
 * text is empty, add or clear the strike-through paint flag, and apply a dimension resource as a
 * text size.
 */
package net.galviza.support.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.DimenRes;

public class TextUtil {

    public static void setText(WebView webView, String data) {
        String htmlString = "<html><head>" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Regular.ttf\")}" +
                "body {font-family: MyFont;font-size: medium;text-align: justify;}" +
                "</style></head>" +
                "<body>" +
                data +
                "</body></html>";
        webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
    }

    public static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * This variant shows or hides the container rather than the text view, so anything else inside
     * it disappears along with the text.
     */
    public static void setTextIfNotEmpty(ViewGroup viewGroup, TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public static void strikeThrough(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void clearStrikeThrough(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

    /**
     * The empty state both strikes through the text and disables the view, and the other branch
     * undoes both.
     */
    public static void strikeThroughIfEmpty(TextView textView, boolean isEmpty) {
        if (isEmpty) {
            strikeThrough(textView);
            textView.setEnabled(false);
        } else {
            clearStrikeThrough(textView);
            textView.setEnabled(true);
        }
    }

    /**
     * getDimensionPixelSize has already converted the dimension to pixels, so it is applied in px
     * to avoid a second scaling such as sp would add.
     */
    public static void setTextSize(TextView view, @DimenRes int resId) {
        Context context = view.getContext();
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(resId));
    }
}
