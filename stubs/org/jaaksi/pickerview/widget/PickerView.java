/*
 * Stand-in for the picker library's wheel view: shows the items of its adapter around the selected
 * one, which sits in the middle row; dragging moves the selection row by row, a tap (when allowed)
 * selects the tapped row.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import adapter.NumberRangeAdapter;

public class PickerView extends View {

    private static final int VISIBLE_ROWS = 5;

    private NumberRangeAdapter mAdapter;
    private int mSelected;
    private final int mItemHeight;
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mCanTap = true;
    private boolean mDisallowInterceptTouch;
    private int[] mShadowsColors;
    private b_2 mCenterDecoration;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint();

    public PickerView(Context context, AttributeSet attrs) {
        // Layout attributes are not read here: rows are fixed at 44dp and text at 20dp, whereas
        // the library takes these settings from the picker's layout attributes.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (44 * density);
        mTextPaint.setTextSize(20 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumberRangeAdapter adapter) {
        mAdapter = adapter;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    public NumberRangeAdapter getAdapter() {
        return mAdapter;
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void setCanTap(boolean canTap) {
        mCanTap = canTap;
    }

    public void setDisallowInterceptTouch(boolean disallowInterceptTouch) {
        mDisallowInterceptTouch = disallowInterceptTouch;
    }

    /** Colours of the fades at the top and bottom edges, from the edge inwards; none when null. */
    public void setShadowsColors(int[] colors) {
        mShadowsColors = colors;
        invalidate();
    }

    public void setCenterDecoration(b_2 decoration) {
        mCenterDecoration = decoration;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(mItemHeight * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private int centerTop() {
        return (getHeight() - mItemHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = centerTop();
        if (mCenterDecoration != null) {
            mCenterDecoration.draw(canvas, 0, top, getWidth(), top + mItemHeight);
        }
        if (mAdapter == null) {
            return;
        }
        int rows = VISIBLE_ROWS / 2 + 1;
        for (int i = mSelected - rows; i <= mSelected + rows; i++) {
            if (i < 0 || i >= mAdapter.getItemSize()) {
                continue;
            }
            float y = top + (i - mSelected) * mItemHeight + mOffset;
            mTextPaint.setColor(i == mSelected ? Color.WHITE : Color.DKGRAY);
            float baseline = y + (mItemHeight - mTextPaint.ascent() - mTextPaint.descent()) / 2;
            canvas.drawText(String.valueOf(mAdapter.getItem(i)), getWidth() / 2f, baseline, mTextPaint);
        }
        if (mShadowsColors != null) {
            mShadowPaint.setShader(new LinearGradient(0, 0, 0, top, mShadowsColors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), top, mShadowPaint);
            mShadowPaint.setShader(new LinearGradient(0, getHeight(), 0, top + mItemHeight, mShadowsColors, null,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, top + mItemHeight, getWidth(), getHeight(), mShadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mDisallowInterceptTouch && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDownY = y;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += y - mLastY;
                mLastY = y;
                while (mOffset > mItemHeight / 2f && mSelected > 0) {
                    mSelected--;
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2f && mSelected < mAdapter.getItemSize() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mCanTap && Math.abs(y - mDownY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    int row = (int) Math.floor((y - centerTop()) / mItemHeight);
                    mSelected = Math.max(0, Math.min(mAdapter.getItemSize() - 1, mSelected + row));
                }
                // A release drops the offset to zero at once, so the wheel jumps onto the selected
                // row; the library's wheel instead flings with inertia and scrolls smoothly to the
                // nearest item.
                mOffset = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
