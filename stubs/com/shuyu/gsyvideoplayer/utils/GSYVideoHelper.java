/*
 * Stand-in for the video player library's list helper. A video renderer is not rebuilt here: a row's
 * container shows its cover image, and the "player" is a plain black view that takes the cover's
 * place while it plays, and moves to a small window at the screen's corner and back; a tap on the
 * small window closes it. It keeps the play position, tag and small-window state as the app reads
 * them, and tells the callback when it is prepared and when the small window is closed.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import callback.SampleVideoCallBack;

import player.VideoPlayerManager;

public class GSYVideoHelper {

    private final Context mContext;
    private final SparseArray<ViewGroup> mContainers = new SparseArray<>();
    private GSYVideoHelperBuilder mBuilder;
    private GSYVideoPlayer mPlayer;
    private int mPlayPosition = -1;
    private String mPlayTAG = "";
    private boolean mIsSmall;

    public GSYVideoHelper(Context context) {
        mContext = context;
        VideoPlayerManager.register(this);
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        mBuilder = builder;
    }

    /** Registers a row's container; the row shows the player while it is the one playing, else the cover. */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        mContainers.put(position, container);
        container.removeAllViews();
        boolean playing = mPlayer != null && position == mPlayPosition && tag.equals(mPlayTAG);
        if (playing) {
            if (!mIsSmall) {
                attach(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (cover != null) {
            container.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        playBtn.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPlayPositionAndTag(int position, String tag) {
        mPlayPosition = position;
        mPlayTAG = tag;
    }

    public void startPlay() {
        if (mPlayer == null) {
            mPlayer = new GSYVideoPlayer(mContext);
        }
        mPlayer.url = mBuilder != null ? mBuilder.url : null;
        mIsSmall = false;
        ViewGroup container = mContainers.get(mPlayPosition);
        if (container != null) {
            attach(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mBuilder != null && mBuilder.callBack != null) {
            mBuilder.callBack.onPrepared(mPlayer.url);
        }
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getPlayTAG() {
        return mPlayTAG;
    }

    public boolean isSmall() {
        return mIsSmall;
    }

    public GSYVideoPlayer getGsyVideoPlayer() {
        return mPlayer;
    }

    /** Moves the player into a window of the given size at the screen's bottom right. */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        if (mPlayer == null || !(mContext instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
        attach(content, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        mIsSmall = true;
        mPlayer.setOnClickListener(v -> {
            detach();
            mIsSmall = false;
            if (mBuilder != null && mBuilder.callBack != null) {
                mBuilder.callBack.onQuitSmallWidget(mPlayer.url);
            }
        });
    }

    /** Moves the player from the small window back into its row. */
    public void smallVideoToNormal() {
        if (mPlayer == null) {
            return;
        }
        mIsSmall = false;
        ViewGroup container = mContainers.get(mPlayPosition);
        if (container != null) {
            attach(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            detach();
        }
    }

    public void releaseVideoPlayer() {
        detach();
        mPlayer = null;
        mIsSmall = false;
        mPlayPosition = -1;
        mPlayTAG = "";
    }

    /** There is no full screen here, so nothing to come back from. */
    public boolean backFromFull() {
        return false;
    }

    private void attach(ViewGroup parent, ViewGroup.LayoutParams params) {
        detach();
        mPlayer.setOnClickListener(null);
        parent.addView(mPlayer, params);
    }

    private void detach() {
        if (mPlayer != null && mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
    }

    /** The plain view standing in for a playing video. */
    public static class GSYVideoPlayer extends View {
        String url;

        GSYVideoPlayer(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        public int getDuration() {
            return 0;
        }

        public int getCurrentPositionWhenPlaying() {
            return 0;
        }
    }

    public static class GSYVideoHelperBuilder {
        SampleVideoCallBack callBack;
        String url;

        public GSYVideoHelperBuilder setHideStatusBar(boolean hideStatusBar) {
            return this;
        }

        public GSYVideoHelperBuilder setNeedLockFull(boolean needLockFull) {
            return this;
        }

        public GSYVideoHelperBuilder setCacheWithPlay(boolean cacheWithPlay) {
            return this;
        }

        public GSYVideoHelperBuilder setShowFullAnimation(boolean showFullAnimation) {
            return this;
        }

        public GSYVideoHelperBuilder setRotateViewAuto(boolean rotateViewAuto) {
            return this;
        }

        public GSYVideoHelperBuilder setLockLand(boolean lockLand) {
            return this;
        }

        public GSYVideoHelperBuilder setVideoAllCallBack(SampleVideoCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public GSYVideoHelperBuilder setVideoTitle(String title) {
            return this;
        }

        public GSYVideoHelperBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
