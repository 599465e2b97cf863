/*
 * Controls how a Window's system bars look, using decor-view visibility flags and window
 * attributes. It can hide the bars, let content lay out behind them, set bar colors, and choose
 * dark or light status bar icons. setStatusBarTextMode picks one of two vendor paths from the
 * OSUtil checks, or the standard path. Both vendor paths read vendor-only fields by reflection,
 * and if any step throws they fall back to the standard light-status-bar flag. The status bar
 * height used for padding comes from the framework's resources.
 */
package com.teldavex.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * description： 系统UI相关工具类
 */
public class SystemUIUtil {
    /**
     * <p> 功能描述： 设置全屏 </p>
     *
     * @param window 窗口
     */
    public static void setFullScreen(Window window) {
        View decorView = window.getDecorView();
        // This replaces all current visibility flags instead of adding to them, so earlier flags
        // such as light status bar are cleared. In sticky immersive mode a swipe shows the bars
        // briefly, then they hide again.
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
    }

    /**
     * <p> 功能描述： 隐藏虚拟按键 </p>
     *
     * @param window 窗口
     */
    public static void setHideNavigation(Window window) {
        View decorView = window.getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // ORs the new flags into the current value, so earlier settings are kept.
        uiOptions = uiOptions | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * <p> 功能描述： 隐藏状态栏 </p>
     *
     * @param window 窗口
     */
    public static void setHideStatus(Window window) {
        View decorView = window.getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * <p> 功能描述：沉浸式状态栏</p>
     *
     * @param window         窗口
     * @param hideNavigation 内容是否同时延伸到导航栏下方
     */
    public static void setImmersiveStatus(Window window, boolean hideNavigation) {
        // These flags let the content lay out beneath the status bar, and with hideNavigation
        // beneath the navigation bar as well. LAYOUT_STABLE keeps the insets the same when bars
        // show or hide. The bars themselves stay visible.
        if (hideNavigation) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //状态栏透明
        window.setStatusBarColor(Color.TRANSPARENT);
        //导航栏透明
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * <p>功能描述：设置状态栏颜色</p>
     * <p>使用Padding为状态栏留出空间</p>
     *
     * @param window      窗口
     * @param color       设置的颜色
     * @param paddingView 是否使用状态栏padding
     */
    public static void setStatusBarColor(Window window, @ColorInt int color, boolean paddingView) {
        // Padding is set on the content container. Left, right and bottom padding are reset to 0,
        // and when paddingView is false the top padding is also cleared. This keeps content from
        // starting under the status bar after setImmersiveStatus.
        ViewGroup viewGroup = window.getDecorView().findViewById(android.R.id.content);
        int topMargin = 0;
        if (paddingView) {
            int statusBarHeight = getStatusBarHeight(window.getContext());
            topMargin = statusBarHeight;
        }
        viewGroup.setPadding(0, topMargin, 0, 0);
        window.setStatusBarColor(color);
    }

    /**
     * <p>功能描述：设置虚拟按键颜色</p>
     *
     * @param window 窗口
     * @param color  设置的颜色
     */
    public static void setNavigationBarColor(Window window, @ColorInt int color) {
        window.setNavigationBarColor(color);
    }

    /**
     * <p>功能描述：设置状态栏文字颜色模式</p>
     *
     * @param window 窗口
     * @param dark   是否为黑色
     */
    public static void setStatusBarTextMode(Window window, boolean dark) {
        // dark true asks for dark status bar icons and text, for use on light bar colors.
        if (OSUtil.isMIUI()) {
            setMIUIStatusBarTextMode(window, dark);
        } else if (OSUtil.isFlyme()) {
            setFlymeStatusBarTextMode(window, dark);
        } else {
            setCommonStatusBarTextMode(window, dark);
        }
    }

    /**
     * <p>功能描述：设置Android通用状态栏文字颜色</p>
     *
     * @param window 窗口
     * @param dark   颜色模式
     */
    public static void setCommonStatusBarTextMode(Window window, boolean dark) {
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        if (dark) {
            // Setting LIGHT_STATUS_BAR makes the icons dark; clearing the bit brings back light
            // icons.
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(ui);
    }

    /**
     * <p>功能描述：设置MIUI的状态栏颜色</p>
     *
     * @param window 窗口
     * @param dark   是否为深色
     */
    public static void setMIUIStatusBarTextMode(Window window, boolean dark) {
        try {
            Class<? extends Window> clazz = window.getClass();
            // If the class, field or setExtraFlags method is not found by name, an exception sends
            // control to the fallback.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, and
                // passing 0 with the flag as mask clears it.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            // On success the standard flag is applied too, so icon color follows whichever
            // mechanism the system honors.
            setCommonStatusBarTextMode(window, dark);
        } catch (Exception e) {
            e.printStackTrace();
            setCommonStatusBarTextMode(window, dark);
        }
    }

    /**
     * <p>功能描述：设置MEIZU的状态栏颜色</p>
     *
     * @param window 窗口
     * @param dark   是否为深色
     */
    public static void setFlymeStatusBarTextMode(Window window, boolean dark) {
        try {
            // Reads a flag constant and a flags field through reflection on LayoutParams, sets or
            // clears the bit, and makes the change take effect with setAttributes. Unlike the
            // other vendor path, success here does not also apply the standard flag.
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            setCommonStatusBarTextMode(window, dark);
        }
    }

    /**
     * <p>功能描述：设置状态栏模式</p>
     *
     * @param window 窗口
     * @param colour 是否彩色模式
     * @param color  状态栏颜色
     */
    public static void setStatusBarMode(Window window, boolean colour, @ColorInt int color) {
        // Both branches set the color with status bar padding. colour true also switches the
        // status bar to dark icons.
        if (!colour) {
            setStatusBarColor(window, color, true);
        } else {
            setStatusBarColor(window, color, true);
            setStatusBarTextMode(window, true);
        }
    }

    /**
     * <p>功能描述：获得状态栏高度</p>
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Finds the framework's dimension by name. If it is not found, the id is 0 and the method
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
