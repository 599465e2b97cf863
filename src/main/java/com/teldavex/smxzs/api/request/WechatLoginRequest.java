/*
 * Body for wechatLogin: device identifiers and the package name, as in the other login requests,
 * plus channel and wx_code. Each field is sent under its own name as the JSON key.
 */
package com.teldavex.smxzs.api.request;

public class WechatLoginRequest {
    private String oaid;
    private String androdid;
    private String channel;
    /**
     * Of the request bodies shown, only this one has wx_code and channel, and unlike
     * OneKeyLoginRequest it has no qiniu_token.
     */
    private String wx_code;
    private String packageName;
    private String user_id;

    public String getAndrodid() {
        return androdid;
    }

    public void setAndrodid(String androdid) {
        this.androdid = androdid;
    }

    public String getWx_code() {
        return wx_code;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
