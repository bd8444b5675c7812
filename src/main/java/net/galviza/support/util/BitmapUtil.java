/*
 * Converts bitmaps to compressed bytes or Base64 text and back; the short forms use PNG at quality
 * 100, and the Base64 calls use NO_WRAP on both sides so the text has no line breaks and
 * round-trips.
 */
package net.galviza.support.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static byte[] toByteArray(Bitmap bitmap) {
        // PNG is lossless, so the quality argument has no effect here.
        return toByteArray(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    public static byte[] toByteArray(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, outputStream);
        return outputStream.toByteArray();
    }

    public static String toBase64(Bitmap bitmap) {
        return toBase64(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    public static String toBase64(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap toBitmap(String value) {
        byte[] decodedByte = Base64.decode(value, Base64.NO_WRAP);
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(decodedByte));
    }

    public static Bitmap getBitmap(ImageView imageView) {
        // Precondition: the ImageView must hold a BitmapDrawable, otherwise the cast throws
        // ClassCastException.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }
}
