/*
 * Replaces an activity's content with a custom or default login layout, keeping the layout that
 * was already there attached at 1x1 so its controls can still be triggered. setupPage must run
 * once the activity's content exists. It sets orientation and status bar, swaps the views, and
 * makes the visible back and login buttons call performClick on hidden views found by resource
 * name. It also moves the loading view, fills the privacy text by operator type, and assigns the
 * shared setPrivacyCheckBoxCall and closeActivityCall hooks. bindIdentifyText copies text from
 * hidden views into visible ones, and clean removes the listeners setupPage set.
 */
package app.login

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import auth.OperatorHelper
import com.qiniu.qlogin.R
import com.qiniu.qlogin_core.OperatorType
import com.qiniu.qlogin_core.closeActivityCall
import com.qiniu.qlogin_core.qUIConfig
import com.qiniu.qlogin_core.setPrivacyCheckBoxCall
import com.qiniu.qlogin_core.view.PrivacyTextView
import ui.util.StatusBarUtils

/**
 * Holds only the activity; every lookup goes through activity.findViewById, so each method acts on
 * whatever views the content holds when it is called.
 */
class QuickLoginPage(val activity: Activity) {

    companion object {
        /**
         * With no privacy dialog builder configured, it logs in or shows the tip at once.
         * Otherwise it shows the dialog and decides only when the dialog is dismissed, so the user
         * can tick the box inside the dialog first.
         */
        private fun onOneKeyLoginClick(activity: Activity, page: QuickLoginPage, view: View) {
            val alertDialogBuilder = qUIConfig?.loginPage?.privacyAlertDialogBuilder
            val checkBox = activity.findViewById<CheckBox>(R.id.qn_checkbox_privacy_status)
            fun loginIfChecked() {
                if (checkBox.isChecked) {
                    // The hidden button is looked up by resource name in the app's package at
                    // click time, since its id comes from the kept layout and not from this
                    // module's R class.
                    val oneKeyLoginBtn = activity.findViewById<View>(
                            page.activity.resources.getIdentifier("fenronia_view_bt_one_key_login", "id", page.activity.packageName)
                    )
                    oneKeyLoginBtn.performClick()
                } else {
                    val text = qUIConfig?.loginPage?.checkTipText
                    // The built-in text is used only when checkTipText is not configured.
                    Toast.makeText(activity, text ?: "请同意隐私协议", Toast.LENGTH_SHORT).show()
                }
            }
            if (alertDialogBuilder == null) {
                loginIfChecked()
            } else {
                val dialog = alertDialogBuilder.show(activity)
                // On dismissal the box is read again; an unticked box then leads to neither a
                // login nor a toast, because runIfChecked skips the action entirely.
                dialog.setOnDismissListener { dismissed -> runIfChecked(checkBox, ::loginIfChecked, dismissed) }
            }
        }

        private fun runIfChecked(checkBox: CheckBox, action: () -> Unit, dialog: DialogInterface) {
            if (checkBox.isChecked) {
                action()
            }
        }

        /**
         * Forwards a back press to the hidden layout's back view, so that layout's own back
         * handling runs.
         */
        private fun performBackClick(activity: Activity, quickLoginPage: QuickLoginPage, view: View) {
            val oneKeyLoginBackBtn = activity.findViewById<View>(
                    quickLoginPage.activity.resources.getIdentifier("fenronia_view_navigationbar_back_root", "id", quickLoginPage.activity.packageName)
            )
            oneKeyLoginBackBtn.performClick()
        }

        private fun onCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        }
    }

    fun setupPage() {
        // Missing config or flag means portrait; each branch writes requestedOrientation only when
        // it differs, so an equal value is never set again.
        val isVerticalActivity = qUIConfig?.loginPage?.isVerticalActivity ?: true
        if (!isVerticalActivity) {
            if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }


        val statusBarConfig = qUIConfig?.loginPage?.statusBarConfig
        if (statusBarConfig != null) {
            StatusBarUtils.setStatusBarColor(activity, statusBarConfig.statusBarColor)
            // The dark-mode flag is the inverse of isLightColor.
            StatusBarUtils.setStatusBarDarkMode(activity, !statusBarConfig.isLightColor)
        }

        // The content's first child is the layout present before this call; it is hidden and made
        // non-clickable before all children are removed, so it neither shows nor takes touches
        // once re-added.
        val windowContent = activity.findViewById<ViewGroup>(android.R.id.content)
        val normalRootView = windowContent.getChildAt(0)
        normalRootView?.isClickable = false
        normalRootView?.visibility = View.GONE
        windowContent.removeAllViews()


        // -1 stands for no custom layout; any id of 0 or more picks the custom one. Both are
        // inflated without a parent, so the LayoutParams given to addView apply.
        val customLayoutID = qUIConfig?.loginPage?.customLayoutID ?: -1
        val rootView = if (customLayoutID > -1) {
            LayoutInflater.from(activity).inflate(qUIConfig?.loginPage?.customLayoutID ?: 0, null)
        } else {
            LayoutInflater.from(activity).inflate(R.layout.qlogin_activity_quick_login, null)
        }
        // The new layout is added first and so sits below the 1x1 original and the loading view
        // added later.
        windowContent.addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The original SDK layout stays attached, shrunk to 1x1
        windowContent.addView(normalRootView, ViewGroup.LayoutParams(1, 1))

        val oneKeyLoginBackBtn = activity.findViewById<View>(R.id.qn_iv_navigationbar_back)
        oneKeyLoginBackBtn.setOnClickListener { v -> performBackClick(activity, this, v) }

        val oneKeyLoginBtn = activity.findViewById<View>(R.id.qn_btn_one_key_login)
        oneKeyLoginBtn.setOnClickListener { v -> onOneKeyLoginClick(activity, this, v) }

        val privacyCheckBox = activity.findViewById<CheckBox>(R.id.qn_checkbox_privacy_status)
        privacyCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> onCheckChanged(buttonView, isChecked) }



        // Move the SDK's loading view into this page, with our loading view as its content
        val loadingView = activity.findViewById<ViewGroup>(
                activity.resources.getIdentifier("fenronia_view_onkeylogin_loading", "id", activity.packageName)
        )
        // A view must leave its parent before addView. So the hidden loading view is detached,
        // this module's loading view is detached from the inflated layout, the hidden one is
        // emptied, and it is added last to the content so it draws on top.
        if (loadingView != null) {
            (loadingView.parent as ViewGroup).removeView(loadingView)
            val parentView = activity.findViewById<ViewGroup>(R.id.qn_view_loading)

            (parentView.parent as ViewGroup).removeView(parentView)
            loadingView.removeAllViews()
            loadingView.addView(parentView)
            windowContent.addView(loadingView)
        }

        // The operator string is matched against enum names; any other value, including an empty
        // one, falls to UNKNOWN_OPERATOR's privacy text.
        when (OperatorHelper.getInstance().getOperatorType(activity.applicationContext)) {
            OperatorType.CMCC.name -> {
                val privacyTV = activity.findViewById<PrivacyTextView>(R.id.qn_tv_privacy_text)
                privacyTV.setInnerPrivacyText(OperatorType.CMCC.privacyName, OperatorType.CMCC.privacyURL)
            }
            OperatorType.CTCC.name -> {
                val privacyTV = activity.findViewById<PrivacyTextView>(R.id.qn_tv_privacy_text)
                privacyTV.setInnerPrivacyText(OperatorType.CTCC.privacyName, OperatorType.CTCC.privacyURL)
            }
            OperatorType.CUCC.name -> {
                val privacyTV = activity.findViewById<PrivacyTextView>(R.id.qn_tv_privacy_text)
                privacyTV.setInnerPrivacyText(OperatorType.CUCC.privacyName, OperatorType.CUCC.privacyURL)
            }
            else -> {
                val privacyTV = activity.findViewById<PrivacyTextView>(R.id.qn_tv_privacy_text)
                privacyTV.setInnerPrivacyText(OperatorType.UNKNOWN_OPERATOR.privacyName, OperatorType.UNKNOWN_OPERATOR.privacyURL)
            }
        }


        // These are shared top-level hooks; each lambda captures this activity and finds its view
        // only when invoked, so it reflects the layout at that moment.
        setPrivacyCheckBoxCall = { isChecked ->
            val privacyCheckBox = activity.findViewById<CheckBox>(R.id.qn_checkbox_privacy_status)
            privacyCheckBox.isChecked = isChecked
        }

        // Same hidden back view as performBackClick, so closing goes through the kept layout's own
        // back handling.
        closeActivityCall = {
            val backBtn = activity.findViewById<View>(
                    activity.resources.getIdentifier("fenronia_view_navigationbar_back_root", "id", activity.packageName)
            )
            backBtn.performClick()
        }
    }

    /**
     * Drops what setupPage attached to the page's views.
     */
    fun clean() {
        // The safe calls skip any view the current layout does not contain.
        activity.findViewById<View>(R.id.qn_iv_navigationbar_back)?.setOnClickListener(null)
        activity.findViewById<View>(R.id.qn_btn_one_key_login)?.setOnClickListener(null)
        activity.findViewById<CheckBox>(R.id.qn_checkbox_privacy_status)?.setOnCheckedChangeListener(null)
    }

    /**
     * Copies the hidden views' text once; later changes to them are not mirrored, so call this
     * after they hold their values.
     */
    fun bindIdentifyText() {
        activity.findViewById<TextView>(R.id.qn_tv_identify_tip).text =
                activity.findViewById<TextView>(
                        activity.resources.getIdentifier("fenronia_view_identify_tv", "id", activity.packageName)
                ).text

        activity.findViewById<TextView>(R.id.qn_tv_per_code).text =
                activity.findViewById<TextView>(
                        activity.resources.getIdentifier("fenronia_view_tv_per_code", "id", activity.packageName)
                ).text
    }
}
