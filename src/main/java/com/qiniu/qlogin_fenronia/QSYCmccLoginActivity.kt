/*
 * Hosts the quick-login page inside the SDK's CmccLoginActivity by passing lifecycle steps to a
 * lazily built QuickLoginPage. setupPage runs after creation and bindIdentifyText on every resume.
 * On destroy, clean runs and the shared closeActivityCall and setPrivacyCheckBoxCall are reset to
 * null.
 */
package com.qiniu.qlogin_fenronia

import android.os.Bundle
import app.login.QuickLoginPage
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity
import com.qiniu.qlogin_core.closeActivityCall
import com.qiniu.qlogin_core.setPrivacyCheckBoxCall

class QSYCmccLoginActivity : CmccLoginActivity() {

    val helper by lazy {
        QuickLoginPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.clean()
        closeActivityCall = null
        setPrivacyCheckBoxCall = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper.setupPage()
    }

    override fun onResume() {
        super.onResume()
        helper.bindIdentifyText()
    }
}
