/*
 * Stand-in for the maker's framework countdown: counts whole seconds down to an end time on the
 * main thread, reporting each remaining second and the end; stop() pauses, start() goes on.
 */
package stark.common.basic.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownTimer {

    public interface IListener {
        void onUpdateTime(int second);

        void onEnd();
    }

    private final int mTotalSeconds;
    private int mRemain;
    private long mEndTime;
    private IListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemain = (int) Math.max(0, (mEndTime - SystemClock.uptimeMillis() + 999) / 1000);
            if (mListener != null) {
                mListener.onUpdateTime(mRemain);
            }
            if (mRemain > 0) {
                scheduleTick();
            } else if (mListener != null) {
                mListener.onEnd();
            }
        }
    };

    /** Next tick when the remaining time falls to the next whole second, counted from the end time. */
    private void scheduleTick() {
        mHandler.postAtTime(mTick, mEndTime - (mRemain - 1) * 1000L);
    }

    public CountDownTimer(int seconds) {
        mTotalSeconds = seconds;
        mRemain = seconds;
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        if (mRemain > 0) {
            mEndTime = SystemClock.uptimeMillis() + mRemain * 1000L;
            scheduleTick();
        }
    }

    public void restart() {
        mRemain = mTotalSeconds;
        start();
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }
}
