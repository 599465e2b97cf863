package com.qiniu.qlogin_core

/**
 * The look of the one-key login page and of the privacy page.
 */
class QUIConfig {
    @JvmField
    var loginPage: LoginPage? = null

    @JvmField
    var privacyPage: PrivacyPage? = null
}
