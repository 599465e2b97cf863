/*
 * Checks and requests runtime permissions for an Activity or Fragment, and tests the install and
 * overlay rights. checkAndRequestPermissions filters the given permissions through
 * findAllDeniedPermissions, which tests each one with checkPermission. It then requests only the
 * denied ones, and the outcome arrives asynchronously in the caller's onRequestPermissionsResult
 * with the same request code.
 */
package com.teldavex.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机权限
 * <p>
 */
public class PermissionUtil {

    // ------------------------------------ 权限码 -------------------------------------

    /**
     * 权限码：通用权限
     */
    public static final int CODE_PERMISSION_COMMON = 1000;
    /**
     * 调用相机权限
     */
    public static final int CODE_PERMISSION_CAMERA = CODE_PERMISSION_COMMON + 1;

    // --------------------------------- 权限属性常量 --------------------------------
    // 通用权限
    public static final String[] PERMISSIONS_COMMON = new String[]{
            Manifest.permission.READ_PHONE_STATE, // 电话状态（设备码）
            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 写外部存储
            Manifest.permission.READ_EXTERNAL_STORAGE// 读外部存储
    };
    // 相机
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    /**
     * 判断是否已经获得了权限
     *
     * @param context    context
     * @param permission 权限名
     * @return true：已经获得了权限；false：未获得
     */
    public static boolean checkPermission(Context context, String permission) {
        // PermissionChecker also reports app-op denials. Only PERMISSION_GRANTED counts as held,
        // so any other result is treated as missing.
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * 检测所要检测的权限集合是否都已获得
     *
     * @param deniedPermissions 所要检测的权限集合
     * @return true表示全部已获得，false反之
     */
    public static boolean checkAllPermissions(Context context, @NonNull String... deniedPermissions) {
        // True when nothing is denied, which includes an empty argument list.
        return findAllDeniedPermissions(context, deniedPermissions).length == 0;
    }

    /**
     * 检测所需要的权限中，有哪些是未获得的
     *
     * @param deniedPermissions 所需要的权限
     * @return 未获得的权限
     */
    public static String[] findAllDeniedPermissions(Context context, @NonNull String... deniedPermissions) {
        // Keeps input order and duplicates, so {CAMERA, CAMERA} with CAMERA denied gives a
        // two-element array.
        List<String> trueDeniedPermissions = new ArrayList<>();
        for (String permission : deniedPermissions) {
            if (!checkPermission(context, permission)) {
                trueDeniedPermissions.add(permission);
            }
        }
        return trueDeniedPermissions.toArray(new String[] {});
    }

    /**
     * 请求权限
     * 封装多个权限一起请求
     * 回调 onRequestPermissionsResult
     *
     * @param activity    activity
     * @param requestCode 请求码
     * @param permissions 权限属性
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // Returns immediately; the result comes later through onRequestPermissionsResult with this
        // requestCode.
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * 检测和请求权限
     * 1. 检测是否都获得了相关权限
     * 2. 将未获得的权限筛选出来
     * 3. 进行权限请求
     *
     * @param activity    activity
     * @param requestCode 请求码
     * @param permissions 权限属性
     * @return true：已经获得所有统一权限；false：未获得1个或以上权限
     */
    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String... permissions) {
        // 筛选并请求权限
        String[] deniedPermissions = findAllDeniedPermissions(activity, permissions);
        // False means a request was just issued, not that it was refused. True means every
        // permission was already granted and no dialog is shown.
        if (deniedPermissions.length > 0) {
            requestPermissions(activity, requestCode, deniedPermissions);
            return false;
        }
        return true;
    }

    public static boolean checkAndRequestPermissions(Fragment fragment, int requestCode, String... permissions) {
        // 筛选并请求权限
        String[] deniedPermissions = findAllDeniedPermissions(fragment.getContext(), permissions);
        // Checks with the fragment's context but requests through the fragment, so the result is
        // delivered to the fragment.
        if (deniedPermissions.length > 0) {
            requestPermissions(fragment, requestCode, deniedPermissions);
            return false;
        }
        return true;
    }

    /**
     * 检测创建应用安装数据流的权限
     * @param context Context
     * @return boolean
     */
    public static boolean checkInstallPermission(Context context) {
        // Below Android O there is no per-app permission to install unknown apps to query, so true
        // is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 检测创建顶层应用的权限
     * @param context Context
     * @return boolean
     */
    public static boolean checkWindowPermission(Context context) {
        // Overlay permission is queried directly; it is granted in system settings, not through
        // requestPermissions.
        return Settings.canDrawOverlays(context);
    }

}
