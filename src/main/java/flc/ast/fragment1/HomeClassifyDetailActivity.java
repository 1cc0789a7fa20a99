/*
 * Shows a paged list of resources for one tag, named by the title and hashid extras. mMap holds
 * the request parameters, and mPage is the page to ask for. Pull-to-refresh resets mPage to 1, and
 * load-more moves it forward. requestData writes the page into the map and either replaces the
 * list (page 1) or appends to it. A failed later page is rolled back so it can be requested again.
 * Tapping an item opens its read URL in BaseWebviewActivity.
 */
package flc.ast.fragment1;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityHomeDetailBinding;
import flc.ast.fragment2.PortaitAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcxsk.buhe.xvfd.R;

import stark.common.api.StkApi;
import stark.common.api.StkApiRet;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.bean.StkResourceBean;

public class HomeClassifyDetailActivity extends BaseAc<ActivityHomeDetailBinding> {

    public PortaitAdapter mAdapter;
    /**
     * Shared by every request; only its page entry changes after initData.
     */
    public Map<String, Object> mMap;
    /**
     * The 1-based page for the next request. It is stepped forward before a load-more request and
     * stepped back after that request fails.
     */
    public int mPage = 1;
    /**
     * Sent as pageSize, and also used to decide whether more pages may exist.
     */
    public int mPageSize = 10;

    @Override
    public int onCreate() {
        return R.layout.activity_home_detail;
    }

    @Override
    public void initData() {
        mDataBinding.tvTitle.setText(getIntent().getStringExtra("title"));
        mMap = new HashMap<>();
        mMap.put("hashid", getIntent().getStringExtra("hashid"));
        mMap.put("page", mPage);
        mMap.put("pageSize", mPageSize);
        // The reply callback uses mAdapter. It is handled through the main-thread scheduler after
        // initData has created the adapter.
        requestData();

        mAdapter = new PortaitAdapter();
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mDataBinding.rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mDataBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the reply replace the list instead of appending to
                // it.
                mPage = 1;
                requestData();
            }
        });
        // Load-more does not trigger when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
    }

    public OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            // A page is requested only when every page so far came back full. For example, moving
            // to page 3 with size 10 needs at least 20 items; with fewer, nothing is asked.
            if (mAdapter.getData().size() >= mPage * mPageSize) {
                ++mPage;
                requestData();
            }
        }
    };

    private void requestData() {
        // The page is written into the shared map on each call, because refresh and load-more
        // change mPage between calls.
        mMap.put("page", mPage);
        StkApi.getInstance().getTagResourceList(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StkApiRet<List<StkResourceBean>>>() {
                    @Override
                    public void accept(StkApiRet<List<StkResourceBean>> responseBody) {
                        if (responseBody.code == 0) {
                            // Page 1 replaces the whole list, so a refresh drops old items; later
                            // pages append.
                            if (mPage == 1) {
                                mAdapter.setList(responseBody.data);
                            } else {
                                mAdapter.addData(responseBody.data);
                            }
                            // A short page such as 7 of 10 ends load-more, and a full page leaves
                            // it open for the next request.
                            if (responseBody.data.size() < mPageSize) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else if (mPage > 1) {
                            --mPage;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        // The refresh spinner stops whatever the reply was.
                        mDataBinding.refreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the refresh indicator stops and a toast is shown. A failed
                        // later page is given back, so load-more can ask for it again.
                        mDataBinding.refreshLayout.setRefreshing(false);
                        ToastUtils.showShort("网络解析异常");
                        if (mPage > 1) {
                            --mPage;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(view -> finish());
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter == mAdapter) {
            // Opens the tapped resource's read_url, titled with its tag name.
            BaseWebviewActivity.open(mContext, mAdapter.getItem(position).getRead_url(), mAdapter.getItem(position).getTag_name());
        }
    }
}
