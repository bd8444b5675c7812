package net.galviza.client.ido.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import net.glxn.qrgen.android.QRCode;

import rx.Observable;

public class BarcodeUtils {

  private static Bitmap generateQRCodeBitmap(String value, int width, int height) {
    if (TextUtils.isEmpty(value)) return null;

    Bitmap result = null;
    try {
      result = QRCode.from(value).withSize(width, height).bitmap();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Generates a QR code bitmap lazily, when the observable is subscribed
   *
   * @param value  QR code text value
   * @param width  width in pixels
   * @param height height in pixels
   * @return QR code as an observable Bitmap
   */
  public static Observable<Bitmap> generateQrCodeBitmapAsObservable(String value, int width, int height) {
    return Observable.fromCallable(() -> generateQRCodeBitmap(value, width, height));
  }
}
