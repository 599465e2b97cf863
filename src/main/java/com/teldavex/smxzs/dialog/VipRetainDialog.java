/*
 * Shows a non-cancelable retention popup that presents one VipPriceInfo price card, a countdown
 * and two payment options. The constructor takes the initial payment selection, which initData
 * applies. Tapping either payment option updates the indicators and forwards the click to the
 * listener held by BaseDialog, as the open and close buttons also do. The countdown is driven from
 * outside through updateCountDown. FLAG_SECURE is added only once the UserBean version state is
 * settled.
 */
package com.teldavex.smxzs.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldavex.core.base.BaseDialog;
import com.teldavex.core.utils.SpanUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.DialogVipRetainBinding;
import com.teldavex.thirdsdk.umeng.UmengManager;

public class VipRetainDialog extends BaseDialog<DialogVipRetainBinding> {

    private final VipPriceInfo mData;
    /**
     * This is the initial payment choice: 0 selects the tvWepay option, 1 selects the tvAlipay
     * option, and any other value leaves both unselected.
     */
    private final int selectType;

    public VipRetainDialog(Context context, VipPriceInfo data, int selectType) {
        super(context);
        setCancelable(false);
        mData = data;
        this.selectType = selectType;
    }

    /**
     * The owner calls this on each tick with preformatted parts; ticks that arrive while the
     * dialog is not showing are dropped, so hidden views are not touched.
     */
    public void updateCountDown(String hour, String minute, String second, String millis) {
        if (!isShowing()) {
            return;
        }
        mBinding.viewCountdown.tvCountdownHour.setText(hour);
        mBinding.viewCountdown.tvCountdownMinute.setText(minute);
        mBinding.viewCountdown.tvCountdownSecond.setText(second);
        mBinding.viewCountdown.tvCountdownMillisecond.setText(millis);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        if (UserBean.getInstance().isLoadVersionFinished()
                && !UserBean.getInstance().isNeedVersionReload()
                && !UserBean.getInstance().isChecking()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mBinding.viewCountdown.tvCountdownTitle.setText(R.string.vip_discount_end);

        // The shared price card is stretched to full width and marked selected, because this
        // dialog offers this single price.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.viewPrice.clContainer.getLayoutParams();
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        mBinding.viewPrice.clContainer.setLayoutParams(params);
        mBinding.viewPrice.clContainer.setSelected(true);

        // With no price data, every price field and the tips line are hidden rather than left
        // showing layout defaults.
        if (mData != null) {
            mBinding.viewPrice.tvRecommend.setText(mData.getMarktitle());
            mBinding.viewPrice.tvRecommend.setVisibility(TextUtils.isEmpty(mData.getMarktitle()) ? View.GONE : View.VISIBLE);
            mBinding.viewPrice.tvType.setText(StringUtil.format(R.string.vip_subscribe_forever_desc, mData.getDesc()));
            mBinding.viewPrice.tvPriceOrigin.setText(formatOriPrice(mData.getDelstr()));
            mBinding.viewPrice.tvPriceTotal.setText(mData.getDown_desc());
            // Without a nature_note, both the per-day line and the tips line show note. With one,
            // nature_note takes the per-day line and the tips line is hidden.
            if (TextUtils.isEmpty(mData.getNature_note())) {
                mBinding.viewPrice.tvPriceEveryday.setText(formatNote(mData.getNote()));
                mBinding.tvOpenTips.setText(mData.getNote());
                mBinding.tvOpenTips.setVisibility(View.VISIBLE);
            } else {
                mBinding.viewPrice.tvPriceEveryday.setText(formatNote(mData.getNature_note()));
                mBinding.tvOpenTips.setVisibility(View.GONE);
            }
        } else {
            mBinding.viewPrice.tvRecommend.setVisibility(View.GONE);
            mBinding.viewPrice.tvType.setVisibility(View.GONE);
            mBinding.viewPrice.tvPriceEveryday.setVisibility(View.GONE);
            mBinding.viewPrice.tvPriceOrigin.setVisibility(View.GONE);
            mBinding.viewPrice.tvPriceTotal.setVisibility(View.GONE);
            mBinding.tvOpenTips.setVisibility(View.GONE);
        }

        mBinding.tvWepay.setOnClickListener(v -> {
            updateSelectType(0);

            onViewClick(v);
        });
        mBinding.tvAlipay.setOnClickListener(v -> {
            updateSelectType(1);

            onViewClick(v);
        });
        mBinding.tvOpen.setOnClickListener(v -> {
            UmengManager.getInstance().onEventReport("retain_click_button");
            onViewClick(v);
        });
        // Close only forwards the click; this dialog does not dismiss itself here, so the listener
        // has to.
        mBinding.ivClose.setOnClickListener(this::onViewClick);
    }

    /**
     * Resizes the number between the currency sign and the first slash to size 32. For "￥0.5/day",
     * the sign at 0 gives start 1 and the slash at 4 gives end 4, covering "0.5". Without a slash
     * the span runs to the end of the text; without the sign, indexOf returns -1, so the start
     * becomes 0.
     */
    private CharSequence formatNote(String notePrice) {
        if (TextUtils.isEmpty(notePrice)) {
            return notePrice;
        }

        int priceStartIndex = notePrice.indexOf("￥") + 1;
        int priceEndIndex = notePrice.indexOf("/");
        if (priceEndIndex == -1) {
            priceEndIndex = notePrice.length();
        }
        return SpanUtil.sizeSpan(notePrice, 32, priceStartIndex, priceEndIndex);
    }

    /**
     * Strikes through the whole original price, and returns null or empty input unchanged.
     */
    private CharSequence formatOriPrice(String priceStr) {
        if (TextUtils.isEmpty(priceStr)) {
            return priceStr;
        }
        return SpanUtil.deleteLineSpan(priceStr, 0, priceStr.length());
    }

    /**
     * Sets both indicators together, so at most one is selected at a time.
     */
    private void updateSelectType(int selectType) {
        mBinding.ivWepay.setSelected(selectType == 0);
        mBinding.ivAlipay.setSelected(selectType == 1);
    }

    private void onViewClick(View v) {
        if (mListener != null) {
            mListener.onClick(VipRetainDialog.this, v);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        updateSelectType(selectType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UmengManager.getInstance().onEventReport("open_retain_window");
    }

    @Override
    protected Config getConfig() {
        // Width is the screen width less 60dp, so a 360dp-wide screen gives 300dp, and height
        // follows the content.
        return new Config()
                .setWidth(UIUtil.getScreenWidth() - UIUtil.dip2Px(60))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected DialogVipRetainBinding initBinding(LayoutInflater layoutInflater) {
        return DialogVipRetainBinding.inflate(layoutInflater);
    }
}
