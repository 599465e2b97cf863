/*
 * Shows a row of alternative login icons (WeChat, Alipay, phone) inside the one-key login page,
 * configured from the PageBuilder that QiniuManager kept from the last openAuth. Each icon's
 * visibility comes from bit flags in the builder's type. Each click hands the builder's listener
 * the view plus whether the privacy checkbox near this view is ticked. The builder is read once at
 * construction, so it must be set before this view is created; otherwise the inflated layout is
 * left unchanged.
 */
package com.teldavex.thirdsdk.qiniu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldavex.thirdsdk.R;

public class CustomOtherLoginView extends FrameLayout {

    public CustomOtherLoginView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so every creation path
        // inflates the layout and runs initView.
        this(context, null);
    }

    public CustomOtherLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomOtherLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this FrameLayout adds the children before initView looks them up with
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_custom_other_login, this, true);
        initView();
    }

    private void initView() {
        QiniuManager.PageBuilder builder = QiniuManager.getInstance().getBuilder();
        // With no builder yet, icons keep whatever visibility the layout file gives them and have
        // no click handlers.
        if (builder == null) {
            return;
        }
        ImageView ivWechat = findViewById(R.id.iv_wechat);
        ImageView ivAlipay = findViewById(R.id.iv_alipay);
        ImageView ivPhone = findViewById(R.id.iv_phone);
        // Example: type 5 (WECHAT | PHONE) gives 5&1=1, 5&2=0, 5&4=4, so WeChat and phone are
        // shown and Alipay is hidden.
        boolean showWechat = (builder.getType() & QiniuManager.TYPE_SHOW_WECHAT) > 0;
        boolean showAlipay = (builder.getType() & QiniuManager.TYPE_SHOW_ALIPAY) > 0;
        boolean showPhone = (builder.getType() & QiniuManager.TYPE_SHOW_PHONE) > 0;
        // A type with none of the three bits, such as TYPE_NULL (0), hides the whole row.
        if (!showWechat && !showAlipay && !showPhone) {
            // 设置 type， 或者不显示
            setVisibility(GONE);
            return;
        }
        if (showWechat) {
            ivWechat.setVisibility(VISIBLE);
            ivWechat.setImageResource(builder.getIconWechat());
            ivWechat.setOnClickListener(v -> {
                // The listener is fetched at click time, and a null listener makes the click do
                // nothing.
                if (builder.getOtherListener() != null) {
                    builder.getOtherListener().onClick(v, checkPrivacyAllow());
                }

            });
        } else {
            ivWechat.setVisibility(GONE);
        }

        if (showAlipay) {
            ivAlipay.setVisibility(VISIBLE);
            ivAlipay.setImageResource(builder.getIconAlipay());
            ivAlipay.setOnClickListener(v -> {
                if (builder.getOtherListener() != null) {
                    builder.getOtherListener().onClick(v, checkPrivacyAllow());
                }
            });
        } else {
            ivAlipay.setVisibility(GONE);
        }

        if (showPhone) {
            ivPhone.setVisibility(VISIBLE);
            ivPhone.setImageResource(builder.getIconPhone());
            ivPhone.setOnClickListener(v -> {
                if (builder.getOtherListener() != null) {
                    builder.getOtherListener().onClick(v, checkPrivacyAllow());
                }
            });
        } else {
            ivPhone.setVisibility(GONE);
        }
    }

    /**
     * 检查隐私协议是否勾选
     *
     * @return true 勾选
     */
    private boolean checkPrivacyAllow() {
        // The checkbox is searched from the parent view, so it has to be a sibling or a descendant
        // of the parent; if none is found the user counts as not having agreed.
        CheckBox checkBox = ((ViewGroup) getParent()).findViewById(R.id.qn_checkbox_privacy_status);
        if (checkBox != null) {
            return checkBox.isChecked();
        }
        return false;
    }
}
