/*
 * Payload of alipayResult; trade_status is kept as the raw string and not parsed here.
 */
package com.teldavex.smxzs.api.response;

public class AlipayResultInfo {
    private String trade_status;

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }
}
