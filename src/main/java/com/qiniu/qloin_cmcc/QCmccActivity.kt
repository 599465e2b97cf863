/*
 * Replaces the China Mobile SDK's login page with a custom or bundled layout, while keeping the
 * SDK's own view attached so its one-key login button can still be clicked from code. onCreate
 * sets orientation, status bar and dialog-window options from qUIConfig, wires the custom buttons,
 * and publishes callbacks through the globals setPrivacyCheckBoxCall, closeActivityCall and
 * GenOneKeyLogin.loginClickListener. onDestroy clears those globals. A login tap passes through
 * the privacy checkbox and an optional alert dialog before the SDK button is clicked. onResume
 * copies text from a private superclass field into the custom layout.
 */
package com.qiniu.qloin_cmcc

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.qiniu.qlogin.R
import com.qiniu.qlogin_core.OperatorType
import com.qiniu.qlogin_core.closeActivityCall
import com.qiniu.qlogin_core.qUIConfig
import com.qiniu.qlogin_core.setPrivacyCheckBoxCall
import com.qiniu.qlogin_core.view.PrivacyTextView
import onekey.GenOneKeyLogin
import ui.util.StatusBarUtils

class QCmccActivity : GenLoginAuthActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val loginPage = qUIConfig?.loginPage
        // A missing loginPage counts as portrait; landscape is chosen only when a loginPage exists
        // and isVerticalActivity is false.
        val landscape = loginPage != null && !loginPage.isVerticalActivity
        if (landscape) {
            // Orientation is requested before super.onCreate, and only when it differs from the
            // current request.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        super.onCreate(savedInstanceState)
        qUIConfig?.loginPage?.statusBarConfig?.let {
            StatusBarUtils.setStatusBarColor(this, it.statusBarColor)
            StatusBarUtils.setStatusBarDarkMode(this, !it.isLightColor)
        }

        qUIConfig?.loginPage?.dialogStyleConfig?.let {
            window.setDimAmount(it.dialogDimAmount)
            val attributes = window.attributes
            // Window sizes are given in dp; for example, 300 at density 2.75 becomes (825 +
            // 0.5).toInt() = 825 px.
            attributes.width = it.dialogWidth.dpToPx()
            attributes.height = it.dialogHeight.dpToPx()
            // Bottom-anchored dialogs use dialogX as the offset, while centred dialogs use
            // dialogY.
            if (it.isDialogBottom) {
                attributes.x = it.dialogX.dpToPx()
                attributes.gravity = Gravity.BOTTOM
            } else {
                attributes.y = it.dialogY.dpToPx()
                attributes.gravity = Gravity.CENTER
            }
        }

        val flContainer = findViewById<ViewGroup>(android.R.id.content)
        // This is the SDK-inflated root view; it is hidden and made non-clickable rather than
        // discarded.
        val rootView = flContainer.getChildAt(0)
        rootView?.isClickable = false
        rootView?.visibility = View.GONE

        flContainer.removeAllViews()

        // A missing or negative customLayoutID selects the bundled layout; 0 and above are
        // inflated as a custom layout.
        val customLayoutId = qUIConfig?.loginPage?.customLayoutID ?: -1
        val userLayoutView = if (customLayoutId > -1) {
            LayoutInflater.from(this).inflate(
                    qUIConfig?.loginPage?.customLayoutID ?: 0,
                    null
            )
        } else {
            LayoutInflater.from(this).inflate(
                    R.layout.qlogin_activity_quick_login,
                    null
            )
        }

        flContainer.addView(
                userLayoutView,
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        )

        // The SDK root is re-added at 1x1 px after the user layout, so findViewById can still
        // reach mobileAuthPageoneKeyLogin for performClick.
        flContainer.addView(
                rootView,
                ViewGroup.LayoutParams(
                        1,
                        1
                )
        )

        // Any layout used here must contain these ids; a missing one makes findViewById return
        // null and this call throw.
        findViewById<View>(R.id.qn_iv_navigationbar_back).setOnClickListener {
            onBackClick(this, it)
        }

        findViewById<View>(R.id.qn_btn_one_key_login).setOnClickListener {
            onOneKeyLoginClick(this, it)
        }

        findViewById<CheckBox>(R.id.qn_checkbox_privacy_status).setOnCheckedChangeListener { buttonView, isChecked ->
            onPrivacyCheckChanged(buttonView, isChecked)
        }

        val loadingViewGroup = findViewById<ViewGroup>(R.id.qn_view_loading)
        loadingViewGroup.visibility = View.GONE
        // The loading group starts hidden, and the shared listener holding it is reset in
        // onDestroy.
        GenOneKeyLogin.loginClickListener = LoadingViewHolder(loadingViewGroup)

        // 隐私归属运营商
        val operatorPrivacy = GenAuthnHelper.getInstance(this).getNetworkType(this).optString("operatortype") ?: ""
        // Maps the SDK's "operatortype" code to an operator, so "2" gives CUCC; any other value
        // falls to UNKNOWN_OPERATOR.
        val operatorType = when (operatorPrivacy) {
            "1" -> OperatorType.CMCC
            "2" -> OperatorType.CUCC
            "3" -> OperatorType.CTCC
            else -> OperatorType.UNKNOWN_OPERATOR
        }
        val privacyTextView = findViewById<PrivacyTextView>(R.id.qn_tv_privacy_text)

        privacyTextView.setInnerPrivacyText(operatorType.privacyName, operatorType.privacyURL)
        val identifyTipView = findViewById<TextView>(R.id.qn_tv_identify_tip)
        identifyTipView.text = operatorType.identifyTip

        // The global callbacks capture this activity, which is why onDestroy sets them back to
        // null.
        setPrivacyCheckBoxCall = {
            findViewById<CheckBox>(R.id.qn_checkbox_privacy_status).isChecked = it
        }

        // Calls the superclass's private method a with true through reflection, the same call the
        // back button makes.
        closeActivityCall = {
            GenLoginAuthActivity::class.java.getDeclaredMethod("a", Boolean::class.java)
                    .also {
                        it.isAccessible = true
                    }
                    .invoke(this, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the globals after super.onDestroy stops later callers from reaching a destroyed
        // activity.
        GenOneKeyLogin.loginClickListener = null
        closeActivityCall = null
        setPrivacyCheckBoxCall = null
    }

    companion object {
        private fun onPrivacyCheckChanged(view: CompoundButton, isChecked: Boolean) {
        }

        /**
         * getDeclaredMethod throws NoSuchMethodException if the superclass has no a(Boolean).
         */
        private fun onBackClick(qcmccActivity: QCmccActivity, backView: View) {
            GenLoginAuthActivity::class.java.getDeclaredMethod("a", Boolean::class.java)
                    .also {
                        it.isAccessible = true
                    }
                    .invoke(qcmccActivity, true)
        }

        private fun onOneKeyLoginClick(qcmccActivity: QCmccActivity, oneKeyLoginView: View) {
            val privacyCheckView = qcmccActivity.findViewById<CheckBox>(R.id.qn_checkbox_privacy_status)

            // If the box is checked, this clicks the hidden SDK login button; otherwise it shows
            // checkTipText, or the default Chinese prompt when that is null.
            val loginIfChecked = {
                if (privacyCheckView.isChecked) {
                    //触发移动登录
                    qcmccActivity.findViewById<View>(R.id.mobileAuthPageoneKeyLogin).performClick()
                } else {
                    Toast
                            .makeText(
                                    qcmccActivity,
                                    qUIConfig?.loginPage?.checkTipText ?: "请同意隐私协议",
                                    Toast.LENGTH_SHORT
                            )
                            .show()
                }
            }

            // With a dialog builder set, login waits for the dialog to be dismissed and runs only
            // if the box is checked by then, with no toast otherwise; without a builder it runs at
            // once.
            qUIConfig?.loginPage?.privacyAlertDialogBuilder?.let {
                it.show(qcmccActivity).setOnDismissListener { dialog ->
                    invokeIfChecked(privacyCheckView, loginIfChecked, dialog)
                }
            } ?: kotlin.run {
                loginIfChecked()
            }
        }

        /**
         * The checkbox is read when the dialog is dismissed, not when login was tapped.
         */
        private inline fun invokeIfChecked(checkBox: CheckBox, action: () -> Any, dialog: DialogInterface) {
            if (checkBox.isChecked) {
                action()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //读取父类字段 o 中的文本，显示到自定义布局
        val hintText = GenLoginAuthActivity::class.java.getDeclaredField("o")
                .also {
                    it.isAccessible = true
                }.get(this) as String?

        findViewById<TextView>(R.id.qn_tv_per_code).text = hintText
    }

    /**
     * Uses this activity's display density and adds 0.5 so that toInt rounds to the nearest pixel.
     */
    fun Int.dpToPx() = (this * resources.displayMetrics.density + 0.5f).toInt()
}
