/*
 * Holds the user id and the app's package name as text, with a plain getter and setter for each;
 * both are null until set.
 */
package com.teldavex.smxzs.api.request;

/**
 * Body for checkVip.
 */
public class CheckVipRequest {
    private String user_id;
    private String packageName;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
