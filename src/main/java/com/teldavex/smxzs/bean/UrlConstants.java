/*
 * Collects the fixed web addresses the app opens: the user agreement page, the privacy policy
 * page, and a hosted customer-service chat page.
 */
package com.teldavex.smxzs.bean;

public class UrlConstants {

    public static final String URL_USER_PROTOCOL = "https://vendor.example/app/tools/android/aism/user_agreement.html";
    public static final String URL_PRIVACY_POLICY = "https://vendor.example/app/tools/android/aism/privacy.html";
    /**
     * Query values are already percent-encoded, so the string should be used as it is, not encoded
     * again.
     */
    public static final String URL_SERVICE = "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=http://scan-site.example/&urlTitle=AI%E6%89%AB%E6%8F%8F%E5%B0%8F%E5%8A%A9%E6%89%8B&language=ZHCN&otherParams={%22agent%22:%228000%22,%22peerId%22:%22YOUR_PEER_ID%22}";

}
