/*
 * Base fragment for a bomb-grid game. Subclasses supply the CrazyBombView and an optional replay
 * view. The base registers itself as the view's listener, plays a click or bomb sound for each
 * opened box, and rebuilds the board on replay. The SoundPool is built on a background thread in
 * onCreate and released in onDestroy, so sounds stay silent until that thread has assigned the
 * pool and loaded both samples.
 */
package com.valtaza.game;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valtaza.game.view.CrazyBombView;

import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;

public abstract class BaseCrazyBombFragment<DB extends ViewDataBinding> extends BaseNoModelFragment<DB> implements CrazyBombView.OnBombListener {

    public CrazyBombView mCrazyBombView;

    /**
     * 点击音效id
     */
    private int mClickSoundId = -1;

    /**
     * 踩地雷音效id
     */
    private int mBombSoundId = -1;

    private SoundPool mSoundPool;

    /**
     * Returns at once when a pool already exists; the worker thread checks again before building
     * one.
     */
    private void createSoundPool() {
        if (mSoundPool == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mSoundPool != null) {
                        return;
                    }

                    SoundPool soundPool = new SoundPool.Builder().build();
                    // The pool is assigned before the samples load, so onClickBox can see a pool
                    // whose ids are still -1; that is why both ids start at -1.
                    mSoundPool = soundPool;
                    // load returns the sample id used later by play; the last argument is the load
                    // priority.
                    mClickSoundId = soundPool.load(getContext(), getClickSoundId(), 1);
                    mBombSoundId = soundPool.load(getContext(), getBombSoundId(), 1);
                }
            }).start();
        }
    }

    private void destroySoundPool() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the load in onCreate gives it time to finish before the view exists and the
        // user can tap a box.
        createSoundPool();
    }

    /**
     * 点击音效资源id
     */
    public int getClickSoundId() {
        return R.raw.internal_click_sound;
    }

    /**
     * 踩地雷音效资源id
     */
    public int getBombSoundId() {
        return R.raw.internal_bomb;
    }

    /**
     * 重玩的View
     */
    public abstract View getReplayView();

    /**
     * 用于游戏的View
     */
    public abstract CrazyBombView getCrazyBombView();

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Both abstract getters are called here, so the subclass binding must already be inflated
        // when initView runs.
        mCrazyBombView = getCrazyBombView();
        mCrazyBombView.setListener(this);

        View replayView = getReplayView();
        if (replayView != null) {
            replayView.setOnClickListener(v -> replay());
        }
    }

    /**
     * Starts a new round on the same board size and bomb count: the opened counter is reset, a
     * fresh random list is built, and the adapter is told to redraw every cell.
     */
    public void replay() {
        mCrazyBombView.mOpenedCount = 0;
        List<CrazyBombView.DataBean> list = mCrazyBombView.createDataList(mCrazyBombView.mTotalCount, mCrazyBombView.mBombCount);
        mCrazyBombView.mAdapter.mDataList = list;
        mCrazyBombView.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickBox(boolean isBomb) {
        // Taps that arrive before the pool exists, or after onDestroy released it, are ignored.
        if (mSoundPool == null) {
            return;
        }

        int soundId = isBomb ? mBombSoundId : mClickSoundId;
        //在子线程中加载音效，可能还未加载完成，因此要有判空处理
        if (soundId != -1) {
            // Plays the sample once at full volume on both channels, with priority 1, no looping
            // and normal speed.
            mSoundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    @Override
    public void onGameOver() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is released after the superclass teardown and set to null so late taps fall
        // into the null check.
        destroySoundPool();
    }
}
