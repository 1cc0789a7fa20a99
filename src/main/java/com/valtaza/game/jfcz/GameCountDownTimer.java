package com.valtaza.game.jfcz;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and continued. State: 0 reset, 1 running,
 * 2 paused, 3 finished.
 */
public class GameCountDownTimer {
    public CountDownListener listener;
    public Runnable task;
    public int state;
    public long millisLeft;
    private final long total;
    private final long interval;
    private long endTime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GameCountDownTimer(long total, long interval) {
        this.total = total;
        this.interval = interval;
        millisLeft = total;
    }

    /** Runs from the time left: the full time after reset, the rest after pause. */
    public void start() {
        state = 1;
        endTime = SystemClock.uptimeMillis() + millisLeft;
        task = new Runnable() {
            @Override
            public void run() {
                millisLeft = Math.max(0, endTime - SystemClock.uptimeMillis());
                if (millisLeft == 0) {
                    task = null;
                    state = 3;
                    if (listener != null) listener.onFinish();
                    return;
                }
                if (listener != null) listener.onTick(millisLeft);
                handler.postDelayed(this, Math.min(interval, millisLeft));
            }
        };
        handler.postDelayed(task, Math.min(interval, millisLeft));
    }

    public void pause() {
        handler.removeCallbacks(task);
        task = null;
        millisLeft = Math.max(0, endTime - SystemClock.uptimeMillis());
        state = 2;
    }

    public void reset() {
        handler.removeCallbacks(task);
        task = null;
        millisLeft = total;
        state = 0;
    }

    /** Stops the countdown; with release the listener is dropped as well. */
    public void cancel(boolean release) {
        handler.removeCallbacks(task);
        task = null;
        if (release) listener = null;
    }
}
