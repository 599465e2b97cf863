/*
 * Body for alipayResult. The converter writes each field name unchanged as a JSON key, so
 * order_num, buy_app_id and user_id must keep their exact spelling.
 */
package com.teldavex.smxzs.api.request;

public class AlipayResultRequest {
    private String order_num;
    private String buy_app_id;
    private String user_id;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getBuy_app_id() {
        return buy_app_id;
    }

    public void setBuy_app_id(String buy_app_id) {
        this.buy_app_id = buy_app_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
