/*
 * Sets up one shared Picasso instance that downloads through an OkHttp client with an on-disk HTTP
 * cache, then loads remote URLs or drawable resources into ImageViews through it. init must run
 * before the first load, because load gets the instance from Picasso.with. If Picasso.with runs
 * first, it creates a default singleton, and setSingletonInstance then throws.
 */
package net.galviza.client.ido.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;

import net.galviza.client.ido.R;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class ImageLoader {

    private static final String DISK_CACHE_FILE = "images";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. OkHttp evicts cached responses once the folder grows
     * past this.
     */
    private static final int DISK_CACHE_SIZE = 10 * 1024 * 1024;

    public static void init(Context context) {
        // The cache sits in a subfolder of the app cache directory, which the system may clear
        // when storage runs low.
        File baseDir = new File(context.getCacheDir(), DISK_CACHE_FILE);
        Cache cache = new Cache(baseDir, DISK_CACHE_SIZE);
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .build();
        Picasso picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();
        Picasso.setSingletonInstance(picasso);
    }

    public static void load(ImageView iv, @Nullable String url) {
        // ic_dolphin serves as both the placeholder and the error image.
        load(iv, R.drawable.ic_dolphin, url);
    }

    public static void load(ImageView iv, @DrawableRes int placeholder, @Nullable String url) {
        // A null or empty URL returns early, so the view keeps whatever it showed before rather
        // than switching to the placeholder.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(iv.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .noFade()
                .into(iv);
    }

    public static void load(ImageView iv, @DrawableRes int placeholder,
                            @DrawableRes int id) {
        Picasso.with(iv.getContext())
                .load(id)
                .placeholder(placeholder)
                .error(placeholder)
                .noFade()
                .into(iv);
    }
}
