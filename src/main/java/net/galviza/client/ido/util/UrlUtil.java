package net.galviza.client.ido.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class UrlUtil {

    public static void openUrl(Context context, String reference) {
        if (TextUtils.isEmpty(reference)) {
            return;
        }

        String url = reference;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + reference;
        }

        try {
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
