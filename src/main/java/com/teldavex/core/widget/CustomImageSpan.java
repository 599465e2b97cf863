package com.teldavex.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 继承{@link ReplacementSpan}重写图片ImageSpan
 */
public class CustomImageSpan extends ReplacementSpan {
    private Drawable mDrawable;
    private Context mContext;
    private Uri mContentUri;
    private int mResourceId;
    private WeakReference<Drawable> mDrawableRef;
    /**
     * Values for mVerticalAlignment, used in draw.
     */
    public static final int ALIGN_BOTTOM = 0;

    public static final int ALIGN_BASELINE = 1;

    public static final int ALIGN_CENTER = 2;
    private final int mVerticalAlignment;
    private int mDrawablePadding;
    private String mSource;

    /**
     * 添加图片的padding值
     */
    public void setDrawablePadding(int padding) {

        mDrawablePadding = padding;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALIGN_BOTTOM, ALIGN_BASELINE, ALIGN_CENTER})
    public @interface AlignmentType {
    }

    /**
     * @param b         Bitmap derawable to render .
     * @param verticalAlignment one of {@link #ALIGN_BOTTOM}, {@link #ALIGN_BASELINE}
     *                          or {@link #ALIGN_CENTER}.
     */
    public CustomImageSpan(Context context, Bitmap b, @AlignmentType int verticalAlignment) {
        mVerticalAlignment = verticalAlignment;
        mContext = context;
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), b);
        mDrawable = drawable;
        final int drawableWidth = mDrawable.getIntrinsicWidth();
        final int drawableHeight = mDrawable.getIntrinsicHeight();
        // Clamped at 0 because a drawable without an intrinsic size reports -1.
        mDrawable.setBounds(0, 0, Math.max(drawableWidth, 0), Math.max(drawableHeight, 0));
    }

    public CustomImageSpan(Context context, Bitmap mBitmap) {
        this(context, mBitmap, ALIGN_BOTTOM);
    }

    /**
     * @param d         Drawable to render .
     * @param verticalAlignment one of {@link #ALIGN_BOTTOM}, {@link #ALIGN_BASELINE}
     *                          or {@link #ALIGN_CENTER}.
     */
    public CustomImageSpan(Drawable d, @AlignmentType int verticalAlignment) {
        // Bounds are not set here. getSize and draw use whatever bounds the caller gave the
        // drawable.
        mVerticalAlignment = verticalAlignment;
        mDrawable = d;
    }

    public CustomImageSpan(Drawable d) {
        this(d, ALIGN_BOTTOM);
    }

    /**
     * @param d         Drawable to render .
     * @param source    Url of the original image resource.
     * @param verticalAlignment one of {@link #ALIGN_BOTTOM}, {@link #ALIGN_BASELINE}
     *                          or {@link #ALIGN_CENTER}.
     */
    public CustomImageSpan(Drawable d, String source, @AlignmentType int verticalAlignment) {
        mVerticalAlignment = verticalAlignment;
        mDrawable = d;
        mSource = source;
    }

    public CustomImageSpan(Drawable d, String source) {
        this(d, source, ALIGN_BOTTOM);
    }

    /**
     * @param context   Context used to load the drawable.
     * @param uri       Uri of the image to render.
     * @param verticalAlignment one of {@link #ALIGN_BOTTOM}, {@link #ALIGN_BASELINE}
     *                          or {@link #ALIGN_CENTER}.
     */
    public CustomImageSpan(Context context, Uri uri, @AlignmentType int verticalAlignment) {
        mVerticalAlignment = verticalAlignment;
        mContext = context;
        mContentUri = uri;
        mSource = uri.toString();
    }

    public CustomImageSpan(Context context, Uri uri) {
        this(context, uri, ALIGN_BOTTOM);
    }

    /**
     * @param context    Context used to load the drawable.
     * @param resourceId Drawable resource id to render.
     * @param verticalAlignment one of {@link #ALIGN_BOTTOM}, {@link #ALIGN_BASELINE}
     *                          or {@link #ALIGN_CENTER}.
     */
    public CustomImageSpan(Context context, int resourceId, @AlignmentType int verticalAlignment) {
        mVerticalAlignment = verticalAlignment;
        mContext = context;
        mResourceId = resourceId;
    }

    public CustomImageSpan(Context context, int resourceId) {
        this(context, resourceId, ALIGN_BOTTOM);
    }

    /**
     * Returns the vertical alignment of this span, one of {@link #ALIGN_BOTTOM},
     * {@link #ALIGN_BASELINE}, {@link #ALIGN_CENTER}
     */
    @AlignmentType
    public int getVerticalAlignment() {
        return mVerticalAlignment;
    }

    /**
     * Loads the drawable from the given drawable, uri or resource id.
     */
    public Drawable getDrawable() {
        // Only constructors that take a Context set mContext. Without one, the drawable is
        // returned as passed in.
        if (mContext == null) {
            return mDrawable;
        }


        Drawable drawable = mDrawable;
        if (drawable == null) {
            if (mContentUri != null) {
                InputStream is = null;
                try {
                    is = mContext.getContentResolver().openInputStream(mContentUri);
                    Bitmap b = BitmapFactory.decodeStream(is);
                    drawable = new BitmapDrawable(mContext.getResources(), b);

                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // This runs whenever a context is set, and its result, which may be null, is what gets
        // returned. If the id fails to resolve, the lookup throws, the exception is printed, and
        // drawable keeps the value from the steps above.
        try {
            drawable = ResourcesCompat.getDrawable(mContext.getResources(), mResourceId, null);
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * Gets the source of image.
     */
    public String getSource() {
        return mSource;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        // An image that could not be loaded takes no room.
        Rect rect = d != null ? d.getBounds() : new Rect();

        if (fm != null) {
            // Reserves the drawable's height above the baseline and nothing below it. For example,
            // a bounds bottom of 48 gives an ascent of -48.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        //设置drawable padding
        return rect.right + mDrawablePadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        if (b == null) {
            return;
        }
        // save and restore keep the translate from affecting anything drawn after this span.
        canvas.save();

        // ALIGN_BOTTOM puts the image bottom on the line bottom. ALIGN_BASELINE lifts it by the
        // font descent. ALIGN_CENTER centres it between top and bottom: top 0, bottom 60 and
        // height 40 give 10.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            transY = top + (bottom - top) / 2 - b.getBounds().height() / 2;
        }

        canvas.translate(x, transY);

        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        // The drawable is held only weakly. Once it is collected, the next call loads it again
        // through getDrawable and wraps the new instance.
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

}
