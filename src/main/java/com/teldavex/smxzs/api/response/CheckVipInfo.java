/*
 * Payload of checkVip. A missing is_vip key leaves the primitive false, and a missing vip_date
 * leaves null.
 */
package com.teldavex.smxzs.api.response;

public class CheckVipInfo {
    private boolean is_vip;
    private String vip_date;

    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_date() {
        return vip_date;
    }

    public void setVip_date(String vip_date) {
        this.vip_date = vip_date;
    }
}
