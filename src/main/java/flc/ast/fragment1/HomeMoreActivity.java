/*
 * Shows a paged two-column grid of tag resources picked by the "hashid" intent extra, under the
 * title taken from the "title" extra. initData builds one query map, sends the first request, and
 * hooks pull-to-refresh and load-more to requestData. requestData copies mPage into the map's
 * "page" entry before each call. Responses are handled on the main thread: page 1 replaces the
 * adapter's list, later pages are appended, and a page shorter than mPageSize ends load-more.
 * Tapping an item opens its read URL in a web view.
 */
package flc.ast.fragment1;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityHomeDetailBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import qcxsk.buhe.xvfd.R;

import stark.common.api.StkApi;
import stark.common.basic.base.BaseWebviewActivity;

public class HomeMoreActivity extends BaseAc<ActivityHomeDetailBinding> {

    public HomeAdapter mAdapter;
    public Map<String, Object> mMap;
    public int mPage = 1;
    public int mPageSize = 10;

    @Override
    public int onCreate() {
        return R.layout.activity_home_detail;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(this::onBackClick);
    }

    @Override
    public void initData() {
        mDataBinding.tvTitle.setText(getIntent().getStringExtra("title"));
        mMap = new HashMap<>();
        mMap.put("hashid", getIntent().getStringExtra("hashid"));
        mMap.put("page", mPage);
        mMap.put("pageSize", mPageSize);
        // The first request goes out before mAdapter is built. Its result is posted through the
        // main-thread scheduler and runs after initData returns, so by then the adapter exists.
        requestData();

        mAdapter = new HomeAdapter();
        mDataBinding.rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mDataBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next response replaces the whole list instead
                // of appending to it.
                mPage = 1;
                requestData();
            }
        });
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter == mAdapter) {
            BaseWebviewActivity.open(mContext, mAdapter.getItem(position).getRead_url(), mAdapter.getItem(position).getTag_name());
        }
    }

    public OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            // The next page is asked for only when every page so far came back full. With 10 per
            // page on page 1, 10 items move to page 2. With 7 items, the end was already reached
            // and nothing is sent.
            if (mAdapter.getData().size() >= mPageSize * mPage) {
                mPage++;
                requestData();
            }
        }
    };

    private void requestData() {
        mMap.put("page", mPage);
        StkApi.getInstance()
            .getTagResourceList(mMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(dt -> {
                if (dt.code == 0) {
                    if (mPage == 1) {
                        mAdapter.setList(dt.data);
                    }
                    else {
                        mAdapter.addData(dt.data);
                    }
                    // A short page marks the end, so load-more stops firing. A full page leaves it
                    // open for the next scroll.
                    if (dt.data.size() < mPageSize) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
                else if (mPage > 1) {
                    mPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                // The spinner is stopped for every response, including the error-code case that
                // changes nothing else.
                mDataBinding.refreshLayout.setRefreshing(false);
            }, t -> {
                mDataBinding.refreshLayout.setRefreshing(false);
                ToastUtils.showShort("网络解析异常");
                // A failed later page is given back, so load-more can ask for it again.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            });
    }

    private void onBackClick(View view) {
        finish();
    }
}
