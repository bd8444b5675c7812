/*
 * Shrinks an image file to fit a maximum width, height and file size, writing a JPEG copy under
 * the app's external files directory. Callers set limits through Builder, then call bitmap or
 * filePath, and both pass the path through compress. compress returns the original path unchanged
 * when the file is already small enough or a step fails, so the returned path always points to a
 * readable file. EXIF orientation is read from the source and applied to the pixels before
 * writing, since Bitmap.compress writes no orientation tag.
 */
package net.galviza.support.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.DateUtil;

public class ImageCompressor {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";

    /**
     * Width and height limits are in pixels; mMaxSize is in kilobytes and is compared with the
     * file length divided by 1024.
     */
    private final float mMaxWidth;
    private final float mMaxHeight;
    private final float mMaxSize;
    private final Context mContext;

    private ImageCompressor(Builder imageCompressor) {
        mContext = imageCompressor.context;
        mMaxWidth = imageCompressor.maxWidth;
        mMaxHeight = imageCompressor.maxHeight;
        mMaxSize = imageCompressor.maxSize;
    }

    /**
     * Returns null for an empty path. When compress wrote a new file, rotate finds no orientation
     * tag there and returns the decoded bitmap as is; when the original was small enough, its EXIF
     * orientation is applied here.
     */
    public Bitmap bitmap(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        String compressedFilePath = compress(filePath);
        Bitmap bitmap = BitmapFactory.decodeFile(compressedFilePath);
        return rotate(compressedFilePath, bitmap);
    }

    public String filePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        String compressedFilePath = compress(filePath);
        Bitmap bitmap = BitmapFactory.decodeFile(compressedFilePath);
        if (bitmap == null) return compressedFilePath;
        rotate(compressedFilePath, bitmap);
        bitmap.recycle();
        return compressedFilePath;
    }

    private String compress(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;

        File sourceFile = new File(filePath);
        sourceFile.mkdirs();

        // get / convert  image size to  kb from byte
        long file_size = sourceFile.length() / 1024;
        // Integer division rounds down, so a 512.9 KB file counts as 512 and is returned unchanged
        // under the default limit.
        if (file_size <= mMaxSize) {
            Logger.d(String.format("image size %s lower then mMaxSize %s returning", file_size, mMaxSize));
            return filePath;
        }

        /* 1. Decode only bounds */
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(filePath, options);

        float actualHeight = options.outHeight;
        float actualWidth = options.outWidth;
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = mMaxWidth / mMaxHeight;

        // Fits the image inside the box while keeping its aspect ratio, scaling by the side that
        // overflows more. With 1280x1280 limits, 4000x3000 has ratio 1.33 > 1, so the factor is
        // 1280/4000 = 0.32, giving 1280x960. A 3000x4000 portrait gives 960x1280. Images already
        // inside the box keep their size.
        if (actualHeight > mMaxHeight || actualWidth > mMaxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = mMaxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) (imgRatio * actualHeight);
            } else if (imgRatio > maxRatio) {
                imgRatio = mMaxWidth / actualWidth;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) (imgRatio * actualHeight);
            } else {
                actualHeight = (int) mMaxHeight;
                actualWidth = (int) mMaxWidth;
            }
        }

        /* 2. Calculate inSampleSize */
        options.inSampleSize = calculateInSampleSize(options, (int) actualWidth, (int) actualHeight);

        /* 3. Decode bitmap with inSampleSize set */

        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[16 * 1024];

        // After this decode, outWidth and outHeight hold the sampled size, which the scale ratios
        // below divide by.
        Bitmap sampledBitmap = BitmapFactory.decodeFile(filePath, options);
        if (sampledBitmap == null) return filePath;
        // RGB_565 stores two bytes per pixel and no alpha, so any transparency is lost, which the
        // JPEG output could not keep anyway.
        Bitmap bmp = Bitmap.createBitmap((int) actualWidth, (int) actualHeight, Bitmap.Config.RGB_565);

        float ratioX = actualWidth / options.outWidth;
        float ratioY = actualHeight / options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the canvas center and drawing the sampled bitmap centered on that point
        // maps it exactly onto the target, e.g. a 1333x1000 sample into 1280x960.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(bmp);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(sampledBitmap, middleX - sampledBitmap.getWidth() / 2, middleY - sampledBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // Orientation comes from the source file, because the output file is written from this
        // bitmap afterwards and carries no tag.
        bmp = rotate(filePath, bmp);
        if (bmp == null) return filePath;

        /* 4. Write the compressed bitmap at the destination specified by filename.*/

        String filename = getFilename();
        try (FileOutputStream out = new FileOutputStream(filename)) {
            // Quality 100 keeps detail; the size reduction comes from the smaller pixel
            // dimensions.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        }

        File compressedFile = new File(filename);
        compressedFile.mkdirs();
        long compressed_file_size = compressedFile.length() / 1024;
        // If re-encoding produced a larger file, the original path is returned and the written
        // copy stays on disk.
        if (compressed_file_size > file_size) {
            Logger.d(String.format("image size %s lower than scaled image size %s returning", file_size, compressedFile));
            return filePath;
        }

        Logger.d(String.format("image size %s scaled image size %s mMaxSize %s successfully compressed", file_size, compressed_file_size, mMaxSize));
        return filename;
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Taking the smaller of the two rounded ratios favors a larger decode, and the loop
            // below then caps the pixel count.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // Increase the sample size until the decoded pixel count is at most
        // twice the requested pixel count.
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Example: 4000x3000 at 1280x960 starts at 3; 12,000,000 / 9 = 1,333,333 is under the cap
        // of 2,457,600, so 3 is kept.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    private Bitmap rotate(String filePath, Bitmap bmp) {
        try {
            ExifInterface ei = new ExifInterface(filePath);
            // Files without the tag read as normal orientation and take the default branch.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    // The mirrored cases combine a rotation with a horizontal mirror: flip
                    // vertical is a half turn plus mirror, transpose and transverse a quarter turn
                    // plus mirror.
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                default:
                    // Returns the same bitmap instance, not a copy.
                    return bmp;
            }
            // Filtering is on, so pixels are smoothed when the matrix is applied.
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException reading the EXIF data; compress treats null as failure
        // and returns the original path.
        return null;
    }

    private String getFilename() {
        File file = new File(mContext.getExternalFilesDir(null) + "/compressed");
        file.mkdirs();

        // The timestamp has one-second resolution, so the loop below appends _1, _2 and so on when
        // several images are written in the same second.
        String timeStamp = DateUtil.format("yyyyMMddHHmmss");
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + JPEG_FILE_SUFFIX;
        for (int i = 1; new File(file, imageFileName).exists(); i++) {
            imageFileName = JPEG_FILE_PREFIX + timeStamp + "_" + i + JPEG_FILE_SUFFIX;
        }
        String uriSting = (file.getAbsolutePath() + "/" + imageFileName);
        return uriSting;
    }

    static public class Builder {

        final Context context;
        /**
         * Defaults are 512 KB and a 1280x1280 box.
         */
        float maxSize = 512f;
        float maxWidth = 1280f;
        float maxHeight = 1280f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxSize(float size) {
            maxSize = size;
            return this;
        }

        public Builder maxWidth(float width) {
            maxWidth = width;
            return this;
        }

        public Builder maxHeight(float height) {
            maxHeight = height;
            return this;
        }

        public ImageCompressor build() {
            return new ImageCompressor(this);
        }
    }
}
