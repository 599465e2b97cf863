/*
 * Thin wrappers over the application Context from GlobalUtil for strings, colors, drawables,
 * dimensions, screen metrics, dp and sp conversion, and lookup of resource ids by name. Every call
 * needs GlobalUtil to hold the context already.
 */
package com.teldavex.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * description： UI操作相关工具类
 */
public class UIUtil {
    /**
     * Type names that getId, getColorId and getDrawableId pass to getIdentifier.
     */
    public static final String RESOURCE_TYPE_ID = "id";
    public static final String RESOURCE_TYPE_COLOR = "color";
    public static final String RESOURCE_TYPE_DRAWABLE = "drawable";

    public static Context getAppContext() {
        return GlobalUtil.getAppContext();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static String getString(@StringRes int stringRes) {
        return getResources().getString(stringRes);
    }

    public static String[] getStrings(@ArrayRes int arrayRes) {
        return getResources().getStringArray(arrayRes);
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getAppContext(), colorRes);
    }

    public static Drawable getDrawable(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(getAppContext(), drawableRes);
    }

    public static int dip2Px(int dip) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number. At
        // density 2.75, 10 dp is 27.5 + 0.5 = 28 px.
        return (int) (dip * scale + 0.5f);
    }

    public static int px2Dip(int px) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int sp2Px(int sp) {
        // scaledDensity includes the user's font size setting, so sp results change with that
        // setting while dp results do not.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int px2Sp(int px) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp() {
        // Goes through px2Dip, so the result is rounded to whole dp.
        return px2Dip(getScreenWidth());
    }

    public static int getScreenHeightDp() {
        return px2Dip(getScreenHeight());
    }

    public static int getDimen(@DimenRes int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Looks up a resource of the given type by its name in the app's own package. getIdentifier
     * returns 0 when there is no such resource.
     */
    public static int getDrawableId(@NonNull String sign) {
        return getIdentifier(sign, RESOURCE_TYPE_DRAWABLE, getAppContext().getPackageName());
    }

    public static int getColorId(@NonNull String sign) {
        return getIdentifier(sign, RESOURCE_TYPE_COLOR, getAppContext().getPackageName());
    }

    public static int getId(@NonNull String sign) {
        return getIdentifier(sign, RESOURCE_TYPE_ID, getAppContext().getPackageName());
    }

    /**
     * 获得资源ID
     * @param sign 名字
     * @param resType 类型
     * @param pkg 包名
     * @return 资源ID
     */
    public static int getIdentifier(@NonNull String sign, @NonNull String resType, @NonNull String pkg) {
        return getAppContext().getResources().getIdentifier(sign, resType, pkg);
    }
}
