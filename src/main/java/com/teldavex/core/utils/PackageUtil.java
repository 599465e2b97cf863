/*
 * Wraps PackageManager queries made through the application context. It lists installed or
 * launchable apps and looks up one package's ApplicationInfo or PackageInfo, its requested
 * permissions, and its install and data paths. Single-package lookups catch NameNotFoundException
 * and return null, or an empty array for permissions. The path getters build on getAppInfo, so an
 * unknown package yields null.
 */
package com.teldavex.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * app 相关工具类
 * 常用信息包含 包名、签名、权限、路径、存储目录、本地方法、依赖库
 * <p>
 * PackageInfo 自己的：签名信息、支持的sdk版本、版本号等
 * ApplicationInfo 具体app：包名、签名信息等
 * ActivityInfo 具体Activity：所有属性，主要是权限和theme
 * ServiceInfo 具体Service：主要是权限
 * ProviderInfo 具体Provider
 * ResolveInfo 具体符合intent的信息：经常用来获取其他app信息
 * <p>
 */
public class PackageUtil {

    public static Context getAppContext() {
        return GlobalUtil.getAppContext();
    }

    public static PackageManager getPackageManager() {
        return getAppContext().getPackageManager();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取信息
    ///////////////////////////////////////////////////////////////////////////
    private List<ApplicationInfo> getInstalledApplication() {
        // GET_META_DATA also fills the metaData bundle of each ApplicationInfo.
        return getAppContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    }

    /**
     * 获取所有安装的app包名
     * <p>
     * PackageInfo:
     * versionString;
     * versionCode;
     * activities:
     *   优势：可以在没启动的时候找到启动该类的intent
     * receivers:
     *   优势：是AndroidManifest中注册的广播，可以知道哪个app注册了
     * services:
     * <p>
     * applicationInfo:
     * publicSourceDir：目录文件
     * <p>
     * 获取资源 res/raw目录：packageManager.getResourcesForApplication(applicationInfo)
     *
     * @return List
     */
    public static List<PackageInfo> getInstalledPackages() {
        // MATCH_UNINSTALLED_PACKAGES also includes packages that were removed but whose data was
        // kept.
        return getAppContext().getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
    }

    /**
     * 获取可以启动的app
     * @return List
     */
    public static List<ResolveInfo> getCanLaunchPackages() {
        Intent launchIntent = new Intent();
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN plus LAUNCHER matches the activities shown in the launcher. MATCH_ALL asks for
        // every matching activity rather than only default matches.
        List<ResolveInfo> launchList = getAppContext().getPackageManager().queryIntentActivities(launchIntent,
                PackageManager.MATCH_ALL);
        return launchList;
    }

    public static ApplicationInfo getAppInfo(String pkgName) {
        try {
            // Flags 0 returns basic info only. An unknown package logs the exception and yields
            // null, which getAppInstallPath and getAppDataPath pass on as null.
            ApplicationInfo info = getAppContext().getPackageManager()
                    .getApplicationInfo(pkgName, 0);
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过 App 的包名获取 App 的信息
     * PackageInfo:
     * 1、过滤指定的应用
     * 2、查看权限 info.requestedPermissions
     * @param pkgName 包名
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(String pkgName){
        try {
            // With flags 0, requestedPermissions and the component arrays are not filled;
            // getAppPermission requests them explicitly.
            PackageInfo info = getAppContext().getPackageManager()
                    .getPackageInfo(pkgName, 0);
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取权限
     * @param pkgName 包名
     * @return String[]
     */
    public static String[] getAppPermission(String pkgName) {
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be populated. An app declaring
            // none leaves it null; that case and an unknown package both return an empty array,
            // never null.
            PackageInfo info = getPackageManager().getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[]{};
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取方法
    ///////////////////////////////////////////////////////////////////////////
    /**
     * app 安装路径
     * sourceDir     : 默认：/data/app/包名-1/base.apk ; 系统应用：/system/priv-app/DownloadProviderUi/DownloadProviderUi.apk
     * dataDir   : 默认：/data/user/0/包名
     * nativeLibraryDir    : 默认：/data/app/包名-1/lib/arm
     * @param pkgName 包名
     * @return String
     */
    public static String getAppInstallPath(String pkgName) {
        ApplicationInfo info = getAppInfo(pkgName);
        if (info != null) {
            // sourceDir is the path of the installed APK.
            return info.sourceDir;
        }
        return null;
    }

    /**
     * 数据存储路径
     * @param pkgName 包名
     * @return String
     */
    public static String getAppDataPath(String pkgName) {
        ApplicationInfo info = getAppInfo(pkgName);
        if (info != null) {
            // dataDir is the app's private data directory.
            return info.dataDir;
        }
        return null;
    }

}
