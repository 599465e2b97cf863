package com.qiniu.qlogin_core

/**
 * The SIM's operator, with its authentication terms and the line naming who authenticates.
 */
enum class OperatorType(val privacyName: String, val privacyURL: String, val identifyTip: String) {
    CMCC("《中国移动认证服务条款》", "https://auth.example/cmcc/terms.html", "中国移动提供认证服务"),
    CUCC("《中国联通认证服务协议》", "https://auth.example/cucc/terms.html", "中国联通提供认证服务"),
    CTCC("《中国电信天翼账号服务条款》", "https://auth.example/ctcc/terms.html", "天翼账号提供认证服务"),
    UNKNOWN_OPERATOR("《认证服务条款》", "https://auth.example/terms.html", "运营商提供认证服务")
}
