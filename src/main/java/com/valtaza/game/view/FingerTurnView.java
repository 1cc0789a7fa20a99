package com.valtaza.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Finger turn: each player rests a finger on the view, which draws a circle under every finger. Once at
 * least two rest, the listener is told the turn starts; lifting fingers below two before the end cancels it.
 * When the countdown ends, its owner sets mIsCountDownEnd and calls showResult(true): one finger is picked
 * at random and marked, and the game is over. The fingers stay until the owner clears mFingers; the next
 * finger down on the empty view begins a new game.
 */
public class FingerTurnView extends View {

    public interface OnFingerTurnListener {
        void onTurnStart();

        void onTurnCancel();

        void onGameOver();
    }

    public static class Finger {
        public final int id;
        public float x;
        public float y;

        Finger(int id, float x, float y) {
            this.id = id;
            this.x = x;
            this.y = y;
        }
    }

    public final List<Finger> mFingers = new ArrayList<>();
    public boolean mIsCountDownEnd;
    /** The finger picked by showResult(true). */
    public Finger mResultFinger;
    private boolean mTurnStarted;
    private OnFingerTurnListener mListener;
    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    public FingerTurnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 40 * getResources().getDisplayMetrics().density;
    }

    public void setListener(OnFingerTurnListener listener) {
        mListener = listener;
    }

    public void showResult(boolean show) {
        mResultFinger = show && !mFingers.isEmpty() ? mFingers.get(mRandom.nextInt(mFingers.size())) : null;
        mTurnStarted = false;
        invalidate();
        if (show && mListener != null) {
            mListener.onGameOver();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (mIsCountDownEnd) {
            if ((action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN) || !mFingers.isEmpty()) {
                return true;
            }
            // The last game's fingers were cleared: a new game begins.
            mIsCountDownEnd = false;
            mResultFinger = null;
        }
        int index = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mFingers.add(new Finger(event.getPointerId(index), event.getX(index), event.getY(index)));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    Finger finger = findFinger(event.getPointerId(i));
                    if (finger != null) {
                        finger.x = event.getX(i);
                        finger.y = event.getY(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mFingers.remove(findFinger(event.getPointerId(index)));
                break;
            case MotionEvent.ACTION_CANCEL:
                mFingers.clear();
                break;
            default:
                return true;
        }
        invalidate();
        if (action != MotionEvent.ACTION_MOVE) {
            boolean ready = mFingers.size() >= 2;
            if (ready != mTurnStarted) {
                mTurnStarted = ready;
                if (mListener != null) {
                    if (ready) {
                        mListener.onTurnStart();
                    } else {
                        mListener.onTurnCancel();
                    }
                }
            }
        }
        return true;
    }

    private Finger findFinger(int id) {
        for (Finger finger : mFingers) {
            if (finger.id == id) {
                return finger;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Finger finger : mFingers) {
            boolean picked = finger == mResultFinger;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(picked ? Color.parseColor("#E53935") : Color.parseColor("#802196F3"));
            canvas.drawCircle(finger.x, finger.y, picked ? mRadius * 1.5f : mRadius, mPaint);
            if (picked) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mRadius / 5);
                mPaint.setColor(Color.parseColor("#FFC107"));
                canvas.drawCircle(finger.x, finger.y, mRadius * 1.8f, mPaint);
            }
        }
    }
}
