/*
 * Shows the user's saved resources from CollectManager in a RecommendAdapter list, and switches to
 * an empty-state view when there are none. Tapping a row's collect icon removes that entry, and
 * the clear button removes all of them after a confirmation dialog. Tapping elsewhere on a row
 * opens its url in a web view. Each change to the collection is followed by getCollectData, which
 * rereads the manager so the list and the empty view match it.
 */
package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import flc.ast.databinding.ActivityMyCollectBinding;

import flc.ast.BaseAc;
import flc.ast.adapter.RecommendAdapter;

import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.bean.StkResBean;

import manager.CollectManager;

public class MyCollectActivity extends BaseAc<ActivityMyCollectBinding> {

    private RecommendAdapter mRecommendAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.vStatusBar);
        mDataBinding.rvCollect.setLayoutManager(new LinearLayoutManager(mContext));
        mRecommendAdapter = new RecommendAdapter();
        mDataBinding.rvCollect.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setOnItemClickListener(this);
        mRecommendAdapter.addChildClickViewIds(R.id.ivCollect);
        mRecommendAdapter.setOnItemChildClickListener(this);
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.ivClear.setOnClickListener(this);
    }

    /**
     * Reloads from CollectManager. When the list is empty, the adapter keeps its old rows, but the
     * RecyclerView is hidden, so nothing stale shows.
     */
    private void getCollectData() {
        List<StkResBean> collectAll = CollectManager.getInstance().getCollectList();
        if (!CollectionUtils.isEmpty(collectAll)) {
            mDataBinding.rvCollect.setVisibility(View.VISIBLE);
            mDataBinding.llEmpty.setVisibility(View.GONE);
            mRecommendAdapter.setList(collectAll);
        } else {
            mDataBinding.rvCollect.setVisibility(View.GONE);
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Runs once at setup; the other reloads in this class come from its own delete and clear
        // actions.
        getCollectData();
    }

    @Override
    public void onClick(View view) {
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.flBack:
                    onBackPressed();
                    break;
                case R.id.ivClear:
                    // Clearing needs confirmation; delAll and the reload run only inside
                    // onConfirm.
                    DialogUtil.asConfirm(mContext, getString(R.string.prompt_hint), getString(R.string.clear_collect_hint), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            CollectManager.getInstance().delAll();
                            getCollectData();
                        }
                    }).show();
                    break;
                default:
                    super.onClick(view);
                    break;
            }
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Item clicks and ivCollect child clicks both arrive here and are told apart by the
        // clicked view's id.
        if (view.getId() == R.id.ivCollect) {
            // Every entry on this screen is collected, so the icon only removes; the row
            // disappears after the reload.
            CollectManager.getInstance().del(mRecommendAdapter.getItem(position));
            getCollectData();
        } else {
            BaseWebviewActivity.open(mContext, mRecommendAdapter.getItem(position).getUrl(), mRecommendAdapter.getItem(position).getName());
        }
    }
}
