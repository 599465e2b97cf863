/*
 * Drives a one-screen conversion between PDF and Word: the user picks a document, converts it,
 * then saves the result. The launch extra picks the direction, and one positive button moves
 * through three stages by checking which of the selected, result and saved paths are already set.
 * The chosen document comes back from DocSelectActivity through an activity-result launcher.
 * Conversion goes through the presenter, which reports back via the ConvertView success callbacks.
 * Non-VIP users are sent to VipActivity first, and its result, or the discount dialog shown after
 * it, decides whether conversion goes ahead.
 */
package com.teldavex.smxzs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.utils.MediaUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.ActivityDocConvertBinding;
import com.teldavex.smxzs.dialog.VipDiscountDialog;
import com.teldavex.smxzs.mvp.presenter.ConvertPresenter;
import com.teldavex.smxzs.mvp.view.ConvertView;

import timber.log.Timber;

public class DocConvertActivity extends BaseActivity<ActivityDocConvertBinding, ConvertView, ConvertPresenter> implements ConvertView {

    /**
     * Intent extra key shared with DocSelectActivity; its value is an id resource,
     * R.id.pdf_to_word or R.id.word_to_pdf, that picks the conversion direction.
     */
    public static final String FROM = "from";
    /**
     * Conversion direction; every branch compares it against the two ids, and an unmatched value
     * skips those branches.
     */
    private int mFrom;
    /**
     * Path of the chosen source document, set only by backFromSelect and only with a non-empty
     * value.
     */
    private String mSelectPath;
    /**
     * Converted file path from the presenter; once set, the positive button saves instead of
     * converting.
     */
    private String mResultPath;
    /**
     * Where startSave copied the result; kept so later save taps only repeat the toast.
     */
    private String mSavePath;
    private ActivityResultLauncher<Intent> mLauncher;
    private ActivityResultLauncher<Intent> mVipLauncher;

    /**
     * Records whether the VIP screen was opened from the discount dialog, so backFromVip converts
     * instead of showing the dialog again when the user comes back without buying.
     */
    private boolean isOpenVipFromDialog;

    public static void start(Context context, int from){
        Intent intent = new Intent(context, DocConvertActivity.class);
        intent.putExtra(FROM, from);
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
        initFooter();
        mBinding.viewSelect.setOnClickListener(view -> startDocSelectActivity());
    }

    private void setTitle(){
        mBinding.viewTitle.getRoot().setBackgroundColor(Color.WHITE);
        mBinding.viewTitle.ivBack.setOnClickListener(view -> finish());
        // Defaults to PDF-to-Word when no extra is passed; initFooter and all later branches rely
        // on this value having been read here first.
        mFrom = getIntent().getIntExtra(FROM, R.id.pdf_to_word);
        if(mFrom == R.id.pdf_to_word){
            mBinding.viewTitle.tvTitle.setText(R.string.pdf_to_word);
        }else if(mFrom == R.id.word_to_pdf){
            mBinding.viewTitle.tvTitle.setText(R.string.word_to_pdf);
        }
    }

    private void initFooter(){
        if(mFrom == R.id.pdf_to_word) {
            mBinding.tvPositive.setText(R.string.pdf_to_word);
        }else if(mFrom == R.id.word_to_pdf){
            mBinding.tvPositive.setText(R.string.word_to_pdf);
        }
        mBinding.tvNegative.setOnClickListener(view -> startDocSelectActivity());
        // Stage order matters: a finished result wins over a selection, so after conversion the
        // button saves rather than converting again.
        mBinding.tvPositive.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(mResultPath)){
                startSave();
            }else if(!TextUtils.isEmpty(mSelectPath)){
                startConvert();
            }else {
                startDocSelectActivity();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // AndroidX only allows registerForActivityResult before the activity is started, so both
        // launchers are set up during initialization and not in the click handlers.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::backFromSelect);
        mVipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::backFromVip);
    }

    private void updateSelectDoc(){
        if(mFrom == R.id.pdf_to_word) {
            mBinding.ivSelect.setImageResource(R.drawable.image_pdf);
            mBinding.tvPositive.setText(R.string.convert_to_word);
        }else if(mFrom == R.id.word_to_pdf) {
            mBinding.ivSelect.setImageResource(R.drawable.image_word);
            mBinding.tvPositive.setText(R.string.convert_to_pdf);
        }
        // Shows only the file name, the text after the last slash: /sdcard/Download/a.pdf gives
        // a.pdf. With no slash, lastIndexOf returns -1, so the whole path is shown.
        mBinding.tvSelect.setText(mSelectPath.substring(mSelectPath.lastIndexOf("/") + 1));
        mBinding.tvNegative.setVisibility(View.VISIBLE);
    }

    private void startDocSelectActivity(){
        Intent intent = new Intent(this, DocSelectActivity.class);
        intent.putExtra(FROM, mFrom);
        mLauncher.launch(intent);
    }

    private void backFromSelect(ActivityResult result){
        // A cancelled pick or an empty path leaves the previous selection untouched.
        if(result.getResultCode() == Activity.RESULT_OK && result.getData() != null){
            String selectPath = result.getData().getStringExtra(DocSelectActivity.SELECT_PATH);
            if(!TextUtils.isEmpty(selectPath)){
                mSelectPath = selectPath;
                updateSelectDoc();
            }
        }
    }

    private void startConvert(){
        // VIP users convert directly; everyone else goes to the VIP screen, tagged with a source
        // string naming the direction.
        if(UserBean.getInstance().isVip()){
            doDocConvert();
        }else if(mFrom == R.id.pdf_to_word){
            startVipActivity(false, "pdf_to_word");
        }else if(mFrom == R.id.word_to_pdf){
            startVipActivity(false, "word_to_pdf");
        }
    }

    private void doDocConvert(){
        if(mFrom == R.id.pdf_to_word){
            mPresenter.pdfToWord(mSelectPath);
        }else if(mFrom == R.id.word_to_pdf){
            mPresenter.wordToPdf(mSelectPath);
        }
    }

    private void startVipActivity(boolean openFromDialog, String from){
        isOpenVipFromDialog = openFromDialog;
        VipActivity.start(mVipLauncher, getAttachActivity(), from);
    }

    /**
     * Coming back with OK converts. Coming back without OK also converts if that VIP screen was
     * opened from the discount dialog; otherwise the discount dialog is offered before going
     * further.
     */
    private void backFromVip(ActivityResult result){
        if(result.getResultCode() == Activity.RESULT_OK){
            doDocConvert();
        }else if(isOpenVipFromDialog){
            doDocConvert();
        }else {
            showVipDiscountDialog();
        }
    }

    private void showVipDiscountDialog(){
        VipDiscountDialog discountDialog = new VipDiscountDialog(getAttachActivity(), UserBean.getInstance().getVipDiscountInfo());
        // Tapping tv_open dismisses the dialog and reopens the VIP screen flagged as opened from
        // the dialog; any other action view converts straight away without dismissing here.
        discountDialog.setOnActionClickListener((dia, v) -> {
            if(v.getId() == R.id.tv_open){
                dia.dismiss();
                startVipActivity(true, "redpackage_alert");
            }else {
                doDocConvert();
            }
        });
        discountDialog.show();
    }

    @Override
    public void pdfToWordSuccess(String resultPath) {
        mResultPath = resultPath;
        mBinding.viewSelect.setClickable(false);
        mBinding.ivSelect.setImageResource(R.drawable.image_word);
        mBinding.tvSelect.setText(resultPath.substring(resultPath.lastIndexOf("/") + 1));
        mBinding.tvNegative.setVisibility(View.GONE);
        mBinding.tvPositive.setText(R.string.save);
    }

    @Override
    public void wordToPdfSuccess(String resultPath) {
        mResultPath = resultPath;
        mBinding.viewSelect.setClickable(false);
        mBinding.ivSelect.setImageResource(R.drawable.image_pdf);
        mBinding.tvSelect.setText(resultPath.substring(resultPath.lastIndexOf("/") + 1));
        mBinding.tvNegative.setVisibility(View.GONE);
        mBinding.tvPositive.setText(R.string.save);
    }

    private void startSave(){
        // A second save only reports the earlier location instead of copying the file again.
        if(!TextUtils.isEmpty(mSavePath)){
            ToastUtil.showLongToast(StringUtil.format(R.string.save_success, mSavePath));
        }else {
            String savePath = null;
            if (mFrom == R.id.pdf_to_word) {
                savePath = MediaUtil.copyWordToDocument(mResultPath, true);
            } else if (mFrom == R.id.word_to_pdf) {
                savePath = MediaUtil.copyPdfToDocument(mResultPath, true);
            }
            Timber.d("save path: %s", savePath);
            // An empty or null path from the copy, including when mFrom matches neither id, is
            // reported as a failure. mSavePath stays unset, so the next tap tries again.
            if (!TextUtils.isEmpty(savePath)) {
                mSavePath = savePath;
                ToastUtil.showLongToast(StringUtil.format(R.string.save_success, mSavePath));
            } else {
                ToastUtil.showToast(R.string.save_failed);
            }
        }
    }

    @NonNull
    @Override
    protected ConvertPresenter createPresenter() {
        return new ConvertPresenter();
    }

    @NonNull
    @Override
    protected ActivityDocConvertBinding initBinding(LayoutInflater inflater) {
        return ActivityDocConvertBinding.inflate(inflater);
    }

    @NonNull
    @Override
    protected ConvertView createView() {
        return this;
    }
}
