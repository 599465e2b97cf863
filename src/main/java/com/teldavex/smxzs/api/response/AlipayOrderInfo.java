/*
 * Payload of alipayOrder. order_num and buy_app_id have the same names as fields of
 * AlipayResultRequest, so they can be copied into it to ask for the order's result.
 */
package com.teldavex.smxzs.api.response;

public class AlipayOrderInfo {
    private String order_num;
    private String buy_app_id;
    private String sign_num;
    /**
     * Any of these strings that is missing from the JSON stays null after decoding.
     */
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public String getBuy_app_id() {
        return buy_app_id;
    }

    public void setBuy_app_id(String buy_app_id) {
        this.buy_app_id = buy_app_id;
    }
}
