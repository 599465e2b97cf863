/*
 * Payload of wepayResult. Its key is trade_state, not trade_status as in AlipayResultInfo, and the
 * value stays a raw string.
 */
package com.teldavex.smxzs.api.response;

public class WepayResultInfo {
    private String trade_state;

    public String getTrade_state() {
        return trade_state;
    }

    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
    }
}
