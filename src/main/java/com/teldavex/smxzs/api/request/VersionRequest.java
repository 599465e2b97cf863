/*
 * Holds the package name and version text, each with a plain getter and setter.
 * GlobalUtil.getAppVersionName gives "" when the package cannot be read.
 */
package com.teldavex.smxzs.api.request;

/**
 * Body for checkVersion; version is the app's version name.
 */
public class VersionRequest {
    private String packageName;
    private String version;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
