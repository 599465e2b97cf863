/*
 * Fetches a network image through the shared download client, decodes it off the main thread and
 * shows it in an ImageView with rounded corners.
 */
package com.teldavex.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.teldavex.core.network.download.DownloadClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * 网络图片加载
 */
public class ImageLoadUtil {
    /**
     * Fetches the image on an IO thread and shows it with rounded corners; a failure leaves the
     * view as it was.
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView imageView, int radiusPx) {
        // The chain runs downloading and decoding on an IO thread and switches to the main thread
        // only to touch the view.
        DownloadClient.getApi().downloadFile("bytes=0-", url)
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // try-with-resources closes the response body after reading, whether decoding
                    // succeeds or throws.
                    try (ResponseBody body = response.body()) {
                        // A non-2xx reply or a missing body becomes an IOException, so it goes to
                        // the error consumer instead of reaching the view.
                        if (!response.isSuccessful() || body == null) {
                            throw new IOException("Http error " + response.code());
                        }
                        byte[] bytes = body.bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // decodeByteArray returns null for bytes that are not an image, which is
                        // turned into an error here.
                        if (bitmap == null) {
                            throw new IOException("Not an image");
                        }
                        return bitmap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    // radiusPx is in pixels, so callers convert dp first; a radius of 0 gives
                    // square corners.
                    drawable.setCornerRadius(radiusPx);
                    imageView.setImageDrawable(drawable);
                }, throwable -> Timber.d("load image %s failed: %s", url, throwable.getMessage()));
    }
}
