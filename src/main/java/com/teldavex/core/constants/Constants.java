/*
 * Gathers fixed values shared across the module: string keys under which settings are saved and
 * read back, and integer codes that identify user info, VIP, user type, version and VIP offer
 * events. There is no behaviour; callers read the public static final fields directly.
 */
package com.teldavex.core.constants;

/**
 * @description: These are the Constants in the module
 */
public class Constants {

    /** Attribute for save in sp */
    public static final String SP_KEY_ALLOW_PRIVACY = "allow_privacy";
    public static final String SP_KEY_BAIDU_ACCESS_TOKEN = "baidu_access_token";
    /**
     * Kept as a key apart from the token itself, so the stored token and its expiry are written
     * and read as two separate entries.
     */
    public static final String SP_KEY_BAIDU_ACCESS_TOKEN_EXPIRES = "baidu_access_token_expires";
    public static final String SP_KEY_CHANNEL = "channel";
    public static final String SP_KEY_FIRST_REG = "first_reg";
    public static final String SP_KEY_FIRST_REG_TIME = "first_reg_time";
    public static final String SP_KEY_OAID = "oaid";
    public static final String SP_IS_UPLOAD_ACTIVE = "is_upload_active";
    public static final String SP_KEY_DEVICE_ID = "device_id";
    public static final String SP_KEY_FIRST_LAUNCH = "first_launch";
    public static final String SP_VIP_COUNTDOWN_ENDTIME = "vip_countdown_endtime";

    /** about event */
    public static final int EVENT_LOAD_USERINFO_SUCCESS = 0x100;
    /**
     * The codes are hexadecimal and consecutive up to 0x109 (265); the next one, 0x110, is 272, so
     * 266 to 271 are skipped and any new code must be checked against the values already in use.
     */
    public static final int EVENT_LOAD_USERINFO_FAILED = 0x101;
    public static final int EVENT_REFRESH_USERINFO = 0x102;
    public static final int EVENT_CHECK_VIP_SUCCESS = 0x103;
    public static final int EVENT_CHECK_VIP_FAILED = 0x104;
    public static final int EVENT_REFRESH_VIP = 0x105;
    public static final int EVENT_LOAD_USERTYPE_SUCCESS = 0x106;
    public static final int EVENT_LOAD_USERTYPE_FAILED = 0x107;
    public static final int EVENT_REFRESH_USERTYPE = 0x108;
    public static final int EVENT_CHECK_VERSION_SUCCESS = 0x109;
    public static final int EVENT_CHECK_VERSION_FAILED = 0x110;
    public static final int EVENT_REFRESH_VERSION = 0x111;
    public static final int EVENT_LOAD_VIP_DISCOUNT_SUCCESS = 0x112;
    public static final int EVENT_LOAD_VIP_DISCOUNT_FAILED = 0x113;
    public static final int EVENT_LOAD_VIP_UPGRADE_SUCCESS = 0x114;
    public static final int EVENT_LOAD_VIP_UPGRADE_FAILED = 0x115;

}
