/*
 * Static helpers over image files and bitmaps: decoding whole or sampled down, reading the EXIF
 * turn, rotating, saving as JPEG and encoding a file as base64. Each returns null, 0, false or ""
 * on failure instead of throwing.
 */
package com.teldavex.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import timber.log.Timber;

/**
 * 图片处理
 */
public class ImageUtil {

    /**
     * Null when the file cannot be decoded.
     */
    public static Bitmap getBitmap(String path) {
        // A missing file or null path returns null early, without a decode attempt.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The clockwise turn (0, 90, 180 or 270) that the file's EXIF orientation asks for.
     */
    public static int getImageDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirror and transpose orientations fall to the default and give 0, so only plain
            // turns are reported.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Decodes the file sampled down so that it fits maxWidth x maxHeight (either way round);
     * null on failure.
     */
    public static Bitmap loadBitmap(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the header to learn the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be read as an image leaves no positive size, so it ends here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Sides are paired long to long and short to short, so a portrait photo fits a landscape
        // box the same way.
        float longSide = Math.max(maxWidth, maxHeight);
        float shortSide = Math.min(maxWidth, maxHeight);
        int width = Math.max(options.outWidth, options.outHeight);
        int height = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: a 4000x3000 image with a 1080x1920 box gives long 4000 against 1920 and short
        // 3000 against 1080; sample goes 1, 2, 4, where 1000x750 fits. Doubling keeps the sample a
        // power of two.
        while (width / sample > longSide || height / sample > shortSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes pixels at 1/sample of each side.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A new bitmap turned clockwise by degree; null when it cannot be made.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // filter=true smooths the turned pixels, and an angle that is not a multiple of 90
            // enlarges the bitmap to hold the turned corners.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean storeJPEGImage(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            // Quality 90 of 100; compress reports false when it cannot write the bitmap.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            Timber.d("store %s failed: %s", path, e.getMessage());
            return false;
        }
    }

    /**
     * The file as one-line base64; "" when it cannot be read.
     */
    public static String imageToBase64(String path) {
        try {
            // NO_WRAP gives a single line with no line breaks.
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
