/*
 * Mutable holder for three strings, feature, vipText and userIcon, each with a getter and a setter
 * and null until set; it has no validation or logic, so callers fill and read it freely.
 */
package com.teldavex.smxzs.bean;

public class VipPrivilegeBean {
    private String feature;
    private String vipText;
    private String userIcon;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getVipText() {
        return vipText;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
