/*
 * Edits one named format: a name plus a list of text entries, shown as editable rows in a
 * FormatItemAdapter. The caller picks the mode through the static sClassifyBean before starting
 * the screen: a bean means edit, and null means create with one blank row. Saving collects the
 * non-blank rows and checks that there are 2 to 8 of them. When editing, it replaces the old bean
 * in ClassifyManager; it then adds the new one and closes. The add button caps rows at 8, and the
 * delete icon is blocked when exactly two rows remain.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.databinding.ActivityFormatManagerBinding;

import flc.ast.BaseAc;
import flc.ast.bean.ClassifyBean;

import adapter.FormatItemAdapter;

import java.util.ArrayList;
import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.utils.FastClickUtil;

import manager.ClassifyManager;

public class FormatManagerActivity extends BaseAc<ActivityFormatManagerBinding> {

    /**
     * Handoff from the launching screen, read in initData. Being static, it stays set after this
     * screen closes, so callers assign it (or null) each time before starting this activity.
     */
    public static ClassifyBean sClassifyBean;

    private FormatItemAdapter mItemAdapter;
    /**
     * Scratch list reused by both save and delete; each clears it before refilling it from the
     * adapter rows.
     */
    private List<String> mTextList;
    /**
     * Upper bound checked when adding a row and again when saving.
     */
    private int MAX_NUM_COUNT = 8;
    /**
     * Lower bound checked when saving; a delete is refused when the row count equals it.
     */
    private int MIN_NUM_COUNT = 2;
    /**
     * Selected flag carried over from the bean being edited so the replacement keeps it; a new
     * format starts unselected.
     */
    private boolean mHasSelect;

    @Override
    public int onCreate() {
        return R.layout.activity_format_manager;
    }

    @Override
    public void initView() {
        mTextList = new ArrayList<>();
        // flBack and ivAdd are handled in onClick; ivSave is not matched there, so it falls to
        // super.onClick, and its work sits in onClickCallback.
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.ivAdd.setOnClickListener(this);
        mDataBinding.ivSave.setOnClickListener(this);
        mDataBinding.rvItems.setLayoutManager(new LinearLayoutManager(mContext));
        mItemAdapter = new FormatItemAdapter();
        mDataBinding.rvItems.setAdapter(mItemAdapter);
        // Item clicks and child clicks share onItemClickCallback; only the ivDelete child id is
        // acted on there.
        mItemAdapter.setOnItemClickListener(this);
        mItemAdapter.addChildClickViewIds(R.id.ivDelete);
        mItemAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        if (sClassifyBean != null) {
            mDataBinding.tvTitle.setText(R.string.edit_format_title);
            mDataBinding.etName.setText(sClassifyBean.getClassifyName());
            mItemAdapter.setList(sClassifyBean.getClassifyList());
            mHasSelect = sClassifyBean.isSelected();
        } else {
            mDataBinding.tvTitle.setText(R.string.new_format_title);
            mItemAdapter.addData("");
            mHasSelect = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.flBack:
                onBackPressed();
                break;
            case R.id.ivAdd:
                // Counts rows with blank ones included, so eight empty rows also hit the limit.
                if (mItemAdapter.getData().size() < MAX_NUM_COUNT) {
                    mItemAdapter.addData("");
                } else {
                    ToastUtils.showShort(R.string.max_eig_hint);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivSave) {
            if (TextUtils.isEmpty(mDataBinding.etName.getText().toString())) {
                ToastUtils.showShort(R.string.please_input_classify_name_hint);
                return;
            }
            // An adapter with no rows at all gets its own hint, separate from the too-few check
            // below.
            if (!CollectionUtils.isEmpty(mItemAdapter.getData())) {
                mTextList.clear();
                for (int i = 0; i < mItemAdapter.getData().size(); i++) {
                    // Texts are read from the adapter's list, which keeps what each row holds.
                    // Empty rows are dropped, so three rows with one left blank save two entries.
                    String content = mItemAdapter.getItem(i);
                    if (!TextUtils.isEmpty(content)) {
                        mTextList.add(content);
                    }
                }

                // A single filled row among any number of blanks yields one entry and gets
                // hint_least_2.
                if (mTextList.size() >= MIN_NUM_COUNT && mTextList.size() <= MAX_NUM_COUNT) {
                    if (sClassifyBean != null) {
                        // When editing, the old bean is removed and a new one added, rather than
                        // changing the old one in place.
                        ClassifyManager.getInstance().del(sClassifyBean);
                    }
                    // The name is stored as typed, without trimming.
                    ClassifyBean classifyBean = new ClassifyBean(mDataBinding.etName.getText().toString(), mTextList);
                    classifyBean.setSelected(mHasSelect);
                    ClassifyManager.getInstance().add(classifyBean);
                    onBackPressed();
                } else {
                    if (mTextList.size() < MIN_NUM_COUNT) {
                        ToastUtils.showShort(R.string.hint_least_2);
                    }
                    if (mTextList.size() > MAX_NUM_COUNT) {
                        ToastUtils.showShort(R.string.hint_eigh_text);
                    }
                }
            } else {
                ToastUtils.showShort(R.string.no_write_choose_hint);
            }
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.ivDelete) {
            // With exactly two rows the delete is refused; any other count, one row included,
            // allows it.
            if (mItemAdapter.getData().size() != MIN_NUM_COUNT) {
                mTextList.clear();
                for (int i = 0; i < mItemAdapter.getData().size(); i++) {
                    if (i != position) {
                        // The remaining rows are trimmed and blanks dropped, so for rows "a", " ",
                        // "b" with "b" deleted, only ["a"] is left.
                        String content = mItemAdapter.getItem(i).trim();
                        if (!TextUtils.isEmpty(content)) {
                            mTextList.add(content);
                        }
                    }
                }
                mItemAdapter.remove(position);
                // setList replaces the whole adapter data with the rebuilt list, so the rows
                // displayed are the trimmed, non-blank survivors.
                mItemAdapter.setList(mTextList);
            } else {
                ToastUtils.showShort(R.string.least_two_choose_hint);
            }
        }
    }
}
