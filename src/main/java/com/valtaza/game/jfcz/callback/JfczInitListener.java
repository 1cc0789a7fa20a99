package com.valtaza.game.jfcz.callback;

public interface JfczInitListener {

    /** The view knows its size: at most maxPointCount needles fit around the disc. */
    void onInit(int maxPointCount);
}
