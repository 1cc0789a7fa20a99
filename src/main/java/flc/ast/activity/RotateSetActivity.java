/*
 * Lists the saved formats from ClassifyManager and lets the user choose the selected one, add a
 * format, or edit or delete one. Add and edit open FormatManagerActivity after setting its static
 * sClassifyBean (null for add), and onResume reloads the list so the result shows on return.
 * Selection changes and deletes are persisted the same way: ClassifyManager is cleared and each
 * adapter item re-added in order, then getFormatData reloads and finds the selected index.
 */
package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import adapter.ClassifyAdapter;

import flc.ast.databinding.ActivityRotateSetBinding;

import flc.ast.BaseAc;
import flc.ast.bean.ClassifyBean;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;

import manager.ClassifyManager;

public class RotateSetActivity extends BaseAc<ActivityRotateSetBinding> {

    private ClassifyAdapter mClassifyAdapter;
    /**
     * Index of the selected format in the adapter; that item is unselected before a new tap is
     * applied.
     */
    private int mCurrentIndex;

    @Override
    public int onCreate() {
        return R.layout.activity_rotate_set;
    }

    @Override
    public void initView() {
        mDataBinding.rvClassify.setLayoutManager(new LinearLayoutManager(mContext));
        mClassifyAdapter = new ClassifyAdapter();
        mDataBinding.rvClassify.setAdapter(mClassifyAdapter);
        mClassifyAdapter.setOnItemClickListener(this);
        mClassifyAdapter.addChildClickViewIds(R.id.ivEdit, R.id.ivDelete);
        mClassifyAdapter.setOnItemChildClickListener(this);
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.ivAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * With an empty store nothing is reloaded, and mCurrentIndex keeps its value. If several beans
     * are marked selected, the loop keeps the last one; if none are, index 0 is used even though
     * that bean is not marked.
     */
    private void getFormatData() {
        if (!CollectionUtils.isEmpty(ClassifyManager.getInstance().getCollectList())) {
            mClassifyAdapter.setList(ClassifyManager.getInstance().getCollectList());
            boolean hasSelected = false;
            for (int i = 0; i < ClassifyManager.getInstance().getCollectList().size(); i++) {
                if (ClassifyManager.getInstance().getCollectList().get(i).isSelected()) {
                    mCurrentIndex = i;
                    hasSelected = true;
                }
            }
            if (!hasSelected) {
                mCurrentIndex = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, not in initData, picks up formats saved or replaced in
        // FormatManagerActivity once it closes.
        getFormatData();
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.flBack) {
            onBackPressed();
        } else if (id == R.id.ivAdd) {
            // Cleared so the editor opens in create mode rather than reusing the last edited bean.
            FormatManagerActivity.sClassifyBean = null;
            startActivity(FormatManagerActivity.class);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.ivEdit) {
            FormatManagerActivity.sClassifyBean = mClassifyAdapter.getItem(position);
            startActivity(FormatManagerActivity.class);
        } else if (view.getId() == R.id.ivDelete) {
            // The last remaining format cannot be deleted, which also ensures an item 1 exists for
            // the branch in onConfirm.
            if (ClassifyManager.getInstance().getCollectList().size() == 1) {
                ToastUtils.showShort(R.string.least_one_data);
            } else {
                DialogUtil.asConfirm(mContext, getString(R.string.prompt_hint), getString(R.string.delete_format_hint), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //首先查看选择的列表是哪一个 - 分两种情况 一种是被选中  另一种是没有被选中的
                        if (mClassifyAdapter.getItem(position).isSelected() && position != 0) {
                            //本身就是被选中状态 删除后只需要把第一项置为选中状态
                            mClassifyAdapter.getItem(0).setSelected(true);
                        } else if (mClassifyAdapter.getItem(position).isSelected()) {
                            // Here the deleted item is the selected first one, so the second takes
                            // over and becomes index 0 after removal. For example, with three
                            // formats and item 0 selected, deleting item 0 leaves the old item 1
                            // first and selected.
                            mClassifyAdapter.getItem(1).setSelected(true);
                        }
                        mClassifyAdapter.remove(position);
                        // The store is rewritten from the adapter so it holds exactly the
                        // remaining rows in display order.
                        ClassifyManager.getInstance().delAll();
                        for (ClassifyBean bean : mClassifyAdapter.getData()) {
                            ClassifyManager.getInstance().add(bean);
                        }
                        getFormatData();
                    }
                }).show();
            }
        } else {
            //点其它区域时 直接置为选中
            mClassifyAdapter.getItem(mCurrentIndex).setSelected(false);
            // For example, with item 2 selected, tapping item 0 clears item 2, marks item 0 and
            // sets mCurrentIndex to 0; tapping the selected row just marks it again.
            mClassifyAdapter.getItem(position).setSelected(true);
            mCurrentIndex = position;
            mClassifyAdapter.notifyDataSetChanged();

            // The new flags reach the store by rewriting it from the adapter list.
            ClassifyManager.getInstance().delAll();
            for (ClassifyBean bean : mClassifyAdapter.getData()) {
                ClassifyManager.getInstance().add(bean);
            }
            getFormatData();
        }
    }
}
