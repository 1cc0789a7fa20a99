package com.valtaza.customview.turntable;

import android.view.animation.Animation;

/**
 * Ends a spin of the wheel: clears its rotating flag and tells its listener the resting angle.
 */
public class TurnTableAnimListener implements Animation.AnimationListener {

    private final TurnTableView mTurnTableView;
    private final float mAngle;

    public TurnTableAnimListener(TurnTableView turnTableView, float angle) {
        mTurnTableView = turnTableView;
        mAngle = angle;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mTurnTableView.isRotating = false;
        if (mTurnTableView.getListener() != null) {
            mTurnTableView.getListener().onRotateEnd(mAngle);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
