/*
 * Payload of checkVersion. Gson maps the JSON key package onto packageName, because package is a
 * Java keyword and cannot be used as a field name.
 */
package com.teldavex.smxzs.api.response;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    /**
     * status is an int and stays 0 when the key is missing.
     */
    private int status;
    @SerializedName("package")
    private String packageName;
    private String currVersion;
    private String qq;
    private String download_url;

    /**
     * city_price is a primitive, so an absent key reads as false. Its getter uses the is prefix,
     * unlike getIs_vip in CheckVipInfo.
     */
    private boolean city_price;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCurrVersion() {
        return currVersion;
    }

    public void setCurrVersion(String currVersion) {
        this.currVersion = currVersion;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public boolean isCity_price() {
        return city_price;
    }

    public void setCity_price(boolean city_price) {
        this.city_price = city_price;
    }
}
