/*
 * Forwards a spin animation's start and end to the turntable's rotate listener; repeats are
 * ignored.
 */
package com.valtaza.game.view;

import android.view.animation.Animation;

/**
 * Tells the turntable's listener when a spin starts and ends.
 */
public class TurnTableAnimationListener implements Animation.AnimationListener {

    private final TurnTableView mTurnTableView;

    public TurnTableAnimationListener(TurnTableView turnTableView) {
        mTurnTableView = turnTableView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The listener is read from the view at each event, so one set or cleared during a spin is
        // the one told; with none, nothing happens.
        if (mTurnTableView.getListener() != null) {
            mTurnTableView.getListener().onRotateStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (mTurnTableView.getListener() != null) {
            mTurnTableView.getListener().onRotateEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
