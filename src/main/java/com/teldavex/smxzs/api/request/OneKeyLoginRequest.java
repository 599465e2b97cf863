/*
 * Body posted by onKeyLogin. Each field name is sent as its JSON key, so spellings such as
 * androdid and qiniu_token belong to the wire format.
 */
package com.teldavex.smxzs.api.request;

public class OneKeyLoginRequest {
    private String oaid;
    /**
     * Keep this spelling: the key on the wire is exactly the field name.
     */
    private String androdid;
    private String packageName;
    /**
     * A field left null is dropped from the JSON under Gson's default settings, instead of being
     * sent as null.
     */
    private String user_id;
    private String qiniu_token;

    public String getQiniu_token() {
        return qiniu_token;
    }

    public void setQiniu_token(String qiniu_token) {
        this.qiniu_token = qiniu_token;
    }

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
}
