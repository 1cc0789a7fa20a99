/*
 * Base fragment for a multi-finger pick game with a countdown. When the FingerTurnView reports
 * that a turn started, a Handler-driven runnable counts down once per second in the tip TextView.
 * When the count runs out, the fragment marks the countdown as ended and asks the view to show its
 * result. Cancelling a turn stops the countdown. Game over reveals the replay view, and tapping it
 * clears the fingers and restores the ready tip.
 */
package com.valtaza.game;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valtaza.game.view.FingerTurnView;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.ViewUtil;

public abstract class BaseFingerTurnFragment<DB extends ViewDataBinding> extends BaseNoModelFragment<DB> {

    private static final int DEF_COUNT_TIME = 3; //默认倒计时时间 3秒

    public FingerTurnView mFingerTurnView;

    /**
     * 重玩的View
     */
    public View mViewReplay;

    /**
     * 用于开始游戏的提示用户的TextView
     */
    public TextView mTvTip;

    /**
     * Created without a Looper argument, so it posts to the thread that builds the fragment, where
     * the countdown then updates views.
     */
    private Handler mHandler = new Handler();
    private int mCountTime = DEF_COUNT_TIME; //倒计时

    /**
     * Clears the recorded fingers and redraws the now-empty view, then puts back the ready tip and
     * hides the replay button until the next game over.
     */
    private void handleReplayClick(View v) {
        mFingerTurnView.mFingers.clear();
        mFingerTurnView.invalidate();
        updateTip(true, getString(R.string.game_ready_finger_tip));

        ViewUtil.setViewVisibility(mViewReplay, View.GONE);
    }

    /**
     * A null TextView is tolerated because getTipTextView may return null; a null tipStr changes
     * only visibility and keeps the current text.
     */
    private void updateTip(boolean visible, String tipStr) {
        if (mTvTip == null) {
            return;
        }

        mTvTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (tipStr != null) {
            mTvTip.setText(tipStr);
        }
    }

    /**
     * Trace from a count of 3: ticks show 3, 2 and 1 one second apart, then the start text at 0.
     * At -1 it hides the tip and shows the result without reposting, so the result appears about
     * four seconds after the turn starts.
     */
    private Runnable mTaskCountDown = new Runnable() {
        @Override
        public void run() {
            if (mCountTime <= 0) {
                if (mCountTime == 0) {
                    updateTip(true, getString(R.string.game_start));
                } else if (mCountTime == -1) {
                    updateTip(false, null);
                    mFingerTurnView.mIsCountDownEnd = true;
                    mFingerTurnView.showResult(true);
                    return;
                }
            } else {
                updateTip(true, getString(R.string.game_count_down_fmt, mCountTime));
            }
            --mCountTime;
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void initData() {

    }

    /**
     * 用于游戏的View
     */
    public abstract FingerTurnView getFingerTurnView();

    /**
     * 重玩的View
     */
    public abstract View getReplayView();

    /**
     * 用于开始游戏的提示用户的TextView
     */
    public abstract TextView getTipTextView();

    @Override
    public void initView() {
        // Without a game view the method returns early, so the replay view and tip view are never
        // fetched and stay null.
        mFingerTurnView = getFingerTurnView();
        if (mFingerTurnView == null) {
            return;
        }
        mFingerTurnView.setListener(new FingerTurnView.OnFingerTurnListener() {
            @Override
            public void onTurnStart() { //转动开始，倒计时3秒
                // Cancelling any pending tick first keeps a restarted turn from running two
                // countdowns at once.
                mHandler.removeCallbacks(mTaskCountDown);
                mCountTime = DEF_COUNT_TIME;
                // Shows the tip and keeps its old text; the first tick replaces that text right
                // away.
                updateTip(true, null);
                mHandler.post(mTaskCountDown);
            }

            @Override
            public void onTurnCancel() { //转动取消，取消倒计时
                // mCountTime is left where it stopped; the next onTurnStart resets it to the
                // default.
                mHandler.removeCallbacks(mTaskCountDown);
                updateTip(true, getString(R.string.game_ready_finger_tip));
            }

            @Override
            public void onGameOver() {
                ViewUtil.setViewVisibility(mViewReplay, View.VISIBLE);
            }
        });

        mViewReplay = getReplayView();
        if (mViewReplay != null) {
            mViewReplay.setOnClickListener(this::handleReplayClick);
        }

        mTvTip = getTipTextView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A countdown left running would tick on a detached fragment.
        mHandler.removeCallbacks(mTaskCountDown);
    }
}
