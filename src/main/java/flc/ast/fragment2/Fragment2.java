/*
 * Shows a banner image, a horizontal list and a vertical list, and each list pages through
 * getTagResourceList on its own. Each list has its own query map with a fixed hashid, its own page
 * counter at 8 items per page, its own load-more listener and its own request method. The two
 * request methods share the same paging logic. Only the vertical one stops the refresh spinner and
 * shows a toast on failure. Pull-to-refresh reloads only the vertical list, and taps on either
 * list open the item's read URL in a web view.
 */
package flc.ast.fragment2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import flc.ast.databinding.Fragment2Binding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import qcxsk.buhe.xvfd.R;

import stark.common.api.StkApi;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.LogUtil;

public class Fragment2 extends BaseNoModelFragment<Fragment2Binding> {

    public LandscapeAdapter mLandscapeAdapter;
    public PortaitAdapter mPortaitAdapter;
    public Map<String, Object> mMapLan;
    public Map<String, Object> mMapPor;
    /**
     * One-based page counters. Each is raised by its own list's load-more listener and lowered
     * again when that page fails, and the two lists never share a counter.
     */
    public int mLandscapePage = 1;
    public int mLandscapePageSize = 8;
    public int mPortaitPage = 1;
    public int mPortaitPageSize = 8;

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_2;
    }

    @Override
    public void initView() {
        // Glide loads the banner from a fixed remote image into ivBanner.
        Glide.with(mDataBinding.ivBanner).load("https://static.images.example/resource/pic/o6vqerq672q3XnEmB2LE.jpg").into(mDataBinding.ivBanner);
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.eventContainer);
    }

    @Override
    public void initData() {
        mMapLan = new HashMap<>();
        // The two maps differ only in their fixed hashid, which is what separates the two requests
        // sent to getTagResourceList.
        mMapLan.put("hashid", "SQ6HGTdirrx");
        mMapLan.put("page", mLandscapePage);
        mMapLan.put("pageSize", mLandscapePageSize);

        mMapPor = new HashMap<>();
        mMapPor.put("hashid", "2dJtRcsBoiC");
        mMapPor.put("page", mPortaitPage);
        mMapPor.put("pageSize", mPortaitPageSize);

        mLandscapeAdapter = new LandscapeAdapter();
        mDataBinding.rvLandscape.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvLandscape.setAdapter(mLandscapeAdapter);
        requestLandscapeData();

        mPortaitAdapter = new PortaitAdapter();
        mDataBinding.rvPortait.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDataBinding.rvPortait.setAdapter(mPortaitAdapter);
        requestPortaitData();

        mLandscapeAdapter.setOnItemClickListener(this);
        mPortaitAdapter.setOnItemClickListener(this);
        mDataBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the vertical list restarts at page 1. The horizontal list keeps its items
                // and its counter when the user refreshes.
                mPortaitPage = 1;
                requestPortaitData();
            }
        });
        // Each adapter's load-more module gets its own listener, and neither fires while its list
        // does not fill a full page.
        mPortaitAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mPortaitAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);
        mLandscapeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mLandscapeAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListenerLan);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Both lists share this callback, so an identity check sends the tap to the adapter that
        // raised it.
        if (adapter == mLandscapeAdapter) {
            BaseWebviewActivity.open(mContext, mLandscapeAdapter.getItem(position).getRead_url(), mLandscapeAdapter.getItem(position).getTag_name());
        }
        else if (adapter == mPortaitAdapter) {
            BaseWebviewActivity.open(mContext, mPortaitAdapter.getItem(position).getRead_url(), mPortaitAdapter.getItem(position).getTag_name());
        }
    }

    public OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPortaitAdapter.getLoadMoreModule().setEnableLoadMore(true);
            // The next vertical page is fetched only if every loaded page was full. With 8 per
            // page, 16 items on page 2 pass 16 >= 16 and page 3 is fetched, while 13 items send
            // nothing.
            if (mPortaitAdapter.getData().size() >= mPortaitPageSize * mPortaitPage) {
                mPortaitPage++;
                requestPortaitData();
            }
        }
    };

    public OnLoadMoreListener mOnLoadMoreListenerLan = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mLandscapeAdapter.getLoadMoreModule().setEnableLoadMore(true);
            // The horizontal row follows the same rule with its own counter, so 8 items on page 1
            // fetch page 2.
            if (mLandscapeAdapter.getData().size() >= mLandscapePageSize * mLandscapePage) {
                mLandscapePage++;
                requestLandscapeData();
            }
        }
    };

    private void requestLandscapeData() {
        // The page entry is rewritten on each call because the map is built once in initData and
        // reused.
        mMapLan.put("page", mLandscapePage);
        StkApi.getInstance()
            .getTagResourceList(mMapLan)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(dt -> {
                if (dt.code == 0) {
                    // Page 1 replaces the row's items, and higher pages append.
                    if (mLandscapePage == 1) {
                        mLandscapeAdapter.setList(dt.data);
                    }
                    else {
                        mLandscapeAdapter.addData(dt.data);
                    }
                    // Fewer than 8 items ends load-more. A full page leaves it ready for the next
                    // scroll.
                    if (dt.data.size() < mLandscapePageSize) {
                        mLandscapeAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    else {
                        mLandscapeAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
                else if (mLandscapePage > 1) {
                    mLandscapePage--;
                    mLandscapeAdapter.getLoadMoreModule().loadMoreFail();
                }
            }, t -> {
                // Horizontal failures are logged, not toasted. The refresh spinner and the toast
                // belong to the vertical list. A failed later page is given back, so load-more can
                // ask for it again.
                LogUtil.e("updateOrderDeliveryStatus Error" + t.toString() + "\n");
                if (mLandscapePage > 1) {
                    mLandscapePage--;
                    mLandscapeAdapter.getLoadMoreModule().loadMoreFail();
                }
            });
    }

    private void requestPortaitData() {
        mMapPor.put("page", mPortaitPage);
        StkApi.getInstance()
            .getTagResourceList(mMapPor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(dt -> {
                if (dt.code == 0) {
                    // The vertical list is handled the same way, with mPortaitPage deciding
                    // whether to replace or append.
                    if (mPortaitPage == 1) {
                        mPortaitAdapter.setList(dt.data);
                    }
                    else {
                        mPortaitAdapter.addData(dt.data);
                    }
                    if (dt.data.size() < mPortaitPageSize) {
                        mPortaitAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    else {
                        mPortaitAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
                else if (mPortaitPage > 1) {
                    mPortaitPage--;
                    mPortaitAdapter.getLoadMoreModule().loadMoreFail();
                }

                // The refresh listener calls only this method, so the spinner is ended here for
                // every response, whether it succeeded or carried an error code.
                mDataBinding.refreshLayout.setRefreshing(false);
            }, t -> {
                mDataBinding.refreshLayout.setRefreshing(false);
                ToastUtils.showShort("网络解析异常");
                // When page 1 fails, the only effect is the stopped spinner and the toast. The
                // list keeps the items it already had.
                if (mPortaitPage > 1) {
                    mPortaitPage--;
                    mPortaitAdapter.getLoadMoreModule().loadMoreFail();
                }
            });
    }
}
