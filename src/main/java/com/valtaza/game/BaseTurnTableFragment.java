/*
 * Base fragment for a spinning-wheel game. A tap on the start view runs a RotateAnimation on
 * either the wheel or the pointer, depending on the view's mode. A looping sound plays while
 * TurnTableView reports rotation. The MediaPlayer is created lazily on a background thread, paused
 * at the end of a spin and in onPause, and released in onDestroyView.
 */
package com.valtaza.game;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.databinding.ViewDataBinding;

import com.valtaza.game.view.TurnTableAnimationListener;
import com.valtaza.game.view.TurnTableView;

import java.util.Random;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;

public abstract class BaseTurnTableFragment<DB extends ViewDataBinding> extends BaseNoModelFragment<DB> implements TurnTableView.OnRotateListener {

    /**
     * 转盘
     */
    public TurnTableView mTurnTableView;

    /**
     * 开始按钮的View
     */
    public View mViewStart;

    private MediaPlayer mMediaPlayer;

    public int getSoundId() {
        return R.raw.internal_turn_table;
    }

    /**
     * 开始按钮的View
     */
    public abstract View getStartView();

    /**
     * 转盘
     */
    public abstract TurnTableView getTurnTableView();

    private void handleStartClick(View v) {
        onClickStart();
    }

    /**
     * Public so subclasses or other callers can start a spin without the start view.
     */
    public void onClickStart() {
        //最终要旋转的角度
        float angle = new Random().nextFloat() * 360.0F;
        // The spin runs from the previous resting angle to the new random angle plus ten full
        // turns, pivoting on the view's center. For example, a last angle of 90 and a random angle
        // of 200 animate from 90 to 3800.
        RotateAnimation animation = new RotateAnimation(mTurnTableView.mLastAngle, angle + 3600.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // The angle without the 3600 is stored because 3800 and 200 leave the view in the same
        // position. The next spin therefore starts where this one visually stopped.
        mTurnTableView.mLastAngle = angle;
        // Fill-after keeps the view at its final angle instead of snapping back when the animation
        // ends.
        animation.setFillAfter(true);
        animation.setDuration(mTurnTableView.mDuration);
        animation.setAnimationListener(new TurnTableAnimationListener(mTurnTableView));
        // Modes 1 and 2 turn the pointer; any other mode turns the table.
        int mode = mTurnTableView.mMode;
        (mode != 2 && mode != 1 ? mTurnTableView.mTableView : mTurnTableView.mPointerView).startAnimation(animation);
    }

    /**
     * Errors from pause, such as calling it in an invalid player state, are printed and swallowed
     * so a spin end never crashes the fragment.
     */
    private void pauseSound() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call builds, loops and starts the player on a worker thread. Later calls resume
     * the existing player, which pauseSound left paused.
     */
    private void playSound() {
        if (mMediaPlayer == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        return;
                    }

                    mMediaPlayer = MediaPlayer.create(getContext(), getSoundId());
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                }
            }).start();
        } else {
            mMediaPlayer.start();
        }
    }

    /**
     * The field is cleared even when stop or release throws, so the next playSound builds a fresh
     * player.
     */
    private void stopSound() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer = null;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTurnTableView = getTurnTableView();
        mTurnTableView.setListener(this);

        mViewStart = getStartView();
        if (mViewStart != null) {
            mViewStart.setOnClickListener(this::handleStartClick);
        }
    }

    @Override
    public void onRotateStart() {
        playSound();
    }

    @Override
    public void onRotateEnd() {
        pauseSound();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here keeps the loop silent while the fragment is in the background; the next
        // spin resumes it.
        pauseSound();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopSound();
    }
}
