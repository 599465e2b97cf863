/*
 * Shows a non-cancelable upgrade offer built from a VipPriceInfo, with two payment options, one of
 * which is always selected after initData. The chosen option lives in selectType and is handed to
 * the listener as the open button's tag, so the listener reads the payment choice from the clicked
 * view. Close dismisses the dialog first and then notifies the listener. FLAG_SECURE is applied
 * under the same UserBean conditions as in the other VIP dialogs.
 */
package com.teldavex.smxzs.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.teldavex.core.base.BaseDialog;
import com.teldavex.core.utils.SpanUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.DialogVipUpgradeBinding;
import com.teldavex.thirdsdk.umeng.UmengManager;

public class VipUpgradeDialog extends BaseDialog<DialogVipUpgradeBinding> {

    private final VipPriceInfo mData;
    /**
     * Starts at -1, so the first updateSelectType(0) from initData is not skipped by the equality
     * check.
     */
    private int selectType = -1;

    public VipUpgradeDialog(Context context, VipPriceInfo data) {
        super(context);
        setCancelable(false);
        mData = data;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.DialogVipAnim);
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

        mBinding.tvPrice.setText(formatNote(mData.getNote()));
        mBinding.tvLimit.setText(mData.getMarktitle());
        mBinding.tvLimit.setVisibility(TextUtils.isEmpty(mData.getMarktitle()) ? View.GONE : View.VISIBLE);
        mBinding.tvPriceOrigin.setText(formatOriPrice(mData.getDelstr()));
        mBinding.tvUpgradeTitle.setText(mData.getDesc());
        mBinding.tvUpgradeDesc.setText(mData.getDown_desc());

        // Payment taps only change the local selection; unlike the open and close buttons, they do
        // not reach the listener.
        mBinding.tvWepay.setOnClickListener(v -> updateSelectType(0));
        mBinding.tvAlipay.setOnClickListener(v -> updateSelectType(1));
        mBinding.ivClose.setOnClickListener(v -> {
            dismiss();
            onViewClick(v);
        });
        mBinding.tvOpen.setOnClickListener(v -> {
            UmengManager.getInstance().onEventReport("upgrade_click_button");
            // The tag carries selectType as an Integer: 0 for tvWepay and 1 for tvAlipay.
            v.setTag(selectType);
            onViewClick(v);
        });
    }

    /**
     * Sets the text from the start through the currency sign to size 24. For "￥199", the range is
     * 0 to 1; if there is no sign, indexOf returns -1 and the range is 0 to 0.
     */
    private CharSequence formatNote(String notePrice) {
        if (TextUtils.isEmpty(notePrice)) {
            return notePrice;
        }

        int priceStartIndex = 0;
        int priceEndIndex = notePrice.indexOf("￥") + 1;
        return SpanUtil.sizeSpan(notePrice, 24, priceStartIndex, priceEndIndex);
    }

    private CharSequence formatOriPrice(String priceStr) {
        if (TextUtils.isEmpty(priceStr)) {
            return priceStr;
        }
        return SpanUtil.deleteLineSpan(priceStr, 0, priceStr.length());
    }

    private void onViewClick(View v) {
        if (mListener != null) {
            mListener.onClick(VipUpgradeDialog.this, v);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        updateSelectType(0);
    }

    private void updateSelectType(int type) {
        // Repeated taps on the current option return early and leave the indicators as they are.
        if (selectType == type) {
            return;
        }
        selectType = type;

        mBinding.ivWepay.setSelected(selectType == 0);
        mBinding.ivAlipay.setSelected(selectType == 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UmengManager.getInstance().onEventReport("open_upgrade");
    }

    @Override
    protected Config getConfig() {
        // Width is the screen width less 48dp, and height wraps the content.
        return new Config()
                .setWidth(UIUtil.getScreenWidth() - UIUtil.dip2Px(48))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected DialogVipUpgradeBinding initBinding(LayoutInflater layoutInflater) {
        return DialogVipUpgradeBinding.inflate(layoutInflater);
    }
}
