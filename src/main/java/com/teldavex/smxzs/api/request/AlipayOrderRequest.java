/*
 * Holds the Alipay order fields as text, each with a plain getter and setter: user id, channel,
 * pricetype, code and money. A new instance has every field null.
 */
package com.teldavex.smxzs.api.request;

/**
 * Body for alipayOrder, with the same fields as WepayOrderRequest.
 */
public class AlipayOrderRequest {
    private String user_id;
    private String channel;
    private String pricetype;
    private String code;
    /**
     * Text, not a number, so the price keeps exactly the form it was set in.
     */
    private String money;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
