/*
 * Lists the saved favourite videos with inline playback and lets each row be shared or toggled out
 * of the favourites. One GSYVideoHelper and its option builder are created in initData and shared
 * with the adapter, so the scroll listener, the small-window callback and the adapter all act on
 * the same player. As rows scroll, the listener records the visible range: a playing item that
 * leaves it moves to a floating small window, and one that returns goes back inline. The
 * favourites list is read from SPUtil storage by its generic type, and the same list is rewritten
 * whenever a heart is tapped.
 */
package flc.ast.fragment4;

import android.graphics.Point;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.SampleVideoCallBack;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityMyFavBinding;
import flc.ast.fragment3.VideoFrgAdapter;

import java.util.ArrayList;
import java.util.List;

import player.VideoPlayerManager;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.bean.StkResourceBean;

public class MyFavActivity extends BaseAc<ActivityMyFavBinding> {

    /**
     * Built in initData and handed to the adapter, so items and the activity share one option set.
     */
    public GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    public GSYVideoHelper smallVideoHelper;
    /**
     * Refreshed on every scroll event and read by onQuitSmallWidget to decide whether the player
     * can be released.
     */
    public int firstVisibleItem, lastVisibleItem;
    public VideoFrgAdapter mAdapter;

    /**
     * Play events only count when the helper's play tag equals this string.
     */
    private static final String TAG = VideoFrgAdapter.class.getSimpleName();

    @Override
    public int onCreate() {
        // Android needs window features requested before content is added, so this comes ahead of
        // the layout being returned.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        //指定进入动画
        getWindow().setEnterTransition(new Explode());
        //指定退出动画
        getWindow().setExitTransition(new Explode());
        return R.layout.activity_my_fav;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.event1Container, ScreenUtils.getScreenWidth(), SizeUtils.dp2px(24));
        mDataBinding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        smallVideoHelper = new GSYVideoHelper(mContext);
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsySmallVideoHelperBuilder
                .setHideStatusBar(true)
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
                        // Only reacts when something is playing under this screen's tag;
                        // getPlayPosition below zero means nothing is playing.
                        if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals(TAG)) {
                            //当前播放的位置
                            int position = smallVideoHelper.getPlayPosition();
                            //不可视的是时候
                            if ((position < firstVisibleItem || position > lastVisibleItem)) {
                                //小窗口时释放掉自动播放的
                                smallVideoHelper.releaseVideoPlayer();
                                // The released item's row must redraw so it no longer shows a live
                                // player.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        mAdapter = new VideoFrgAdapter(smallVideoHelper, gsySmallVideoHelperBuilder);
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mDataBinding.rvList.setAdapter(mAdapter);
        // This listener switches the playing video between its inline row and a floating window as
        // rows scroll.
        mDataBinding.rvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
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
                    //可视的是第一个
                    firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    //可视的最后一个
                    lastVisibleItem = linearManager.findLastVisibleItemPosition();
                    if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals(TAG)) {
                        //当前播放的位置
                        int position = smallVideoHelper.getPlayPosition();
                        // Example: visible rows 2 to 5 with row 7 playing falls to the else branch
                        // and opens the small window; scrolling so rows 6 to 9 show brings row 7
                        // back inline.
                        if ((position >= firstVisibleItem && position <= lastVisibleItem)) {
                            if (smallVideoHelper.isSmall()) {
                                //当前播放视频滑动出去后回到正常区域
                                smallVideoHelper.smallVideoToNormal();
                            }
                        } else {
                            // The isSmall checks keep each scroll event from reopening or
                            // reclosing a window that is already in the right state.
                            if (!smallVideoHelper.isSmall()) {
                                //当前播放视频滑动出去后的小窗口
                                int size = CommonUtil.dip2px(mContext, 150);
                                smallVideoHelper.showSmallVideo(new Point(size, size), false, true);
                            }
                        }
                    }
                }
            }
        });

        // A null result means no favourites were ever saved, so an empty list stands in.
        List<StkResourceBean> list = SPUtil.getObject(this, new TypeToken<List<StkResourceBean>>() {

        }.getType());
        if (list == null) list = new ArrayList<>();

        mAdapter.addData(list);
        mAdapter.addChildClickViewIds(R.id.ivShare, R.id.ivFav);
        // The activity itself handles taps on the two child views registered above.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.ivShare) {
            // Shares the item's read URL as plain text.
            IntentUtil.shareText(mContext, mAdapter.getItem(position).getRead_url());
        } else if (view.getId() == R.id.ivFav) {
            StkResourceBean bean = mAdapter.getItem(position);
            // The stored list is read again rather than taken from the adapter, so the toggle
            // works on what was last saved.
            List<StkResourceBean> list = SPUtil.getObject(mContext, new TypeToken<List<StkResourceBean>>() {

            }.getType());
            if (list == null)
                list = new ArrayList<>();

            // Membership is by id, not by object identity.
            boolean isCollected = false;
            for (StkResourceBean resourceBean : list) {
                if (resourceBean.getId() == bean.getId()) {
                    isCollected = true;
                    break;
                }
            }

            ImageView ivFav = view.findViewById(R.id.ivFav);

            // Example: stored ids 3 and 8; tapping id 8 removes it and sets aaeje, tapping id 5
            // appends it and sets aaeiye.
            if (isCollected) {
                for (StkResourceBean resourceBean : list) {
                    if (resourceBean.getId() == bean.getId()) {
                        // Breaking right after the remove keeps the for-each loop from running on
                        // the changed list.
                        list.remove(resourceBean);
                        ivFav.setImageResource(R.drawable.aaeje);
                        break;
                    }
                }
            } else {
                list.add(bean);
                ivFav.setImageResource(R.drawable.aaeiye);
            }

            // The whole list is written back, replacing the saved copy.
            SPUtil.putObject(mContext, list, new TypeToken<List<StkResourceBean>>() {

            }.getType());
        }
    }

    @Override
    public void onBackPressed() {
        // backFromFull returns true when it leaves full screen, which uses up this back press.
        if (smallVideoHelper.backFromFull()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared helper's player and then every player VideoPlayerManager holds, so no
        // playback outlives the screen.
        smallVideoHelper.releaseVideoPlayer();
        VideoPlayerManager.releaseAll();
    }
}
