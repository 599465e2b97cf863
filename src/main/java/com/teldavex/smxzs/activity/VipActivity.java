/*
 * Shows the VIP purchase screen and runs payment once the user is known and logged in. The screen
 * holds a horizontal list of price plans, a table of privileges, a discount banner with a
 * countdown, a protocol checkbox and a choice between WeChat Pay and Alipay. initData fires
 * presenter requests, and their VipView callbacks fill the adapters and the banner. When the price
 * adapter binds its items, it records the server-selected plan in mLastSelectedPrice, which doPay
 * and reportBecomeVip read later. startPay runs a chain of checks and may detour through a user
 * reload or a login flow before doPay. Back opens a retain dialog that offers the lifetime plan.
 */
package com.teldavex.smxzs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qiniu.qlogin_core.QCallback;
import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.list.LinearDecoration;
import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.core.utils.SpanUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.AlterDialog;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.core.view.WebActivity;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.VipDiscountInfo;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.api.response.VipProtocolInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.bean.VipPrivilegeBean;
import com.teldavex.smxzs.databinding.ActivityVipBinding;
import com.teldavex.smxzs.databinding.ItemVipPrivilegeTitleBinding;
import com.teldavex.smxzs.dialog.VipRetainDialog;
import com.teldavex.smxzs.mvp.presenter.VipPresenter;
import com.teldavex.smxzs.mvp.view.VipView;
import com.teldavex.thirdsdk.qiniu.QiniuManager;
import com.teldavex.thirdsdk.umeng.UmengManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Acts as both the Activity and its own VipView, because createView returns this, so every
 * presenter result arrives on the callback methods below.
 */
public class VipActivity extends BaseActivity<ActivityVipBinding, VipView, VipPresenter> implements VipView
{
    /**
     * Intent extra key for the entry source; reportEnterVip and reportBecomeVip read it back and
     * send it as source_page.
     */
    private static final String FROM = "from";

    /**
     * Entry-source values passed to start() and reported unchanged as the source_page analytics
     * field.
     */
    public static final String FROM_ANIMAL_RECOGNIZE = "animal_recognize";
    /**
     * Plan codes compared with VipPriceInfo.getCode(); CODE_FOREVER marks the lifetime plan that
     * the retain dialog offers and that can show the open tips.
     */
    public static final String CODE_MONTH = "month";
    public static final String CODE_YEAR = "year";
    public static final String CODE_FOREVER = "yongjiu";
    public static final String CODE_UPGRADE = "sjyj";

    public static final String FROM_DOC_SCAN = "doc_scan"; // 文档扫描
    public static final String FROM_PDF_TO_WORD = "pdf_to_word"; // PDF转Word
    public static final String FROM_WORD_TO_PDF = "word_to_pdf"; // Word转PDF
    public static final String FROM_ERASE_HANDWRITING = "erase_handwriting"; // 去笔迹
    public static final String FROM_REMOVE_WATERMARK = "remove_watermark"; // 去水印
    public static final String FROM_MEASURE_HEIGHT = "measure_height"; // 人像测身高
    public static final String FROM_MEASURE_DISTANCE = "measure_distance"; // 轻松测距
    public static final String FROM_TEXT_RECOGNIZE = "text_recognize"; // 文本识别
    public static final String FROM_PLANT_RECOGNIZE = "plant_recognize"; // 智慧识别草本
    public static final String FROM_TOOL = "tool_icon"; // 工具icon
    public static final String FROM_HOME = "home_right_icon"; // 首页VIP入口
    public static final String FROM_MINE = "user_center"; // “我的”VIP入口
    public static final String FROM_LAUNCH = "launch_cold"; // 开屏页
    public static final String FROM_HOME_BANNER = "home_banner"; // 首页banner入口
    public static final String FROM_UPGRADE = "upgrade_alert"; // 升级弹框
    public static final String FROM_REDPACK = "redpackage_alert"; // 红包弹框

    /**
     * Launcher for LoginActivity, whose result lands in backFromLogin; it is registered in
     * initData only while UserBean reports checking, which is also the only state in which
     * startPay sends the user into a login flow.
     */
    private ActivityResultLauncher<Intent> mLauncher;
    private BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder> mPrivilegeAdapter;
    private BaseQuickAdapter<VipPriceInfo, BaseViewHolder> mPriceAdapter;
    private VipRetainDialog mRetainDialog;
    private LoadingDialog mLoading;
    /**
     * Lifetime plan and its adapter position, both taken from the price response; mForeverIndex
     * stays -1 until that response contains CODE_FOREVER.
     */
    private VipPriceInfo mForeverPrice;
    private VipProtocolInfo.ProtocolDTO mVipProtocol;
    private int mForeverIndex = -1;
    /**
     * Adapter position of the selected plan; it stays -1 until the first bound item with
     * isSelected()==1 seeds it, and it then changes only through updateSelectPrice.
     */
    private int mLastSelectedPrice = -1;
    /**
     * Pay type: 0 is WeChat Pay, 1 is Alipay, and -1 only until initFooter selects 0.
     */
    private int mLastSelectedType = -1;
    /**
     * Set once the countdown drops below five seconds, so the discount is refetched at most once
     * per cycle and that response may overwrite the stored end time.
     */
    private boolean hasRefreshCountdown;
    /**
     * True only while startPay waits for user info to reload, so the shared presenter callbacks
     * resume or fail the payment instead of reacting to the initial background loads.
     */
    private boolean isRefreshFromPaying;
    /**
     * Sent as is_retain in the become_vip event; true when the retain dialog's open button started
     * the payment.
     */
    private boolean isPayFromRetain;

    /**
     * Fire-and-forget launch; callers that need RESULT_OK after a successful payment use the
     * launcher overload below.
     */
    public static void start(Context context, String from)
    {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    /**
     * Same extra as the plain overload, but the result (RESULT_OK on payment, RESULT_CANCELED from
     * the retain dialog's close) returns to the caller's launcher.
     */
    public static void start(ActivityResultLauncher<Intent> launcher, Context context, String from)
    {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra(FROM, from);
        launcher.launch(intent);
    }

    @Override
    protected void initWindow()
    {
        super.initWindow();
        SystemUIUtil.setStatusBarMode(getWindow(), true, Color.WHITE);

        // 版本加载完成且不在检查状态时才设置flag
        if (UserBean.getInstance().isLoadVersionFinished()
                && !UserBean.getInstance().isNeedVersionReload()
                && !UserBean.getInstance().isChecking())
        {
            // 禁止截图录屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void initView()
    {
        super.initView();
        setTitle();
        initDiscount();
        initPriceList();
        initPrivilegeList();
        initFooter();
    }

    private void setTitle()
    {
        mBinding.viewTitle.tvTitle.setText(R.string.vip_center);
        mBinding.viewTitle.tvMenu.setVisibility(View.VISIBLE);
        mBinding.viewTitle.tvMenu.setText(R.string.service);
        mBinding.viewTitle.tvMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_service, 0, 0, 0);

        // The back arrow goes through the retain dialog just like the system back key, rather than
        // finishing at once.
        mBinding.viewTitle.ivBack.setOnClickListener(v -> {
            showRetainDialog();
        });

        mBinding.viewTitle.tvMenu.setOnClickListener(v -> {
            startServiceActivity();
        });
    }

    private void initDiscount()
    {
        mBinding.viewCountdown.tvCountdownTitle.setText(R.string.countdown);
    }

    private void initPriceList()
    {
        mPriceAdapter = new BaseQuickAdapter<VipPriceInfo, BaseViewHolder>(R.layout.item_vip_price)
        {
            @Override
            protected void convert(BaseViewHolder helper, VipPriceInfo item)
            {
                // 重新设置边距
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // Margins are reset on every bind because holders are recycled between positions.
                // The first card gets the 15dp leading inset and the last card the trailing one,
                // and the decoration supplies the 10dp gaps between them. With a single plan only
                // the first branch runs.
                int position = helper.getBindingAdapterPosition();
                if (position == 0)
                {
                    layoutParams.leftMargin = UIUtil.dip2Px(15);
                    layoutParams.rightMargin = UIUtil.dip2Px(0);
                }
                else if (helper.getBindingAdapterPosition() == getItemCount() - 1)
                {
                    layoutParams.rightMargin = UIUtil.dip2Px(15);
                    layoutParams.leftMargin = UIUtil.dip2Px(0);
                }
                else
                {
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = 0;
                }
                helper.itemView.setLayoutParams(layoutParams);

                helper.setText(R.id.tv_recommend, item.getMarktitle());
                helper.setVisible(R.id.tv_recommend, !TextUtils.isEmpty(item.getMarktitle()));
                helper.setText(R.id.tv_type, item.getDesc());

                // When nature_note is present it takes the per-day price line instead of note.
                if (TextUtils.isEmpty(item.getNature_note()))
                {
                    helper.setText(R.id.tv_price_everyday, formatNote(item.getNote()));
                }
                else
                {
                    helper.setText(R.id.tv_price_everyday, formatNote(item.getNature_note()));
                }

                helper.setText(R.id.tv_price_origin, formatOriPrice(item.getDelstr()));
                helper.setText(R.id.tv_price_total, item.getDown_desc());
                // The container's selected state drives the highlighted card style, so the data
                // flag alone decides the look after any rebind.
                helper.getView(R.id.cl_container).setSelected(item.isSelected() == 1);

                // The first selected item bound seeds mLastSelectedPrice. Binding a selected plan
                // also sets the tips under the button: the lifetime plan without nature_note shows
                // its note, and any other selection hides the line.
                if (item.isSelected() == 1)
                {
                    if (mLastSelectedPrice == -1)
                    {
                        mLastSelectedPrice = helper.getBindingAdapterPosition();
                    }

                    if (TextUtils.isEmpty(item.getNature_note()) && TextUtils.equals(item.getCode(), CODE_FOREVER))
                    {
                        updateOpenTips(item.getNote());
                    }
                    else
                    {
                        updateOpenTips(null);
                    }
                }
            }

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType)
            {
                super.onItemViewHolderCreated(viewHolder, viewType);

                // 最小宽度 = (屏宽 - 两边留白 - 中间间隔) / 3
                int width = (UIUtil.getScreenWidth() - UIUtil.dip2Px(15) * 2 - (UIUtil.dip2Px(10) * (getItemCount() - 1))) / 3;
                // For example, a 1080px screen at 3x density with three plans gives (1080 - 90 -
                // 60) / 3 = 310px. getItemCount() is read when each holder is created, not when it
                // is bound.
                viewHolder.itemView.setMinimumWidth(width);
            }

            private CharSequence formatNote(String note)
            {
                if (TextUtils.isEmpty(note))
                {
                    return note;
                }
                // 取单独价格（如：￥18）部分大号显示
                int start = note.indexOf("￥") + 1;
                // indexOf returns -1 when ￥ is missing, so start falls to 0, and when there is no
                // / the span runs to the end. For example, "￥18/月" gives start 1 and end 3, so
                // "18" is sized 30.
                int end = note.indexOf("/");
                return SpanUtil.sizeSpan(note, 30, start, end == -1 ? note.length() : end);
            }

            private CharSequence formatOriPrice(String delstr)
            {
                if (TextUtils.isEmpty(delstr))
                {
                    return delstr;
                }
                // A null or empty original price is returned unchanged; otherwise the whole text
                // is struck through.
                return SpanUtil.deleteLineSpan(delstr, 0, delstr.length());
            }
        };
        // A tap only moves the selection; payment starts from tvOpen or the retain dialog.
        mPriceAdapter.setOnItemClickListener((adapter, view, position) -> {
            updateSelectPrice(position);
        });

        // 10dp white gaps between the plan cards, the same 10dp that the minimum-width formula
        // subtracts per gap.
        mBinding.rvPrice.addItemDecoration(new LinearDecoration(
                Color.WHITE,
                UIUtil.dip2Px(10),
                LinearLayoutManager.HORIZONTAL,
                false,
                false
        ));
        mBinding.rvPrice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mBinding.rvPrice.setAdapter(mPriceAdapter);
    }

    private void initPrivilegeList()
    {
        mPrivilegeAdapter = new BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder>(R.layout.item_vip_privilege)
        {
            @Override
            protected void convert(BaseViewHolder helper, VipPrivilegeBean item)
            {
                helper.setText(R.id.tv_feature, item.getFeature());
                helper.setText(R.id.tv_vip, item.getVipText());
                // The user-column icon comes from a drawable name in the data, which
                // UIUtil.getDrawableId resolves to a resource id.
                helper.setImageResource(R.id.iv_user, UIUtil.getDrawableId(item.getUserIcon()));
            }
        };
        mBinding.rvPrivilege.addItemDecoration(new LinearDecoration(
                com.teldavex.core.R.color.common_bg,
                UIUtil.dip2Px(1),
                LinearLayoutManager.VERTICAL,
                false,
                false
        ));
        mBinding.rvPrivilege.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.rvPrivilege.setAdapter(mPrivilegeAdapter);
    }

    private void initFooter()
    {
        mBinding.tvWepay.setOnClickListener(v -> {
            updateSelectType(0);
        });

        mBinding.tvAlipay.setOnClickListener(v -> {
            updateSelectType(1);
        });

        // isPayFromRetain is cleared here so that a main-button payment is reported as not
        // retained, even after an earlier retain-dialog attempt.
        mBinding.tvOpen.setOnClickListener(v -> {
            UmengManager.getInstance().onEventReport("member_click_button");
            isPayFromRetain = false;
            startPay();
        });

        // 默认选择微信
        updateSelectType(0);
    }

    /**
     * The guard skips repeat taps. The two selected states are set together, so once a type is
     * chosen exactly one of tvWepay and tvAlipay is highlighted.
     */
    private void updateSelectType(int newSelectedType)
    {
        if (newSelectedType == mLastSelectedType)
        {
            return;
        }

        mBinding.tvWepay.setSelected(newSelectedType == 0);
        mBinding.tvAlipay.setSelected(newSelectedType == 1);
        mLastSelectedType = newSelectedType;
    }

    /**
     * Clears the flag on the old item and sets it on the new one, then rebinds both rows. The
     * rebinds run convert again, which restyles the cards and refreshes tvOpenTips for the new
     * plan. Choosing the current index does nothing.
     */
    private void updateSelectPrice(int newSelectedPrice)
    {
        if (newSelectedPrice == mLastSelectedPrice)
        {
            return;
        }

        if (mLastSelectedPrice != -1)
        {
            mPriceAdapter.getItem(mLastSelectedPrice).setSelected(0);
            mPriceAdapter.notifyItemChanged(mLastSelectedPrice);
        }

        mLastSelectedPrice = newSelectedPrice;
        mPriceAdapter.getItem(newSelectedPrice).setSelected(1);
        mPriceAdapter.notifyItemChanged(mLastSelectedPrice);
    }

    /**
     * Null or empty tips hide the line with GONE, so it takes no layout space.
     */
    private void updateOpenTips(String tips)
    {
        if (!TextUtils.isEmpty(tips))
        {
            mBinding.tvOpenTips.setVisibility(View.VISIBLE);
            mBinding.tvOpenTips.setText(tips);
        }
        else
        {
            mBinding.tvOpenTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The login result launcher exists only when UserBean reports checking, matching the only
        // branch of startPay that needs it.
        if (UserBean.getInstance().isChecking())
        {
            mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::backFromLogin);
        }

        // When user info is loaded and fresh, only the VIP state and user type are refreshed, and
        // only as their flags require; otherwise the full user info is loaded. isRefreshFromPaying
        // is cleared first so these callbacks do not start a payment.
        if (UserBean.getInstance().isLoadUserFinished() && !UserBean.getInstance().isNeedUserReload())
        {
            if (!UserBean.getInstance().isLoadVipFinished() || UserBean.getInstance().isNeedVipReload())
            {
                isRefreshFromPaying = false;
                mPresenter.checkVipState();
            }

            if (!UserBean.getInstance().isLoadTypeFinished() || UserBean.getInstance().isNeedTypeReload())
            {
                mPresenter.getUserType();
            }
        }
        else
        {
            isRefreshFromPaying = false;
            mPresenter.loadUserInfo();
        }

        // The version state also decides FLAG_SECURE in initWindow and the checking flag that
        // gates login before payment.
        if (!UserBean.getInstance().isLoadVersionFinished() || UserBean.getInstance().isNeedVersionReload())
        {
            mPresenter.checkVersion();
        }

        // Page content is requested on every open regardless of cache flags, and each request
        // answers through its own Success callback.
        mPresenter.getVipContent();
        mPresenter.getVipPriceInfo();
        mPresenter.getVipDiscountInfo();
        mPresenter.getVipProtocolInfo();

        reportEnterVip();
    }

    private void reportEnterVip()
    {
        // Without the extra, from is null and the map holds null for source_page.
        String from = getIntent().getStringExtra(FROM);
        Timber.d("from: %s", from);
        Map<String, Object> map = new HashMap<>();
        map.put("source_page", from);
        UmengManager.getInstance().onEventReport("enter_member_page", map);
    }

    /**
     * System back never finishes directly; the only way out of this screen without paying is the
     * retain dialog's close button.
     */
    @Override
    public void onBackPressed()
    {
        showRetainDialog();
    }

    /**
     * The dialog is built once with the lifetime plan and the pay type current at that moment,
     * then reused until hideRetainLoading drops it. Pay-type taps inside it update this screen's
     * selection too, so doPay uses the choice made there.
     */
    private void showRetainDialog()
    {
        if (isRetainDialogShowing())
        {
            return;
        }

        if (mRetainDialog == null)
        {
            mRetainDialog = new VipRetainDialog(this, mForeverPrice, mLastSelectedType);
            mRetainDialog.setOnActionClickListener((dialog, view) -> {
                if (R.id.tv_wepay == view.getId())
                {
                    updateSelectType(0);
                }
                else if (R.id.tv_alipay == view.getId())
                {
                    updateSelectType(1);
                }
                else if (R.id.iv_close == view.getId())
                {
                    // Close is the exit path: the result is RESULT_CANCELED, so launcher callers
                    // can tell that no payment happened.
                    hideRetainLoading();
                    setResult(RESULT_CANCELED);
                    finish();
                }
                else if (R.id.tv_open == view.getId())
                {
                    // Switches the selection to the lifetime plan before paying, so doPay and
                    // reportBecomeVip both see that plan.
                    hideRetainLoading();
                    updateSelectPrice(mForeverIndex);
                    isPayFromRetain = true;
                    startPay();
                }
            });
        }

        mRetainDialog.show();
    }

    /**
     * Dismisses the dialog and forgets it, so the next showRetainDialog builds a fresh one with
     * the current price and pay type.
     */
    private void hideRetainLoading()
    {
        if (mRetainDialog != null)
        {
            mRetainDialog.dismiss();
            mRetainDialog = null;
        }
    }

    private boolean isRetainDialogShowing()
    {
        return mRetainDialog != null && mRetainDialog.isShowing();
    }

    /**
     * The header is inflated against rvPrivilege with attachToRoot false, so it gets list layout
     * params while the adapter does the adding.
     */
    @Override
    public void getVipContentSuccess(List<VipPrivilegeBean> data)
    {
        // 设置header
        mPrivilegeAdapter.addHeaderView(ItemVipPrivilegeTitleBinding.inflate(getLayoutInflater(), mBinding.rvPrivilege, false).getRoot());
        mPrivilegeAdapter.setNewInstance(data);
    }

    @Override
    public void getVipPriceInfoSuccess(List<VipPriceInfo> data)
    {
        // Records the lifetime plan's position before setNewInstance, so the index matches the
        // adapter data; if several entries carry CODE_FOREVER, the last one wins.
        for (int i = 0; i < data.size(); i++)
        {
            // 记录终身会员价格
            VipPriceInfo vipPriceInfo = data.get(i);
            if (TextUtils.equals(vipPriceInfo.getCode(), CODE_FOREVER))
            {
                setForeverInfo(vipPriceInfo, i);
            }
        }

        // 设置价格
        mPriceAdapter.setNewInstance(data);
    }

    private void setForeverInfo(VipPriceInfo vipPriceInfo, int index)
    {
        mForeverPrice = vipPriceInfo;
        mForeverIndex = index;
    }

    @Override
    public void getVipDiscountInfoSuccess(VipDiscountInfo info)
    {
        mBinding.tvDiscountTitle.setText(info.getLeft1_desc());
        mBinding.tvDiscountDesc.setText(info.getLeft2_desc());
        mBinding.tvDiscountPrice.setText(info.getRight1_desc());
        mBinding.tvDiscountUnit.setVisibility(View.VISIBLE);
        // A stored end time is kept across visits. The server's end_time (seconds, times 1000 for
        // milliseconds) replaces it only when nothing positive is stored or a near-expiry refresh
        // was requested; for example, end_time 12345 is stored as 12345000.
        if (SPUtil.getLong(Constants.SP_VIP_COUNTDOWN_ENDTIME, 0L) <= 0L || hasRefreshCountdown)
        {
            SPUtil.put(Constants.SP_VIP_COUNTDOWN_ENDTIME, info.getEnd_time() * 1000L);
        }
        // The countdown restarts from the stored value whether or not this response changed it.
        startCountdown();
    }

    @Override
    public void getVipProtocolInfoSuccess(VipProtocolInfo info)
    {
        updateVipProtocol(info.getProtocol());
    }

    /**
     * Only a protocol with both text and link shows the checkbox and the agreement line; otherwise
     * mVipProtocol keeps its previous value and both views keep their layout state.
     */
    private void updateVipProtocol(VipProtocolInfo.ProtocolDTO protocol)
    {
        if (protocol != null
                && !TextUtils.isEmpty(protocol.getText())
                && !TextUtils.isEmpty(protocol.getHref()))
        {
            mVipProtocol = protocol;

            mBinding.cbProtocol.setVisibility(View.VISIBLE);
            // The server's select flag sets the default tick; 1 means pre-checked, any other value
            // unchecked.
            mBinding.cbProtocol.setChecked(protocol.getSelect() == 1);

            String protocolText = StringUtil.format(R.string.vip_agree_protocol, protocol.getText());
            // The clickable range runs from 《 through 》 inclusive, so the title marks are part of
            // the link that opens the protocol page.
            SpannableStringBuilder spanBuilder = SpanUtil.clickSpan(protocolText, UIUtil.getColor(R.color.vip_textColor), protocolText.indexOf("《"), protocolText.indexOf("》") + 1, (textView, position) -> {
                WebActivity.start(getAttachActivity(), protocol.getHref(), protocol.getText());
            });

            mBinding.tvProtocol.setVisibility(View.VISIBLE);
            // A transparent highlight removes the tap background, and LinkMovementMethod is what
            // lets the ClickableSpan receive taps.
            mBinding.tvProtocol.setHighlightColor(Color.TRANSPARENT);
            mBinding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mBinding.tvProtocol.setText(spanBuilder);
        }
    }

    private void startCountdown()
    {
        // Zero or less means nothing is stored, and no countdown starts.
        long endTime = SPUtil.getLong(Constants.SP_VIP_COUNTDOWN_ENDTIME, 0L);
        Timber.d("get endTime from sp: %d", endTime);
        if (endTime > 0)
        {
            mPresenter.startCountdown(endTime);
        }
    }

    @Override
    public void onTimeUpdate(long millisUntilFinished)
    {
        // For example, 3,723,456 ms gives hh 1, mm 2, ss 3 and ms 45; the last field is hundredths
        // of a second, so it fits two digits.
        int hh = (int) (millisUntilFinished / (1000 * 60 * 60));
        int mm = (int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
        int ss = (int) (millisUntilFinished % (1000 * 60) / 1000);
        int ms = (int) (millisUntilFinished % 1000 / 10);

        String smm = StringUtil.format(R.string.two_digit_format, mm);
        String sss = StringUtil.format(R.string.two_digit_format, ss);
        String shh = StringUtil.format(R.string.two_digit_format, hh);
        String sms = StringUtil.format(R.string.two_digit_format, ms);

        mBinding.viewCountdown.tvCountdownHour.setText(shh);
        mBinding.viewCountdown.tvCountdownMinute.setText(smm);
        mBinding.viewCountdown.tvCountdownSecond.setText(sss);
        mBinding.viewCountdown.tvCountdownMillisecond.setText(sms);

        // While the retain dialog is open it mirrors the same four fields.
        if (isRetainDialogShowing())
        {
            mRetainDialog.updateCountDown(shh, smm, sss, sms);
        }

        // Below five seconds left, the discount is refetched once; because hasRefreshCountdown is
        // now set, that response overwrites the stored end time.
        if (!hasRefreshCountdown && millisUntilFinished < 5 * 1000)
        {
            hasRefreshCountdown = true;
            mPresenter.getVipDiscountInfo();
        }
    }

    @Override
    public void onTimeEnd()
    {
        // Resets the flag so the next cycle can refresh again, then restarts from whatever end
        // time is stored, normally the one written by the near-expiry refresh.
        hasRefreshCountdown = false;
        startCountdown();
    }

    @Override
    public void onTimeStop(long millisUntilFinished)
    {
        SPUtil.put(Constants.SP_VIP_COUNTDOWN_ENDTIME, millisUntilFinished);
    }

    /**
     * Each gate returns early. The agreement dialog and the user-info reload both call startPay
     * again, so all checks run again in the same order.
     */
    private void startPay()
    {
        if (UserBean.getInstance().isForeverVip())
        {
            ToastUtil.showToast(R.string.already_forever_vip);
            return;
        }

        // Unchecked consent opens the agreement dialog, whose confirm button ticks the box and
        // retries; if no protocol was loaded, the dialog is not shown and the tap does nothing.
        if (!mBinding.cbProtocol.isChecked())
        {
            showAgreeProtocolDialog();
            return;
        }

        // With no plans loaded, they are requested again and the user is told to retry.
        if (CollectionUtil.isEmpty(mPriceAdapter.getData()))
        {
            mPresenter.getVipPriceInfo();
            ToastUtil.showToast(R.string.pay_failed_tips);
            return;
        }

        // Without a uid, user info is reloaded behind a loading dialog. checkVipStateSuccess then
        // resumes startPay, and the two failure callbacks hide the loading and show the failure
        // toast.
        if (TextUtils.isEmpty(UserBean.getInstance().getUid()))
        {
            isRefreshFromPaying = true;
            showLoading();
            mPresenter.loadUserInfo();
        }
        else if (UserBean.getInstance().isChecking() && !UserBean.getInstance().isLogin())
        {
            // Login is required only while UserBean reports checking; the one-key, WeChat and
            // activity login paths all end in doPay.
            startOneKeyLogin();
        }
        else
        {
            doPay();
        }
    }

    private void doPay()
    {
        // Pays for the selected plan with the chosen type: 0 goes to WeChat Pay, any other value
        // to Alipay.
        VipPriceInfo priceInfo = mPriceAdapter.getItem(mLastSelectedPrice);
        if (mLastSelectedType == 0)
        {
            mPresenter.startWepay(priceInfo);
        }
        else
        {
            mPresenter.startAlipay(priceInfo);
        }
    }

    private void showAgreeProtocolDialog()
    {
        if (mVipProtocol == null)
        {
            return;
        }

        String protocolText = StringUtil.format(R.string.vip_read_and_agree_protocol, mVipProtocol.getText());
        SpannableStringBuilder spanBuilder = SpanUtil.clickSpan(protocolText, UIUtil.getColor(R.color.vip_textColor), protocolText.indexOf("《"), protocolText.indexOf("》") + 1, (textView, position) -> {
            WebActivity.start(getAttachActivity(), mVipProtocol.getHref(), mVipProtocol.getText());
        });
        // The dialog cannot be cancelled by back or an outside touch, so only its close or confirm
        // button dismisses it.
        new AlterDialog.Builder(this)
                .setCancelable(false)
                .setShowClose(true)
                .setShowIcon(false)
                .setShowHint(true)
                .setShowBottom(true)
                .setTitle(mVipProtocol.getText())
                .setHintSpanBuilder(spanBuilder)
                .setPositive(UIUtil.getString(R.string.vip_confirm_and_open), (dialog, view) -> {
                    // Ticking the box before retrying lets startPay pass the consent gate this
                    // time.
                    dialog.dismiss();
                    mBinding.cbProtocol.setChecked(true);
                    startPay();
                })
                .show();
    }

    @Override
    public void checkVipStateSuccess()
    {
        // Ignored unless a payment is waiting on the user reload.
        if (isRefreshFromPaying)
        {
            hideLoading();
            startPay();
        }
    }

    @Override
    public void loadUserInfoFailed()
    {
        if (isRefreshFromPaying)
        {
            hideLoading();
            ToastUtil.showToast(R.string.pay_failed_tips);
        }
    }

    @Override
    public void checkVipStateFailed()
    {
        if (isRefreshFromPaying)
        {
            hideLoading();
            ToastUtil.showToast(R.string.pay_failed_tips);
        }
    }

    // 开启一键登录
    private void startOneKeyLogin()
    {
        // The loading dialog is hidden in onError or by onPause; on success it stays up while the
        // token exchange and payment proceed.
        showLoading();
        // Opens the one-key auth page with phone and WeChat alternatives; the custom
        // user-agreement link opens in WebActivity with the user-protocol title.
        QiniuManager.getInstance().openAuth(getAttachActivity(), new QiniuManager.PageBuilder()
                .setType(5)
                .setIconPhone(R.drawable.icon_phone_login)
                .setIconWechat(R.drawable.icon_wechat_login)
                .setTipText(UIUtil.getString(R.string.please_check_privacy))
                .setPrivacyText(UIUtil.getString(R.string.login_privacy_protocol))
                .setOtherPrivacyText(StringUtil.format(R.string.user_protocol_quote_format, GlobalUtil.getAppName()))
                .setOtherPrivacyColor(UIUtil.getColor(com.teldavex.core.R.color.subject))
                .setOtherPrivacyUrl("https://vendor.example/app/tools/android/aism/user_agreement.html")
                .setOtherListener(((view, isChecked) -> {
                    // The WeChat icon needs the privacy box ticked, while the phone icon switches
                    // to the LoginActivity flow.
                    if (view.getId() == com.teldavex.thirdsdk.R.id.iv_wechat)
                    {
                        startWechatLogin(isChecked);
                    }
                    else if (view.getId() == com.teldavex.thirdsdk.R.id.iv_phone)
                    {
                        startLoginActivity();
                    }
                }))
                .setPrivacyListener((context, url, privacy) -> {
                    // Other privacy links use their own text as the page title with 《 and 》
                    // removed, so 《Privacy》 becomes Privacy; the listener returns true after
                    // opening the page.
                    if ("https://vendor.example/app/tools/android/aism/user_agreement.html".equals(url))
                    {
                        WebActivity.start(context, url, UIUtil.getString(R.string.user_protocol));
                    }
                    else
                    {
                        WebActivity.start(context, url, privacy.replace("《", "").replace("》", ""));
                    }
                    return true;
                })
                .setCallback(new QCallback<String>()
                {
                    @Override
                    public void onSuccess(String data)
                    {
                        Timber.d("one key login token received");
                        // The token goes to the presenter, and oneKeyLoginSuccess then runs doPay.
                        mPresenter.oneKeyLogin(data);
                    }

                    @Override
                    public void onError(int code, String msg)
                    {
                        hideLoading();
                        // 错误码1011时不提示失败
                        if (code != QiniuManager.USER_CANCEL)
                        {
                            // Any error other than USER_CANCEL shows a toast and falls back to
                            // LoginActivity; a cancel only hides the loading.
                            ToastUtil.showToast(R.string.one_key_login_failed);
                            startLoginActivity();
                        }
                    }
                }));
    }

    private void startWechatLogin(boolean isChecked)
    {
        if (!isChecked)
        {
            ToastUtil.showToast(R.string.please_check_privacy);
        }
        else
        {
            // The auth page is closed before WeChat login starts, and wechatLoginSuccess then
            // pays.
            QiniuManager.getInstance().closeAuth();
            mPresenter.wechatLogin();
        }
    }

    private void startLoginActivity()
    {
        // Closes the one-key page and waits for LoginActivity's result in backFromLogin.
        QiniuManager.getInstance().closeAuth();
        Intent intent = new Intent(this, LoginActivity.class);
        mLauncher.launch(intent);
    }

    private void backFromLogin(ActivityResult result)
    {
        // Only RESULT_OK continues to payment; any other result leaves the screen as it was.
        if (result.getResultCode() == RESULT_OK)
        {
            doPay();
        }
    }

    @Override
    public void oneKeyLoginSuccess()
    {
        doPay();
    }

    @Override
    public void wechatLoginSuccess()
    {
        doPay();
    }

    private void showLoading()
    {
        // Built lazily and reused; hideLoading drops it, so the next call builds a fresh one.
        if (mLoading == null)
        {
            mLoading = new LoadingDialog.Builder(getAttachActivity())
                    .build();
        }

        // Already showing means nothing to do, so repeated calls never stack dialogs.
        if (!mLoading.isShowing())
        {
            mLoading.showLoading();
        }
    }

    private void hideLoading()
    {
        if (mLoading != null)
        {
            mLoading.hideLoading();
            mLoading = null;
        }
    }

    @Override
    public void wepaySuccess()
    {
        // Reporting runs before finish, while the adapter still holds the selected plan.
        reportBecomeVip();
        showPaySuccess();
    }

    @Override
    public void alipaySuccess()
    {
        reportBecomeVip();
        showPaySuccess();
    }

    private void showPaySuccess()
    {
        ToastUtil.showToast(R.string.pay_success);
        // RESULT_OK tells a launcher caller that the payment succeeded.
        setResult(RESULT_OK);
        finish();
    }

    private void reportBecomeVip()
    {
        String from = getIntent().getStringExtra(FROM);
        // Code and money come from the plan selected at payment time, which is the lifetime plan
        // when the retain dialog started it.
        String code = mPriceAdapter.getItem(mLastSelectedPrice).getCode();
        String money = mPriceAdapter.getItem(mLastSelectedPrice).getMoney();
        Timber.d("from: %s, code: %s, money: %s", from, code, money);

        Map<String, Object> map = new HashMap<>();
        map.put("source_page", from);
        map.put("code", code);
        map.put("money", money);
        map.put("is_retain", isPayFromRetain);
        UmengManager.getInstance().onEventReport("become_vip", map);
    }

    /**
     * Opens the customer-service chat page inside WebActivity, titled with the contact-service
     * string.
     */
    private void startServiceActivity()
    {
        String url = "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=http://aiscan.example/&urlTitle=AI%E6%89%AB%E6%8F%8F%E5%B0%8F%E5%8A%A9%E6%89%8B&language=ZHCN&otherParams={%22agent%22:%228000%22,%22peerId%22:%22YOUR_PEER_ID%22}";
        WebActivity.start(getAttachActivity(), url, UIUtil.getString(R.string.contact_service));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Hides any loading dialog when the screen leaves the foreground; hideLoading handles a
        // null dialog, so later callbacks calling it again do nothing.
        hideLoading();
    }

    @Override
    protected void onDestroy()
    {
        // Dismisses the retain dialog before the window goes away.
        hideRetainLoading();
        super.onDestroy();
    }

    @Override
    protected VipPresenter createPresenter()
    {
        return new VipPresenter();
    }

    @Override
    protected ActivityVipBinding initBinding(LayoutInflater inflater)
    {
        return ActivityVipBinding.inflate(inflater);
    }

    @Override
    protected VipView createView()
    {
        // The activity itself is the view, matching the VipView interface it implements.
        return this;
    }
}
