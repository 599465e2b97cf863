/*
 * Body for getVipPriceInfoV3. It carries the same four device fields as UserTypeRequest plus
 * user_id, while the v1 price call sends only user_id as a query parameter.
 */
package com.teldavex.smxzs.api.request;

public class VipPriceRequest {
    private String oaid;
    private String androdid;
    private String model;
    private String packageName;

    /**
     * Both price endpoints take user_id; here it travels in the POST body next to the device
     * fields.
     */
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAndrodid() {
        return androdid;
    }

    public void setAndrodid(String androdid) {
        this.androdid = androdid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
