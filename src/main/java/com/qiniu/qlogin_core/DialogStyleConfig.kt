package com.qiniu.qlogin_core

/**
 * The login page shown as a dialog; sizes and offsets in dp.
 */
class DialogStyleConfig {
    @JvmField
    var dialogWidth: Int = 0

    @JvmField
    var dialogHeight: Int = 0

    @JvmField
    var dialogX: Int = 0

    @JvmField
    var dialogY: Int = 0

    @JvmField
    var isDialogBottom: Boolean = false

    @JvmField
    var dialogDimAmount: Float = 0.5f
}
