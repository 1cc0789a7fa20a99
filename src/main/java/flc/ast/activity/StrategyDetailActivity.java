package flc.ast.activity;

import android.view.View;

import androidx.activity.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import c5.RefreshLayoutHandle;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import flc.ast.databinding.ActivityStrategyDetailBinding;

import f5.RefreshHeaderView;

import flc.ast.BaseAc;

import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RandomUtil;
import stark.common.bean.StkResBean;

import y2.BaseRecyclerAdapter;

import d6.StrategyDetailAdapter;
import d5.RefreshStatus;
import e5.RefreshFooterView;
import b5.RefreshAnimRunnable;
import i5.RefreshListener;
import x8.ResultCallback;

/**
 * Lists resources for one tag. sTitle and sUrl are static and must be set before this screen
 * starts.
 */
public class StrategyDetailActivity extends BaseAc<ActivityStrategyDetailBinding> {

    public static String sTitle;
    public static String sUrl;

    private StrategyDetailAdapter mDetailAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_strategy_detail;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.eventContainer);
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.titleText.setText(sTitle);
        mDetailAdapter = new StrategyDetailAdapter();
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.recyclerView.setAdapter(mDetailAdapter);
        mDetailAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.refreshLayout.r(new RefreshHeaderView(mContext));
        mDataBinding.refreshLayout.q(new RefreshFooterView(mContext));
        mDataBinding.refreshLayout.c0 = new RefreshListener() {

            @Override
            public void onPullRefresh(RefreshLayoutHandle refreshlayout) {

                getDetailListData();
                // getDetailListData only starts a request, so finishing here does not wait for its
                // result. After 120 ms the delay is 180. It is clamped to 0..300 and shifted left
                // 16 bits before being passed.
                SmartRefreshLayout refreshLayout = mDataBinding.refreshLayout;
                //结束刷新，距开始刷新至少 300 毫秒
                refreshLayout.i(Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - refreshLayout.A0)), 300) << 16,
                        true, Boolean.FALSE);
            }
        };
        //自动刷新
        SmartRefreshLayout refreshLayout = mDataBinding.refreshLayout;
        int delay;
        // No delay when D0 is set, otherwise 400 ms.
        if (refreshLayout.D0) {
            delay = 0;
        } else {
            delay = 400;
        }
        int duration = refreshLayout.f;
        // For example, o0 = 2 gives 1.5.
        float maxDragRatio = refreshLayout.o0 / 2.0F + 0.5F;
        int headerHeight = refreshLayout.i0;
        // Header height cancels out, so this equals maxDragRatio. A height of 0 avoids division by
        // zero and yields 0.
        float dragRate = maxDragRatio * headerHeight * 1.0F / (headerHeight == 0 ? 1 : headerHeight);
        // Auto-refresh starts only from status None and when k(A) holds.
        if (refreshLayout.y0 == RefreshStatus.None && refreshLayout.k(refreshLayout.A)) {
            RefreshAnimRunnable runnable = new RefreshAnimRunnable(refreshLayout, dragRate, duration, false);
            refreshLayout.setViceState(RefreshStatus.Refreshing);
            if (delay > 0) {
                refreshLayout.w0.postDelayed(runnable, delay);
            } else {
                runnable.run();
            }
        }
    }

    private void getDetailListData() {
        // Page 1 with a page size of 10.
        StkResApi.getTagResourceList(this, sUrl, StkResApi.createParamMap(1, 10), new ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean success, String msg, List<StkResBean> list) {
                // On failure the list and visibility keep their previous state.
                if (success) {
                    if (m_2.g(list)) {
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
    public void onItemClickCallback(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        // The item's url opens in a web view, with its name as the title.
        BaseWebviewActivity.open(mContext, mDetailAdapter.getItem(position).getUrl(), mDetailAdapter.getItem(position).getName());
    }
}
