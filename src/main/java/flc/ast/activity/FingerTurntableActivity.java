/*
 * Screen for a finger turntable game driven by FingerTurnView's callbacks. A start event restarts
 * a countdown on the Handler that shows 3, 2, 1 and a start message a second apart. It then hides
 * the tip, sets mIsCountDownEnd and calls showResult(true). Cancelling removes the pending tick
 * and shows the ready tip again, and game over reveals the replay button, which clears the fingers
 * and returns to the ready tip.
 */
package flc.ast.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valtaza.game.view.FingerTurnView;

import flc.ast.databinding.ActivityFingerTurntableBinding;

import flc.ast.BaseAc;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.ViewUtil;

public class FingerTurntableActivity extends BaseAc<ActivityFingerTurntableBinding> {

    public FingerTurnView mFingerTurnView;
    public View mViewReplay;
    public TextView mTvTip;

    /**
     * Created with the looper of the thread that builds the activity, so the countdown ticks run
     * on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();
    private static final int DEF_COUNT_TIME = 3;
    private int mCountTime = DEF_COUNT_TIME;
    /**
     * From mCountTime 3 the ticks show 3, 2, 1 and then the start text at 0; at -1 the tip is
     * hidden and the result shown, about four seconds after the first tick. Each tick decrements
     * and reposts itself after 1000 ms.
     */
    private Runnable mTaskCountDown = new Runnable() {
        @Override
        public void run() {
            if (mCountTime > 0) {
                updateTip(true, getString(R.string.game_count_down_fmt, mCountTime));
            } else if (mCountTime == 0) {
                updateTip(true, getString(R.string.game_start));
            } else if (mCountTime == -1) {
                updateTip(false, null);
                mFingerTurnView.mIsCountDownEnd = true;
                mFingerTurnView.showResult(true);
                // Returning here skips the decrement and repost, ending the chain.
                return;
            }
            --mCountTime;
            mHandler.postDelayed(this, 1000);
        }
    };

    private void initViewClick(View view) {
        // Clearing the finger list alone leaves the old drawing; invalidate makes the view redraw
        // empty.
        mFingerTurnView.mFingers.clear();
        mFingerTurnView.invalidate();
        updateTip(true, getString(R.string.game_ready_finger_tip));
        ViewUtil.setViewVisibility(mViewReplay, View.GONE);
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        mDataBinding.flBack.setOnClickListener(this);
        mFingerTurnView = mDataBinding.fingerTurnView;
        // Without the view, no listener is set and mViewReplay and mTvTip stay null; updateTip
        // returns early on a null tip.
        if (mFingerTurnView == null) return;
        mFingerTurnView.setListener(new FingerTurnView.OnFingerTurnListener() {
            @Override
            public void onTurnStart() {
                // Removing pending ticks first keeps a repeated start from running two countdown
                // chains at once.
                mHandler.removeCallbacks(mTaskCountDown);
                mCountTime = DEF_COUNT_TIME;
                // A null text shows the tip without changing it; the first tick, posted at once,
                // then writes 3.
                updateTip(true, null);
                mHandler.post(mTaskCountDown);
            }

            @Override
            public void onTurnCancel() {
                mHandler.removeCallbacks(mTaskCountDown);
                updateTip(true, getString(R.string.game_ready_finger_tip));
            }

            @Override
            public void onGameOver() {
                ViewUtil.setViewVisibility(mViewReplay, View.VISIBLE);
            }
        });
        mViewReplay = mDataBinding.ivReplay;
        if (mViewReplay != null) {
            mViewReplay.setOnClickListener(this::initViewClick);
        }
        mTvTip = mDataBinding.tvTip;
    }

    @Override
    public void initData() {
    }

    @Override
    public int onCreate() {
        return R.layout.activity_finger_turntable;
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        if (v.getId() == R.id.flBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so none runs against the destroyed screen.
        mHandler.removeCallbacks(mTaskCountDown);
    }

    private void updateTip(boolean visible, String text) {
        if (mTvTip == null) return;
        mTvTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (text != null) {
            mTvTip.setText(text);
        }
    }
}
