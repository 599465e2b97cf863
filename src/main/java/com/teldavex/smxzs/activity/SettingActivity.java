/*
 * Shows a fixed settings page with the app name, a version row filled from the installed version
 * name, a row with a fixed record text, and a button that opens UnregisterActivity. It has no
 * presenter or MVP view, since both factory methods return null and the page only binds views and
 * click listeners.
 */
package com.teldavex.smxzs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.core.base.mvp.MvpPresenter;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity<ActivitySettingBinding, IMvpView, MvpPresenter<IMvpView>> {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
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
        // Title, option rows and button are each set up in their own helper, and none of them
        // depends on another.
        setTitle();
        initOption();
        initBtn();
    }

    private void setTitle() {
        mBinding.viewTitle.ivBack.setOnClickListener(v -> finish());
        mBinding.viewTitle.tvTitle.setText(R.string.setting);
        mBinding.tvName.setText(GlobalUtil.getAppName());
    }

    private void initOption() {
        mBinding.viewVersion.tvTitle.setText(R.string.version_code);
        mBinding.viewVersion.tvDesc.setVisibility(View.VISIBLE);
        // The version row formats the installed version name into the version_format string
        // resource.
        mBinding.viewVersion.tvDesc.setText(
                StringUtil.format(R.string.version_format, GlobalUtil.getAppVersionName()));
        mBinding.viewRecord.tvTitle.setText(R.string.record_code);
        mBinding.viewRecord.tvDesc.setVisibility(View.VISIBLE);
        // Unlike the version row, this description is a fixed string resource, not derived at
        // runtime.
        mBinding.viewRecord.tvDesc.setText(R.string.network_recode_code);
    }

    private void initBtn() {
        // The button does not unregister anything itself. It only opens the unregister screen.
        mBinding.tvUnregister.setOnClickListener(v -> startUnregisterActivity());
    }

    private void startUnregisterActivity() {
        UnregisterActivity.start(this);
    }


    @Override
    protected ActivitySettingBinding initBinding(LayoutInflater inflater) {
        return ActivitySettingBinding.inflate(inflater);
    }

    @Override
    protected MvpPresenter<IMvpView> createPresenter() {
        // No presenter is created, because this page only binds views.
        return null;
    }

    @Override
    protected IMvpView createView() {
        return null;
    }
}
