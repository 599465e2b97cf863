/*
 * Shows the account-unregister page with a title, two tip lines with a colored prefix, four reason
 * rows that behave as a single choice, and a button that opens a customer-service web chat. The
 * chosen reason is only reflected in the check boxes, and no method here reads it back or sends
 * it. There is no presenter or MVP view, since both factories return null.
 */
package com.teldavex.smxzs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.core.base.mvp.MvpPresenter;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.SpanUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.WebActivity;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.databinding.ActivityUnregisterBinding;

public class UnregisterActivity extends BaseActivity<ActivityUnregisterBinding, IMvpView, MvpPresenter<IMvpView>> {

    public static void start(Context context) {
        Intent intent = new Intent(context, UnregisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        SystemUIUtil.setStatusBarMode(getWindow(), true, Color.WHITE);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle();
        initTips();
        initReason();
        initBtn();
    }

    private void setTitle() {
        mBinding.viewTitle.ivBack.setOnClickListener(v -> finish());
        mBinding.viewTitle.tvTitle.setText(R.string.account_unregister);
    }

    private void initTips() {
        // The fixed offsets color characters 0 to 9 and 0 to 8 of the two strings. If the string
        // resources change, these offsets must be changed to match.
        mBinding.tvTipsOne.setText(SpanUtil.colorSpan(
                UIUtil.getString(R.string.account_unregister_tips_one), com.teldavex.core.R.color.subject, 0, 9));
        mBinding.tvTipsTwo.setText(SpanUtil.colorSpan(
                UIUtil.getString(R.string.account_unregister_tips_two), com.teldavex.core.R.color.subject, 0, 8));
    }

    private void initReason() {
        // Reasons two and three format the app name into their string resources. Reasons one and
        // four keep their layout text.
        mBinding.tvReasonTwo.setText(StringUtil.format(R.string.account_unregister_reason_two, GlobalUtil.getAppName()));
        mBinding.tvReasonThree.setText(StringUtil.format(R.string.account_unregister_reason_three, GlobalUtil.getAppName()));
        // Tapping anywhere on a reason row selects that row's index, 0 to 3 from top to bottom.
        mBinding.clReasonOne.setOnClickListener(v -> updateCheck(0));
        mBinding.clReasonTwo.setOnClickListener(v -> updateCheck(1));
        mBinding.clReasonThree.setOnClickListener(v -> updateCheck(2));
        mBinding.clReasonFour.setOnClickListener(v -> updateCheck(3));
    }

    /**
     * Gives radio-group behavior: exactly one box ends up checked for index 0 to 3. Any other
     * index would clear all four.
     */
    private void updateCheck(int index) {
        mBinding.cbReasonOne.setChecked(index == 0);
        mBinding.cbReasonTwo.setChecked(index == 1);
        mBinding.cbReasonThree.setChecked(index == 2);
        mBinding.cbReasonFour.setChecked(index == 3);
    }

    private void initBtn() {
        mBinding.tvUnregister.setOnClickListener(v -> startServiceActivity());
    }

    /**
     * The button opens the fixed web chat address in WebActivity, titled with the contact_service
     * string.
     */
    private void startServiceActivity() {
        WebActivity.start(getAttachActivity(), "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=http://app.example/&urlTitle=AI%E6%89%AB%E6%8F%8F%E5%B0%8F%E5%8A%A9%E6%89%8B&language=ZHCN&otherParams={%22agent%22:%228000%22,%22peerId%22:%22YOUR_PEER_ID%22}",
                UIUtil.getString(R.string.contact_service));
    }

    @Override
    protected ActivityUnregisterBinding initBinding(LayoutInflater inflater) {
        return ActivityUnregisterBinding.inflate(inflater);
    }

    @Override
    protected MvpPresenter<IMvpView> createPresenter() {
        // No presenter is created, because this page only binds views and opens other screens.
        return null;
    }

    @Override
    protected IMvpView createView() {
        return null;
    }
}
