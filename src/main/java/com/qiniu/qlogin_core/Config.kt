/*
 * Process-wide mutable hooks shared by QAuth and the login pages.
 */
package com.qiniu.qlogin_core

var closeActivityCall: (()->Unit)? = null

var setPrivacyCheckBoxCall: ((Boolean)->Unit)? = null

var qUIConfig: QUIConfig? = null
