package com.valtaza.game.jfcz;

/**
 * Hears a {@link GameCountDownTimer}: the time left at each tick, and the end.
 */
public interface CountDownListener {

    default void onTick(long millisLeft) {
    }

    default void onFinish() {
    }
}
