/*
 * Lists documents of the type chosen by the launch extra, lets the user filter them by keyword or
 * pick one through the system document picker, and returns the chosen path. Searches go through
 * the presenter, which answers via searchDocSuccess or searchDocFailed. Keystrokes are debounced
 * through a main-looper Handler before each search. However a document is chosen, selectedDoc
 * finishes with RESULT_OK and the path under SELECT_PATH, which DocConvertActivity reads in
 * backFromSelect.
 */
package com.teldavex.smxzs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.doc.DocBean;
import com.teldavex.core.doc.DocType;
import com.teldavex.core.doc.DocUtil;
import com.teldavex.core.list.LinearDecoration;
import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.DateUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.databinding.ActivityDocSelectBinding;
import com.teldavex.smxzs.mvp.presenter.SelectPresenter;
import com.teldavex.smxzs.mvp.view.SelectView;

import java.util.ArrayList;
import java.util.List;

public class DocSelectActivity extends BaseActivity<ActivityDocSelectBinding, SelectView, SelectPresenter> implements SelectView {

    /**
     * Result extra key for the chosen file path, read by DocConvertActivity.
     */
    public static final String SELECT_PATH = "select_path";
    private int mFrom;
    private BaseQuickAdapter<DocBean, BaseViewHolder> mAdapter;
    private ActivityResultLauncher<String[]> mLauncher;
    private Handler mHandler;
    /**
     * Message code and delay for the debounced keyword search; 500 ms must pass with no new
     * keystroke before a search runs.
     */
    private static final int MSG_SEARCH = 1;
    private static final long DELAY_TIME = 500L;

    public static void start(Context context, int from){
        Intent intent = new Intent(context, DocSelectActivity.class);
        intent.putExtra(DocConvertActivity.FROM, from);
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
        initHeader();
        initRecyclerView();
    }

    private void setTitle(){
        mBinding.viewTitle.getRoot().setBackgroundColor(Color.WHITE);
        mBinding.viewTitle.ivBack.setOnClickListener(view -> finish());
        // Uses DocConvertActivity's key and the same PDF-to-Word default, so both screens agree on
        // the direction.
        mFrom = getIntent().getIntExtra(DocConvertActivity.FROM, R.id.pdf_to_word);
        if(mFrom == R.id.pdf_to_word){
            mBinding.viewTitle.tvTitle.setText(R.string.select_pdf_file);
        }else if(mFrom == R.id.word_to_pdf){
            mBinding.viewTitle.tvTitle.setText(R.string.select_word_file);
        }
    }

    private void initHeader(){
        mBinding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change restarts the debounce instead of searching at once.
                startSearchDocByKeyword(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.tvOpen.setOnClickListener(view -> startSelectDoc());
    }

    private void initRecyclerView(){
        mAdapter = new BaseQuickAdapter<DocBean, BaseViewHolder>(R.layout.item_common) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, DocBean docBean) {
                // Every row gets the icon of the source format, not a type detected from the file.
                if(mFrom == R.id.pdf_to_word) {
                    holder.setImageResource(R.id.iv_logo, R.drawable.image_pdf);
                }else if(mFrom == R.id.word_to_pdf) {
                    holder.setImageResource(R.id.iv_logo, R.drawable.image_word);
                }
                holder.setText(R.id.tv_title, docBean.getName());
                // The create time is multiplied by 1000L, so the product is computed as a long and
                // cannot overflow int, then formatted down to the minute; the size goes through
                // formatSize.
                holder.setText(R.id.tv_desc, StringUtil.format(R.string.date_and_size_format,
                        DateUtil.timestamp2String(docBean.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm"),
                        StringUtil.formatSize(docBean.getSize())));
            }
        };
        // Tapping a row returns that row's path at once and ends this screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> selectedDoc(mAdapter.getItem(position).getPath()));
        mBinding.rvContent.addItemDecoration(new LinearDecoration(Color.WHITE, UIUtil.dip2Px(10), RecyclerView.VERTICAL, false, true));
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.rvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // OpenDocument returns a content Uri, which DocUtil turns into a file path; if that gives
        // an empty path it is ignored and the screen stays open.
        mLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
            String path = DocUtil.getPathFromUri(uri);
            if(!TextUtils.isEmpty(path)){
                selectedDoc(path);
            }
        });
        // Bound to the main looper, so a search started from the delayed message runs on the UI
        // thread, just as a direct call does.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what == MSG_SEARCH){
                    startSearchDoc((String) msg.obj);
                }
            }
        };
        // Initial unfiltered listing; it reads mFrom, so it relies on setTitle having already read
        // the extra.
        startSearchDoc("");
    }

    private void startSearchDoc(String keyword){
        // txt is only a fallback for an unmatched mFrom; the two known ids select pdf or word.
        DocType docType = DocType.txt;
        if(mFrom == R.id.pdf_to_word) {
            docType = DocType.pdf;
        }else if(mFrom == R.id.word_to_pdf) {
            docType = DocType.word;
        }
        mPresenter.searchDoc(docType, keyword);
    }

    // Debounces keyword input so the search only runs after typing pauses
    private void startSearchDocByKeyword(String keyword){
        // Dropping the pending search means only the latest text is searched: typing a, b and c
        // quickly cancels the searches for a and ab, and only abc runs, 500 ms after the last key.
        if(mHandler.hasMessages(MSG_SEARCH)){
            mHandler.removeMessages(MSG_SEARCH);
        }
        // The keyword travels as msg.obj and is cast back to String in handleMessage.
        Message message = mHandler.obtainMessage(MSG_SEARCH, keyword);
        mHandler.sendMessageDelayed(message, DELAY_TIME);
    }

    @Override
    public void searchDocSuccess(List<DocBean> docList) {
        if(CollectionUtil.isEmpty(docList)){
            mBinding.elEmpty.empty(R.drawable.image_no_data, UIUtil.getString(R.string.no_data));
        }else {
            mBinding.elEmpty.hide();
            mAdapter.setNewInstance(docList);
        }
    }

    @Override
    public void searchDocFailed() {
        mBinding.elEmpty.empty(R.drawable.image_no_data, UIUtil.getString(R.string.no_data));
    }

    private void startSelectDoc(){
        List<String> extraList = new ArrayList<>();
        if(mFrom == R.id.pdf_to_word) {
            // The picker is limited to PDF, or to both the older .doc and the .docx Word MIME
            // types; an unmatched mFrom passes an empty array.
            extraList.add("application/pdf");
        }else if(mFrom == R.id.word_to_pdf) {
            extraList.add("application/msword");
            extraList.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        }
        mLauncher.launch(extraList.toArray(new String[0]));
    }

    /**
     * Sets RESULT_OK with the path and closes, so the caller's launcher callback receives the
     * selection.
     */
    private void selectedDoc(String selectPath){
        Intent intent = new Intent();
        intent.putExtra(SELECT_PATH, selectPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @NonNull
    @Override
    protected SelectPresenter createPresenter() {
        return new SelectPresenter();
    }

    @NonNull
    @Override
    protected ActivityDocSelectBinding initBinding(LayoutInflater inflater) {
        return ActivityDocSelectBinding.inflate(inflater);
    }

    @NonNull
    @Override
    protected SelectView createView() {
        return this;
    }
}
