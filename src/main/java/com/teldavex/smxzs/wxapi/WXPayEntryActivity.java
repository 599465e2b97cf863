package com.teldavex.smxzs.wxapi;

/**
 * WeChat's payment answer arrives here (WeChat requires this class name); it is handed to
 * WechatManager and the page closes, as WXEntryActivity does.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
