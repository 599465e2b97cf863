/*
 * Body for getUserType: the device model, oaid, androdid and package name, each sent under its
 * field name as the JSON key.
 */
package com.teldavex.smxzs.api.request;

public class UserTypeRequest {
    /**
     * Under Gson's default settings, a field left null is omitted from the posted JSON.
     */
    private String model;
    private String oaid;
    private String androdid;
    private String packageName;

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
