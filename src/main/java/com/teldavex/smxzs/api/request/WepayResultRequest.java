/*
 * Pairs a user id with an order number, both text, to ask for the result of that order.
 */
package com.teldavex.smxzs.api.request;

/**
 * Body for wepayResult.
 */
public class WepayResultRequest {
    private String user_id;
    private String order_num;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
