package com.valtaza.customview.turntable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * The wheel of StkTurnTableContainer: its adapter draws one sector per item, the first one centred
 * at the top. The spin itself is an animation its screen runs on this view.
 */
public class TurnTableView extends View {

    /** Told when a spin ends, with the angle the wheel rests at. */
    public interface Listener {
        default void onRotateEnd(float degree) {
        }
    }

    /** Draws the sectors: how many there are and how each one looks. */
    public abstract static class WheelAdapter {
        public abstract int getCount();

        /** Draws sector {@code position} of the wheel inscribed in {@code rect}; angles in degrees, clockwise from 3 o'clock. */
        public abstract void drawItem(Canvas canvas, RectF rect, int position, float startAngle, float sweepAngle, float textSize);
    }

    /** True while a spin runs; a new spin starts only when it is false. */
    public boolean isRotating;
    /** Resting angle of the last spin, where the next one starts. */
    public float lastDegree;
    private float mTextSize;
    private WheelAdapter mAdapter;
    private Listener mListener;
    private final RectF mRect = new RectF();

    public TurnTableView(Context context) {
        super(context);
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / mAdapter.getCount();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.drawItem(canvas, mRect, i, i * sweep - 90 - sweep / 2, sweep, mTextSize);
        }
    }
}
