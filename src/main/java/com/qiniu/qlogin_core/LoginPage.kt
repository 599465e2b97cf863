package com.qiniu.qlogin_core

import android.app.Activity
import android.app.Dialog

/**
 * The one-key login page: its layout, dialog style, privacy terms and hooks.
 */
class LoginPage {
    /** A layout that replaces the built-in page; -1 keeps the built-in one. */
    @JvmField
    var customLayoutID: Int = -1

    /** Null shows the page full screen. */
    @JvmField
    var dialogStyleConfig: DialogStyleConfig? = null

    /** The toast shown when login is pressed with the privacy box unticked. */
    @JvmField
    var checkTipText: String? = null

    /** The privacy line, one %s per term: the operator's first, then privacyList's. */
    @JvmField
    var privacyTextTip: String? = null

    @JvmField
    var privacyList: MutableList<Privacy> = ArrayList()

    @JvmField
    var privacyClickListener: PrivacyClickListener? = null

    @JvmField
    var isVerticalActivity: Boolean = true

    @JvmField
    var statusBarConfig: StatusBarConfig? = null

    /** A dialog shown before login; login goes on if the box is ticked once it closes. */
    @JvmField
    var privacyAlertDialogBuilder: PrivacyAlertDialogBuilder? = null

    /** Names of anim resources for entering and leaving the page. */
    @JvmField
    var actInAnimalResName: String? = null

    @JvmField
    var actOutAnimalResName: String? = null
}

/**
 * The privacy page's orientation, status bar and layout.
 */
class PrivacyPage {
    @JvmField
    var isVerticalActivity: Boolean = true

    @JvmField
    var statusBarConfig: StatusBarConfig? = null

    @JvmField
    var customLayoutID: Int = -1
}

class StatusBarConfig {
    @JvmField
    var statusBarColor: Int = 0

    /** A light bar, drawn with dark content. */
    @JvmField
    var isLightColor: Boolean = true
}

fun interface PrivacyAlertDialogBuilder {
    fun show(activity: Activity): Dialog
}
