/*
 * Shows a list of resources fetched from StkResApi for the tag URL in sUrl, under the title in
 * sTitle. initData wires the pull-to-refresh layout and triggers an automatic refresh, whose
 * listener calls getDetailListData. Its callback switches between the list and the empty view and
 * fills DetailAdapter. Tapping an item opens its URL in BaseWebviewActivity.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import flc.ast.databinding.ActivityStrategyDetailBinding;

import flc.ast.BaseAc;
import flc.ast.adapter.DetailAdapter;

import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RandomUtil;
import stark.common.bean.StkResBean;

import x8.ResultCallback;

public class StrategyDetailActivity extends BaseAc<ActivityStrategyDetailBinding> {

    /**
     * Static inputs read in initView and on every refresh; they must be set before this activity
     * starts and keep their values after it closes.
     */
    public static String sTitle;
    public static String sUrl;

    private DetailAdapter mDetailAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_strategy_detail;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.eventContainer);
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.titleText.setText(sTitle);
        mDetailAdapter = new DetailAdapter();
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.recyclerView.setAdapter(mDetailAdapter);
        // Item clicks reach onItemClickCallback below, with the activity as listener.
        mDetailAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                getDetailListData();
                // getDetailListData only starts a request, so finishing here does not wait for its
                // result.
                //结束刷新，距开始刷新至少 300 毫秒
                refreshlayout.finishRefresh();
            }
        });
        //自动刷新
        mDataBinding.refreshLayout.autoRefresh();
    }

    private void getDetailListData() {
        // Requests page 1 with 10 items for sUrl; when success is false the callback does nothing,
        // so the list keeps what it showed before.
        StkResApi.getTagResourceList(this, sUrl, StkResApi.createParamMap(1, 10), new ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean success, String msg, List<StkResBean> list) {
                if (success) {
                    // A null or empty list hides the list and shows emptyView; otherwise the list
                    // passes through RandomUtil.randomGetItems with a count of 10 before replacing
                    // the adapter data.
                    if (CollectionUtils.isEmpty(list)) {
                        mDataBinding.recyclerView.setVisibility(View.GONE);
                        mDataBinding.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        mDataBinding.recyclerView.setVisibility(View.VISIBLE);
                        mDataBinding.emptyView.setVisibility(View.GONE);

                        List<StkResBean> items = RandomUtil.randomGetItems(list, 10, new StkResBean[0]);
                        mDetailAdapter.setList(items);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as too quick are dropped; flBack goes back and other
        // views go to BaseAc.
        if (!FastClickUtil.isFastClick()) {
            //点击事件
            if (v.getId() == R.id.flBack) {
                onBackPressed();
            } else {
                super.onClick(v);
            }
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // getItem is looked up twice for the same position, once for the URL and once for the
        // name.
        BaseWebviewActivity.open(mContext, mDetailAdapter.getItem(position).getUrl(), mDetailAdapter.getItem(position).getName());
    }
}
