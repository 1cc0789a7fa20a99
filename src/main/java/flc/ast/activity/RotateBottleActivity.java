/*
 * Spins a bottle image when the start button is tapped and stops it after a random delay, leaving
 * it at whatever angle it reached. onClickCallback starts a repeating 0 to 360 degree rotation at
 * a randomly picked speed, then posts a delayed stopAnimation on the bottle view. isAnimating
 * keeps a second start or stop from acting twice, and the start button is hidden while the bottle
 * spins.
 */
package flc.ast.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import flc.ast.databinding.ActivityRotateBottleBinding;

import flc.ast.BaseAc;

import java.util.Random;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.utils.FastClickUtil;

public class RotateBottleActivity extends BaseAc<ActivityRotateBottleBinding> {

    /**
     * Milliseconds per full turn, picked at random by index 0 to 5; smaller values spin faster.
     */
    private Integer[] timeList = new Integer[]{1000, 950, 850, 750, 650, 550};
    /**
     * Total spin time in milliseconds, picked by index 0 to 4, so a spin lasts 2.6 to 3 seconds.
     */
    private Integer[] spinTimeList = new Integer[]{3000, 2800, 2700, 2900, 2600};

    private ValueAnimator animator;

    private boolean isAnimating = false;

    @Override
    public int onCreate() {
        return R.layout.activity_rotate_bottle;
    }

    @Override
    public void initView() {
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.ivBottle.setOnClickListener(this);
        mDataBinding.ivStart.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.flBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.ivStart) {
            startAnimation();
            Random random = new Random();
            // nextInt(5) matches the five entries of spinTimeList; for example, index 1 stops the
            // spin after 2800 ms.
            int randomInt = random.nextInt(5);
            mDataBinding.ivBottle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAnimation();
                }
            }, spinTimeList[randomInt]);
        }
    }

    public void startAnimation() {
        // The button is hidden before the guard and stays hidden until stopAnimation shows it
        // again.
        mDataBinding.ivStart.setVisibility(View.GONE);
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        Random random = new Random();
        int randomInt = random.nextInt(6);
        // For example, a 650 ms turn over a 2800 ms spin gives about 4.3 turns, so the final angle
        // varies between spins.
        animator = ValueAnimator.ofFloat(0, 360).setDuration(timeList[randomInt]);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mDataBinding.ivBottle.setRotation(value);
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (!isAnimating) {
            return;
        }
        isAnimating = false;
        // cancel halts the updates; the bottle keeps the last rotation the listener set and is not
        // reset to 0.
        animator.cancel();
        mDataBinding.ivStart.setVisibility(View.VISIBLE);
    }
}
