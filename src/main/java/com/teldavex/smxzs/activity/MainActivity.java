/*
 * Hosts the home, tool and mine tabs and starts the app's data loading on entry. initTabs
 * registers each tab fragment with NavHelper under its tab view's id and opens home. The three tab
 * views switch tabs on click, and the selection callback marks the matching view selected.
 * initData reports entry, requests whichever user, VIP, type and version data UserBean marks as
 * not loaded or due for reload, and calls preAuth for one-key login. Screenshot blocking is turned
 * on once version data is current and the checking flag is off, either at window setup or when
 * checkVersionFinish arrives.
 */
package com.teldavex.smxzs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.helpers.NavHelper;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.VersionInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.ActivityMainBinding;
import com.teldavex.smxzs.fragment.HomeFragment;
import com.teldavex.smxzs.fragment.MineFragment;
import com.teldavex.smxzs.fragment.ToolFragment;
import com.teldavex.smxzs.mvp.presenter.MainPresenter;
import com.teldavex.smxzs.mvp.view.MainView;
import com.teldavex.thirdsdk.qiniu.QiniuManager;
import com.teldavex.thirdsdk.umeng.UmengManager;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainView, MainPresenter> implements MainView {
    /**
     * Tabs are keyed by the id of their tab view, and the same id is stored as each tab's extra so
     * onTabChanged can compare against it.
     */
    private NavHelper<Integer> mNavHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        SystemUIUtil.setStatusBarTextMode(getWindow(), true);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings. It is added here
        // only when version data is loaded, needs no reload and checking is false; otherwise
        // checkVersionFinish may add it later.
        if (UserBean.getInstance().isLoadVersionFinished() && !UserBean.getInstance().isNeedVersionReload() && !UserBean.getInstance().isChecking()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTabs();
        initNavigation();
    }

    private void initTabs() {
        mNavHelper = new NavHelper<>(this, R.id.fl_container, getSupportFragmentManager(), new NavHelper.onTabSelectListener<Integer>() {
            @Override
            public void onTabChanged(NavHelper.Tab<Integer> oldTab, NavHelper.Tab<Integer> newTab) {
                // Only the view whose id equals the new tab's extra ends up selected; the other
                // two are cleared.
                mBinding.tvHome.setSelected(newTab.extra == R.id.tv_home);
                mBinding.tvTool.setSelected(newTab.extra == R.id.tv_tool);
                mBinding.tvMine.setSelected(newTab.extra == R.id.tv_mine);
            }

            @Override
            public void onTabReselect(NavHelper.Tab<Integer> tab) {

            }
        });
        mNavHelper.add(R.id.tv_home, new NavHelper.Tab<>(HomeFragment.class, R.id.tv_home));
        mNavHelper.add(R.id.tv_tool, new NavHelper.Tab<>(ToolFragment.class, R.id.tv_tool));
        mNavHelper.add(R.id.tv_mine, new NavHelper.Tab<>(MineFragment.class, R.id.tv_mine));
        // Home is the starting tab.
        mNavHelper.performClickMenu(R.id.tv_home);
    }

    private void initNavigation() {
        mBinding.tvHome.setOnClickListener(v -> {
            mNavHelper.performClickMenu(R.id.tv_home);
        });
        mBinding.tvTool.setOnClickListener(v -> {
            mNavHelper.performClickMenu(R.id.tv_tool);
        });
        mBinding.tvMine.setOnClickListener(v -> {
            mNavHelper.performClickMenu(R.id.tv_mine);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        uploadNavToHome();
        loadUserInfo();
        checkVersionInfo();
        preGetPhone();
    }

    private void uploadNavToHome() {
        // Notifies the presenter and reports an "enter_app" event each time initData runs.
        mPresenter.navToHome();
        UmengManager.getInstance().onEventReport("enter_app");
    }

    private void loadUserInfo() {
        // The requests form a chain on UserBean state. User info comes first. VIP state and user
        // type are requested only once user info is current. Discount info is for a non-VIP and
        // upgrade info for a VIP who is not a forever VIP, and both wait until VIP state is
        // current. For example, with user and VIP state current, isVip false, and type and
        // discount not loaded, only getUserType and getVipDiscountInfo run.
        if (!UserBean.getInstance().isLoadUserFinished() || UserBean.getInstance().isNeedUserReload()) {
            mPresenter.loadUserInfo();
        }
        if (UserBean.getInstance().isLoadUserFinished() && !UserBean.getInstance().isNeedUserReload()
                && (!UserBean.getInstance().isLoadVipFinished() || UserBean.getInstance().isNeedVipReload())) {
            mPresenter.checkVipState();
        }
        if (UserBean.getInstance().isLoadUserFinished() && !UserBean.getInstance().isNeedUserReload()
                && (!UserBean.getInstance().isLoadTypeFinished() || UserBean.getInstance().isNeedTypeReload())) {
            mPresenter.getUserType();
        }
        if (UserBean.getInstance().isLoadVipFinished() && !UserBean.getInstance().isNeedVipReload() && !UserBean.getInstance().isVip()
                && (!UserBean.getInstance().isLoadVipDiscountFinished() || UserBean.getInstance().isNeedVipDiscountReload())) {
            mPresenter.getVipDiscountInfo();
        }
        if (UserBean.getInstance().isLoadVipFinished() && !UserBean.getInstance().isNeedVipReload() && UserBean.getInstance().isVip() && !UserBean.getInstance().isForeverVip()
                && (!UserBean.getInstance().isLoadVipUpgradeFinished() || UserBean.getInstance().isNeedVipUpgradeReload())) {
            mPresenter.getVipUpgradeInfo();
        }
    }

    private void checkVersionInfo() {
        // Requests version info only when it is not yet loaded or is flagged for reload; the
        // answer arrives through checkVersionFinish.
        if (!UserBean.getInstance().isLoadVersionFinished() || UserBean.getInstance().isNeedVersionReload()) {
            mPresenter.checkVersion();
        }
    }

    private void preGetPhone() {
        // Calls preAuth on the one-key login manager at startup, before any one-key login is
        // attempted.
        QiniuManager.getInstance().preAuth();
    }

    @Override
    public void checkVersionFinish(VersionInfo version) {
        // While checking is true the flag is not added, so the window can still be captured.
        if (!UserBean.getInstance().isChecking()) {
            //禁止截屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected ActivityMainBinding initBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    protected MainView createView() {
        return this;
    }
}
