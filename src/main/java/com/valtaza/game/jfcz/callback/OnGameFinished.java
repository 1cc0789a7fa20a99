package com.valtaza.game.jfcz.callback;

public interface OnGameFinished {

    /** A needle met another. */
    void onFail();

    /** All needles of the level are stuck. */
    void onSuccess();
}
