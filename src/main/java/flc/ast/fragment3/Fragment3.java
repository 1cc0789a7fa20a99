/*
 * Shows a paged vertical list of video resources fetched from StkApi, with inline playback through
 * one GSYVideoHelper that the adapter also uses. initData must run first: it builds the request
 * map, the helper and its option builder, and the adapter, wires the scroll, refresh and load-more
 * listeners, then asks for page 1. mPage is shared state: refresh sets it to 1, load-more raises
 * it, and a failed later page lowers it again. onScrolled records the visible row range, and the
 * small-window quit callback reads it to decide whether to release the player. Share and favourite
 * taps are handled here, and favourites are kept as one list in SPUtil that the adapter reads when
 * binding rows.
 */
package flc.ast.fragment3;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callback.SampleVideoCallBack;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import flc.ast.databinding.Fragment3Binding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcxsk.buhe.xvfd.R;

import player.VideoPlayerManager;

import stark.common.api.StkApi;
import stark.common.api.StkApiRet;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.bean.StkResourceBean;

public class Fragment3 extends BaseNoModelFragment<Fragment3Binding> {

    /**
     * One player helper for the whole list; its play position and tag say which row, if any,
     * currently owns playback.
     */
    public GSYVideoHelper smallVideoHelper;
    public GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    public VideoFrgAdapter mAdapter;

    /**
     * Request parameters reused for every call; only the page entry changes, and requestVideoData
     * rewrites it before each request.
     */
    public Map<String, Object> mMap;

    /**
     * 1-based number of the last requested page; with mPageSize it also tells when the list has
     * reached the end.
     */
    public int mPage = 1;
    public int mPageSize = 8;


    /**
     * Written only in onScrolled, so both this and lastVisibleItem stay 0 until the list first
     * scrolls.
     */
    public int firstVisibleItem;

    public int lastVisibleItem;

    @Override
    public int onCreate() {
        return R.layout.fragment_3;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(),mDataBinding.container);
    }

    @Override
    public void initData() {
        mMap = new HashMap<>();
        mMap.put("hashid","0MTNzhDqNBi");
        mMap.put("page",mPage);
        mMap.put("pageSize",mPageSize);

        smallVideoHelper = new GSYVideoHelper(getActivity());
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        // The adapter receives this same builder, and PlayClickListener sets the title and URL on
        // it just before each start, so these options apply to every row.
        gsySmallVideoHelperBuilder.setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setVideoAllCallBack(new SampleVideoCallBack(0) {
                    @Override
                    public void onPrepared(String url, Object... objects) {

                        Debuger.printfLog("Duration " + smallVideoHelper.getGsyVideoPlayer().getDuration() + " CurrentPosition " + smallVideoHelper.getGsyVideoPlayer().getCurrentPositionWhenPlaying());
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {

                        // A negative play position means nothing is playing, so there is nothing
                        // to release.
                        if (smallVideoHelper.getPlayPosition() >= 0) {
                            // The tag check limits this to playback started from this adapter's
                            // rows.
                            if (smallVideoHelper.getPlayTAG().equals(VideoFrgAdapter.class.getSimpleName())) {
                                //当前播放的位置
                                int position = smallVideoHelper.getPlayPosition();
                                // When the small window closes while the playing row is off
                                // screen, no row can take the video back, so the player is
                                // released and the list rebound.
                                if (position < firstVisibleItem || position > lastVisibleItem) {
                                    //直接释放
                                    smallVideoHelper.releaseVideoPlayer();
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
        // The builder is attached before the adapter is created, so rows bound later already have
        // the options set.
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        mAdapter = new VideoFrgAdapter(smallVideoHelper,gsySmallVideoHelperBuilder);

        mDataBinding.rvVideo.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        mDataBinding.rvVideo.setAdapter(mAdapter);

        // Only taps on these two child ids reach onItemClickCallback.
        mAdapter.addChildClickViewIds(R.id.ivShare,R.id.ivFav);
        mAdapter.setOnItemChildClickListener(this);

        mDataBinding.rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // Example: rows 3 to 5 on screen and row 1 playing gives 1 < 3, so playback
                    // moves to a 150 dp square small window; scrolling row 1 back into range
                    // returns it to normal.
                    firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearManager.findLastVisibleItemPosition();
                    if (smallVideoHelper.getPlayPosition() >= 0) {
                        int position = smallVideoHelper.getPlayPosition();
                        if (smallVideoHelper.getPlayTAG().equals(VideoFrgAdapter.class.getSimpleName())) {
                            if (position < firstVisibleItem || position > lastVisibleItem) {
                                //播放项滑出可见区域时进入小窗口
                                if (!smallVideoHelper.isSmall()) {
                                    // Converts 150 dp to pixels for the small window's width and
                                    // height.
                                    int size = CommonUtil.dip2px(mContext, 150);
                                    smallVideoHelper.showSmallVideo(new Point(size, size), false, true);
                                }
                            } else {
                                if (smallVideoHelper.isSmall()) {
                                    //回到正常窗口
                                    smallVideoHelper.smallVideoToNormal();
                                }
                            }
                        }
                    }
                }
            }
        });

        mDataBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the response replace the list instead of appending to it.
                mPage = 1;
                requestVideoData();
            }
        });

        // Load-more is not triggered while the rows do not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(mOnLoadMoreListener);

        requestVideoData();
    }

    public OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);

            // A next page is asked for only when the current one came back full. Example: on page
            // 2 with page size 8 the list needs at least 16 items; with 12 nothing is requested.
            if(mAdapter.getData().size() >= mPage * mPageSize){
                mPage = mPage + 1;
                requestVideoData();
            }
        }
    };

    private void requestVideoData(){
        // The map is shared across calls, so the current page must be written in before every
        // request.
        mMap.put("page",mPage);
        StkApi.getInstance().getTagResourceList(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StkApiRet<List<StkResourceBean>>>() {
                    @Override
                    public void accept(StkApiRet<List<StkResourceBean>> listStkApiRet) throws Exception {
                        // Only code 0 counts as success. Any other code leaves the list unchanged and gives
                        // a later page back.
                        if(listStkApiRet.code == 0){
                            // Page 1 replaces the list and sets the background from the first
                            // item's thumbnail; an empty page leaves the old background.
                            if(mPage == 1){

                                //展示背景
                                if(listStkApiRet.data.size() > 0){
                                    Glide.with(mDataBinding.ivBg).load(listStkApiRet.data.get(0).getThumbnail_urls()).into(mDataBinding.ivBg);
                                }

                                mAdapter.setList(listStkApiRet.data);
                            }else {
                                mAdapter.addData(listStkApiRet.data);
                            }

                            // A short page, such as 5 items against 8, marks the end; a full page
                            // of 8 lets load-more ask again.
                            if(listStkApiRet.data.size() < mPageSize){
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }else if(mPage > 1){
                            mPage = mPage - 1;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        //获取数据结束，关闭刷新
                        mDataBinding.refreshLayout.setRefreshing(false);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //获取数据失败，关闭刷新
                        mDataBinding.refreshLayout.setRefreshing(false);
                        ToastUtils.showShort("网络解析异常");
                        // A failed later page is given back, so load-more can ask for it again.
                        if(mPage > 1){
                            mPage = mPage - 1;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }

                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the inline player and then every player VideoPlayerManager holds when the fragment
        // goes away.
        smallVideoHelper.releaseVideoPlayer();
        VideoPlayerManager.releaseAll();
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        if(view.getId() == R.id.ivShare){
            // Shares the row's read URL as plain text.
            IntentUtil.shareText(mContext,mAdapter.getItem(position).getRead_url());
        }else if(view.getId() == R.id.ivFav){
            StkResourceBean bean = mAdapter.getItem(position);
            // Favourites are kept as one stored list; when none has been saved yet the result is
            // null and an empty list is used.
            ArrayList<StkResourceBean> result = SPUtil.getObject(mContext, new TypeToken<List<StkResourceBean>>(){}.getType());
            if (result == null) {
                result = new ArrayList<>();
            }

            // Items are matched by id, so a favourite survives a reload of the page that returned
            // it.
            boolean findFlag = false;
            for (StkResourceBean resourceBean : result) {
                if (resourceBean.getId() == bean.getId()) {
                    findFlag = true;
                    break;
                }
            }

            // The tapped view is the ivFav button itself, and findViewById on a view returns that
            // view when its own id matches.
            ImageView ivFav = view.findViewById(R.id.ivFav);
            if (findFlag) {
                // The loop stops right after the removal, so the list is never iterated again once
                // it has changed.
                for (StkResourceBean resourceBean : result) {
                    if (resourceBean.getId() == bean.getId()) {
                        result.remove(resourceBean);
                        break;
                    }
                }
                // aaeje marks a row as not favourited and aaeiye as favourited, the same icons the
                // adapter binds from the stored list.
                ivFav.setImageResource(R.drawable.aaeje);
            } else {
                result.add(bean);
                ivFav.setImageResource(R.drawable.aaeiye);
            }

            // The whole updated list is written back, replacing the stored copy.
            SPUtil.putObject(mContext,result,new TypeToken<List<StkResourceBean>>(){}.getType());


        }
    }
}
