package com.valtaza.game.jfcz;

import android.animation.Animator;

/**
 * The animator that moves one needle, and the play time saved when the game pauses.
 */
public class PointAnimator {
    public Animator animator;
    public long playTime;

    public PointAnimator(Animator animator) {
        this.animator = animator;
    }
}
