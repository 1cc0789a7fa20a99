/*
 * Stand-in for the maker's framework countdown: counts whole seconds down on the main thread,
 * reporting each remaining second and the end.
 */
package stark.common.basic.utils;

import android.os.Handler;
import android.os.Looper;

public class CountDownTimer {

    public interface IListener {
        void onUpdateTime(int second);

        void onEnd();
    }

    private final int mTotalSeconds;
    private int mRemain;
    private IListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemain--;
            if (mListener != null) {
                mListener.onUpdateTime(mRemain);
            }
            if (mRemain > 0) {
                mHandler.postDelayed(this, 1000);
            } else if (mListener != null) {
                mListener.onEnd();
            }
        }
    };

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
            mHandler.postDelayed(mTick, 1000);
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
