/*
 * Holds the device ids, package name and channel as text, each with a plain getter and setter. A
 * new instance has all four null.
 */
package com.teldavex.smxzs.api.request;

/**
 * Body for userReg (visitor registration). The keys keep the server's spellings, including
 * androdid.
 */
public class UserRegRequest {
    private String androdid;
    private String oaid;
    private String packageName;
    /**
     * GlobalUtil.getChannel gives "" rather than null when the manifest has no channel, so an
     * empty value is possible here.
     */
    private String channel;

    public String getAndrodid() {
        return androdid;
    }

    public void setAndrodid(String androdid) {
        this.androdid = androdid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
