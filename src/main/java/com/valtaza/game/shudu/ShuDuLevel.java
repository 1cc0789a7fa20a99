package com.valtaza.game.shudu;

import qcxsk.buhe.xvfd.R;

/** A sudoku level: its name and the share of the 81 cells that are given. */
public enum ShuDuLevel {
    EASY(R.string.sd_level_easy, 0.6f),
    NORMAL(R.string.sd_level_normal, 0.5f),
    HARD(R.string.sd_level_hard, 0.4f);

    public final int nameId;
    public final float givenShare;

    ShuDuLevel(int nameId, float givenShare) {
        this.nameId = nameId;
        this.givenShare = givenShare;
    }
}
