/*
 * Shows a non-cancelable discount popup built from a VipDiscountInfo. initView fills in the amount
 * and description and wires two buttons, and both buttons forward their clicks to the listener
 * held by BaseDialog. The window gets an entry animation. When the UserBean version state is
 * settled it also gets FLAG_SECURE, which keeps its contents out of screenshots and screen
 * recordings. Analytics events are reported when the dialog starts and when the open button is
 * tapped.
 */
package com.teldavex.smxzs.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.teldavex.core.base.BaseDialog;
import com.teldavex.core.utils.SpanUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.VipDiscountInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.DialogVipDiscountBinding;
import com.teldavex.thirdsdk.umeng.UmengManager;

public class VipDiscountDialog extends BaseDialog<DialogVipDiscountBinding> {

    private final VipDiscountInfo mData;

    public VipDiscountDialog(Context context, VipDiscountInfo data) {
        super(context);
        // Because the dialog is not cancelable, back presses and outside touches do not dismiss
        // it, so the close button is the way out.
        setCancelable(false);
        mData = data;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.DialogVipAnim);
            // The secure flag is added only when the version load has finished, no reload is
            // pending and isChecking is false; otherwise screenshots stay allowed.
            if (UserBean.getInstance().isLoadVersionFinished()
                    && !UserBean.getInstance().isNeedVersionReload()
                    && !UserBean.getInstance().isChecking()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mBinding.tvDiscount.setText(formatPrice(StringUtil.format(R.string.yuan_format, mData.getRight1_desc())));
        mBinding.tvDesc.setText(mData.getLeft1_desc());

        mBinding.tvOpen.setOnClickListener(v -> {
            UmengManager.getInstance().onEventReport("redbag_click_button");
            onViewClick(v);
        });
        // Close dismisses the dialog before notifying the listener, while the open button leaves
        // dismissal to the listener.
        mBinding.ivClose.setOnClickListener(v -> {
            dismiss();
            onViewClick(v);
        });
    }

    private void onViewClick(View v) {
        if (mListener != null) {
            mListener.onClick(VipDiscountDialog.this, v);
        }
    }

    /**
     * Resizes the text from the first space to the end to size 32. For example, "12 off" has its
     * space at index 2, so the span covers indices 2 to 6.
     */
    private CharSequence formatPrice(String price) {
        int spaceIndex = price.indexOf(" ");
        return SpanUtil.sizeSpan(price, 32, spaceIndex, price.length());
    }

    @Override
    protected void onStart() {
        super.onStart();
        UmengManager.getInstance().onEventReport("open_redbag");
    }

    @Override
    protected Config getConfig() {
        // Width is the screen width less 40dp, so a 360dp-wide screen gives 320dp, and height
        // follows the content.
        return new Config()
                .setWidth(UIUtil.getScreenWidth() - UIUtil.dip2Px(40))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected DialogVipDiscountBinding initBinding(LayoutInflater layoutInflater) {
        return DialogVipDiscountBinding.inflate(layoutInflater);
    }
}
