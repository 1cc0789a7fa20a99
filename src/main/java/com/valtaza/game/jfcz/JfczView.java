package com.valtaza.game.jfcz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valtaza.game.jfcz.callback.JfczInitListener;
import com.valtaza.game.jfcz.callback.OnGameFinished;
import com.valtaza.game.jfcz.callback.OnPointBiuFinished;

import java.util.ArrayList;
import java.util.List;


/**
 * The needle game: a turning disc with needles stuck in it and the needles left to shoot below it.
 * Each tap shoots one up; it sticks at the bottom of the disc, or fails the game when it meets a needle
 * there. Every needle moves by its own animator, so pausing them all stops the game.
 */
public class JfczView extends View {
    public int initCount;
    public int restCount;
    /** 1 clockwise, -1 anticlockwise. */
    public int rotateDirection = 1;
    /** The disc's radius; 0 until the view knows its size. */
    public float radius;
    public boolean isPlaying;
    /** Needles in flight. */
    public List<JfczPoint> biuPointList = new ArrayList<>();
    /** Needles stuck in the disc. */
    public List<JfczPoint> pointList = new ArrayList<>();
    /** Degrees per second. */
    public float rotateSpeed = 60;
    /** Flight time of a needle in ms. */
    public long biuDuration;
    /** Dp per second. */
    private float biuSpeed = 600;
    /** Needles not shot yet. */
    private int leftCount;
    private float cx;
    private float cy;
    /** Distance from the disc's centre to a stuck needle's head. */
    private float orbit;
    /** The head's centre of the next needle to shoot. */
    private float startY;
    private final float pointRadius;
    /** Two heads nearer than this angle (degrees) meet. */
    private float minGap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private JfczInitListener initListener;
    private OnGameFinished onGameFinished;
    private OnPointBiuFinished onPointBiuFinished;

    public JfczView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointRadius = 8 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(pointRadius / 4);
        paint.setTextSize(pointRadius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setInitListener(JfczInitListener listener) {
        initListener = listener;
    }

    public void setOnGameFinishedListener(OnGameFinished listener) {
        onGameFinished = listener;
    }

    public void setOnPointBiuFinishedListener(OnPointBiuFinished listener) {
        onPointBiuFinished = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        orbit = Math.min(w / 2f, h / 3f) - pointRadius * 1.5f;
        radius = orbit / 2;
        cx = w / 2f;
        cy = orbit + pointRadius * 1.5f;
        startY = cy + orbit * 1.5f;
        minGap = (float) Math.toDegrees(2 * Math.asin(pointRadius / orbit));
        setBiuSpeed(biuSpeed);
        if (initListener != null) initListener.onInit((int) (360 / minGap));
    }

    /** Puts the level's starting needles evenly around the disc, none at the bottom. */
    public void initPoints() {
        for (int i = 0; i < initCount; i++) {
            JfczPoint point = new JfczPoint();
            point.angle = 90 + 360f * (i + 0.5f) / initCount;
            pointList.add(point);
        }
        invalidate();
    }

    /** Turns the disc; with reInit it first puts the starting needles back. */
    public void start(boolean reInit) {
        if (reInit) initPoints();
        for (JfczPoint point : pointList) {
            rotate(point);
        }
        isPlaying = true;
    }

    /** Stops everything and clears the needles; all of the level's needles are to shoot again. */
    public void reset() {
        isPlaying = false;
        for (JfczPoint point : biuPointList) {
            point.pointAnimator.animator.cancel();
        }
        for (JfczPoint point : pointList) {
            if (point.pointAnimator != null) point.pointAnimator.animator.cancel();
        }
        biuPointList.clear();
        pointList.clear();
        leftCount = restCount;
        invalidate();
    }

    public void setRotateSpeed(float speed) {
        rotateSpeed = speed;
        for (JfczPoint point : pointList) {
            if (point.pointAnimator != null && point.pointAnimator.animator.isStarted()) {
                point.pointAnimator.animator.cancel();
                rotate(point);
            }
        }
    }

    public void setBiuSpeed(float speed) {
        biuSpeed = speed;
        biuDuration = (long) ((startY - cy - orbit) / (speed * getResources().getDisplayMetrics().density) * 1000);
    }

    /** Turns a needle with the disc from where it is now. */
    private void rotate(JfczPoint point) {
        float from = point.angle;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration((long) (360000 / rotateSpeed));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            point.angle = from + rotateDirection * (float) animation.getAnimatedValue();
            invalidate();
        });
        point.pointAnimator = new PointAnimator(animator);
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isPlaying && leftCount > 0) {
            biu();
        }
        return true;
    }

    private void biu() {
        leftCount--;
        JfczPoint point = new JfczPoint();
        ValueAnimator animator = ValueAnimator.ofFloat(startY, cy + orbit);
        animator.setDuration(biuDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            point.y = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A pause or reset cancels the flight after isPlaying is cleared: only a flight that ran out sticks.
                if (isPlaying) stick(point);
            }
        });
        point.pointAnimator = new PointAnimator(animator);
        biuPointList.add(point);
        animator.start();
    }

    private void stick(JfczPoint point) {
        biuPointList.remove(point);
        point.pointAnimator = null;
        point.angle = 90;
        for (JfczPoint other : pointList) {
            float d = ((other.angle - 90) % 360 + 360) % 360;
            if (Math.min(d, 360 - d) < minGap) {
                isPlaying = false;
                for (JfczPoint p : biuPointList) p.pointAnimator.animator.cancel();
                for (JfczPoint p : pointList) p.pointAnimator.animator.cancel();
                pointList.add(point);
                invalidate();
                if (onGameFinished != null) onGameFinished.onFail();
                return;
            }
        }
        rotate(point);
        pointList.add(point);
        if (onPointBiuFinished != null) onPointBiuFinished.onPointFinished(leftCount);
        if (leftCount == 0 && biuPointList.isEmpty()) {
            isPlaying = false;
            if (onGameFinished != null) onGameFinished.onSuccess();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#37474F"));
        canvas.drawCircle(cx, cy, radius, paint);
        for (JfczPoint point : pointList) {
            double a = Math.toRadians(point.angle);
            float x = cx + orbit * (float) Math.cos(a);
            float y = cy + orbit * (float) Math.sin(a);
            canvas.drawLine(cx, cy, x, y, paint);
            canvas.drawCircle(x, y, pointRadius, paint);
        }
        for (JfczPoint point : biuPointList) {
            canvas.drawLine(cx, point.y - orbit + radius, cx, point.y, paint);
            canvas.drawCircle(cx, point.y, pointRadius, paint);
        }
        for (int i = 0; i < leftCount; i++) {
            float y = startY + i * 3 * pointRadius;
            if (y - pointRadius > getHeight()) break;
            paint.setColor(Color.parseColor("#F5A623"));
            canvas.drawCircle(cx, y, pointRadius, paint);
            paint.setColor(Color.parseColor("#212121"));
            canvas.drawText(String.valueOf(leftCount - i), cx, y + pointRadius * 0.4f, paint);
        }
    }
}
