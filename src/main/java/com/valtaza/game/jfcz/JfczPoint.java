package com.valtaza.game.jfcz;

/**
 * One needle: its angle on the disc once stuck (degrees, 90 points down), its head's height while it
 * flies, and the animator that moves it.
 */
public class JfczPoint {
    public float angle;
    public float y;
    public PointAnimator pointAnimator;
}
