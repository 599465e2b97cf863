/*
 * Shows a consent sentence in which each privacy item's name is colored and clickable. The
 * constructor settles the tip template and the extra items but sets no text. The template comes
 * from an XML attribute, then a qUIConfig loginPage override. The items come from qUIConfig if it
 * has any, else from up to four XML attribute triples. Text appears only once setInnerPrivacyText
 * puts the default item at the front of the list, fills the template's placeholders from the list
 * and spans each name it finds. A tap goes to the configured privacyClickListener first and,
 * unless that reports it handled, opens PrivacyActivity with the item's url and text.
 */
package com.qiniu.qlogin_core.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.qiniu.qlogin.R
import com.qiniu.qlogin_core.Privacy
import com.qiniu.qlogin_core.PrivacyActivity
import com.qiniu.qlogin_core.qUIConfig
import java.util.ArrayList

class PrivacyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Default template with one %s, which setInnerPrivacyText fills with the default item's text.
     */
    private var privacyTip = "同意%s并授权获取本机号码"
    private var innerPrivacyColor: Int = Color.BLACK
    private var innerPrivacyText = ""

    /**
     * 自定义的隐私协议列表
     *
     * 注：页面会把默认的隐私项拼在该列表前
     */
    private val extPrivacyList = ArrayList<Privacy>()

    init {

        val mTypeArray =
            context.obtainStyledAttributes(attrs, R.styleable.PrivacyTextView, defStyleAttr, 0)

        // Override order is built-in default, then this attribute, then a non-empty qUIConfig
        // privacyTextTip.
        privacyTip = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_tip)?.toString() ?: privacyTip

        //默认隐私条款颜色
        innerPrivacyColor = mTypeArray.getColor(R.styleable.PrivacyTextView_innerPrivacyColor, Color.BLACK)

        // 从全局 UI 配置获取 loginPage 页面配置
        val privacyTextTip = qUIConfig?.loginPage?.privacyTextTip
        if (!TextUtils.isEmpty(privacyTextTip)) {
            privacyTip = qUIConfig?.loginPage?.privacyTextTip ?: ""
        }

        extPrivacyList.clear()

        val privacyList = qUIConfig?.loginPage?.privacyList
        // A non-empty configured list replaces the XML items entirely, so privacy_text1..4 are
        // then ignored.
        if (!privacyList.isNullOrEmpty()) {
            extPrivacyList.addAll(qUIConfig!!.loginPage!!.privacyList)
        } else {
            val text1 = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_text1)?.toString() ?: ""
            val color1 = mTypeArray.getColor(R.styleable.PrivacyTextView_privacy_color1, Color.BLACK)
            val url1 = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_url1)?.toString() ?: ""

            val text2 = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_text2)?.toString() ?: ""
            val color2 = mTypeArray.getColor(R.styleable.PrivacyTextView_privacy_color2, Color.BLACK)
            val url2 = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_url2)?.toString() ?: ""

            val text3 = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_text3)?.toString() ?: ""
            val color3 = mTypeArray.getColor(R.styleable.PrivacyTextView_privacy_color3, Color.BLACK)
            val url3 = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_url3)?.toString() ?: ""

            val text4 = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_text4)?.toString() ?: ""
            val color4 = mTypeArray.getColor(R.styleable.PrivacyTextView_privacy_color4, Color.BLACK)
            val url4 = mTypeArray.getText(R.styleable.PrivacyTextView_privacy_url4)?.toString() ?: ""

            // Only entries with non-empty text are added; their color falls back to black and the
            // url may be empty.
            if (!text1.isNullOrEmpty()) {
                extPrivacyList.add(Privacy(text1, color1, url1))
            }
            if (!text2.isNullOrEmpty()) {
                extPrivacyList.add(Privacy(text2, color2, url2))
            }
            if (!text3.isNullOrEmpty()) {
                extPrivacyList.add(Privacy(text3, color3, url3))
            }
            if (!text4.isNullOrEmpty()) {
                extPrivacyList.add(Privacy(text4, color4, url4))
            }
        }
        // Recycled only after every attribute has been read; reading from the array later would
        // not be valid.
        mTypeArray.recycle()

        // Without LinkMovementMethod the ClickableSpan taps below would never reach onClick.
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 默认的隐私项
     *
     * 作为类类型区分默认隐私项 和自定义的隐私项
     */
    class InnerPrivacy(text: String, color: Int, url: String) : Privacy(text, color, url)

    fun setInnerPrivacyText(text: String, url: String) {
        /**
         * An InnerPrivacy is only ever inserted at index 0, so a repeated call replaces the
         * previous default item instead of stacking another.
         */
        if (extPrivacyList.isNotEmpty() && extPrivacyList[0] is InnerPrivacy) {
            extPrivacyList.removeAt(0)
        }
        extPrivacyList.add(0, InnerPrivacy(text, innerPrivacyColor, url))

        val tip =
            when (privacyTip.count { it == '%' }) {
                1 -> String.format(privacyTip, extPrivacyList[0].text)
                2 -> String.format(
                    privacyTip,
                    extPrivacyList[0].text,
                    extPrivacyList.getOrNull(1)?.text ?: ""
                )
                3 -> String.format(
                    privacyTip,
                    extPrivacyList[0].text,
                    extPrivacyList.getOrNull(1)?.text ?: "",
                    extPrivacyList.getOrNull(2)?.text ?: ""
                )
                4 -> String.format(
                    privacyTip,
                    extPrivacyList[0].text,
                    extPrivacyList.getOrNull(1)?.text ?: "",
                    extPrivacyList.getOrNull(2)?.text ?: "",
                    extPrivacyList.getOrNull(3)?.text ?: ""
                )
                5 -> String.format(
                    privacyTip,
                    extPrivacyList[0].text,
                    extPrivacyList.getOrNull(1)?.text ?: "",
                    extPrivacyList.getOrNull(2)?.text ?: "",
                    extPrivacyList.getOrNull(3)?.text ?: "",
                    extPrivacyList.getOrNull(4)?.text ?: ""
                )
                else -> privacyTip
            }

        val span = SpannableString(tip)
        extPrivacyList.forEach { p ->
            val startIndex = tip.indexOf(p.text)
            // 提示文案中没有该隐私项时不设置样式
            if (startIndex < 0) {
                return@forEach
            }
            // Items beyond the placeholder count still get spans if their name happens to appear
            // in the template text.
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    var isConsumed = false
                    qUIConfig?.loginPage?.privacyClickListener?.let {
                        isConsumed = it.onPrivacyClick(context, p.url, p.text)
                    }

                    //回调中消费了
                    if (isConsumed) {
                        return
                    }

                    PrivacyActivity.start(context, p.url, p.text)
                }
            }, startIndex, startIndex + p.len(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The color span covers exactly the same range as the click span.
            span.setSpan(
                ForegroundColorSpan(p.color),
                startIndex,
                startIndex + p.len(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        /**
         * The only place the view's text is set, so nothing shows until this method is called.
         */
        this.text = span
    }


}
