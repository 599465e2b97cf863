/*
 * Reply bean for a WeChat Pay order: an order number and the signed payment parameters, all as
 * text with plain getters and setters.
 */
package com.teldavex.smxzs.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Result of wepayOrder: the order number and the WeChat pay parameters, all text, which are
 * handed on to the WeChat SDK as a map.
 */
public class WepayOrderInfo {
    private String order_num;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field takes another name and the annotation maps it to and
     * from the JSON key package.
     */
    @SerializedName("package")
    private String packageName;
    private String noncestr;
    /**
     * Text, not a number, so the value is passed on exactly as the reply gave it.
     */
    private String timestamp;
    /**
     * A signature over the other parameters; altering any of them after the reply makes it no
     * longer match.
     */
    private String sign;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
