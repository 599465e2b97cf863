/*
 * Reply bean wrapping one nested user record: numeric id, phone, nickname and openid.
 */
package com.teldavex.smxzs.api.response;

/**
 * Result of userReg.
 */
public class UserInfo {
    /**
     * Null when the reply lacks the key, so check it before reading the record.
     */
    private UserInfoDTO user_info;

    public UserInfoDTO getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoDTO user_info) {
        this.user_info = user_info;
    }

    public static class UserInfoDTO {
        /**
         * long, so ids beyond int range fit; absent from the reply it stays 0.
         */
        private long id;
        /**
         * Text fields absent from the reply stay null.
         */
        private String phone;
        private String nickname;
        private String openid;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
