/*
 * Holds the user id, phone number and SMS code as text, each with a plain getter and setter.
 * Nothing here checks the format of the number or the code.
 */
package com.teldavex.smxzs.api.request;

/**
 * Body for phoneLogin.
 */
public class PhoneLoginRequest {
    private String user_id;
    private String phone_num;
    private String sms_code;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }
}
