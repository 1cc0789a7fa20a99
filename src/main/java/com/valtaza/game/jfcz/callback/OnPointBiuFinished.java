package com.valtaza.game.jfcz.callback;

public interface OnPointBiuFinished {

    /** A shot needle stuck in the disc; leftPointCount needles are left to shoot. */
    void onPointFinished(int leftPointCount);
}
