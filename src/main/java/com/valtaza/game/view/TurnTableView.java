package com.valtaza.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import qcxsk.buhe.xvfd.R;

/**
 * A turntable: the table with a pointer at its centre. In modes 1 and 2 the pointer turns, in the
 * others the table; the spin itself is run by its fragment.
 */
public class TurnTableView extends FrameLayout {

    public interface OnRotateListener {
        void onRotateStart();

        void onRotateEnd();
    }

    public ImageView mTableView;
    public ImageView mPointerView;
    /** Resting angle of the last spin, where the next one starts. */
    public float mLastAngle;
    public long mDuration = 4000;
    public int mMode;
    private OnRotateListener mListener;

    public TurnTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTableView = new ImageView(context);
        mTableView.setImageResource(R.drawable.game_turn_table);
        addView(mTableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointerView = new ImageView(context);
        mPointerView.setImageResource(R.drawable.game_turn_table_pointer);
        addView(mPointerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public OnRotateListener getListener() {
        return mListener;
    }

    public void setListener(OnRotateListener listener) {
        mListener = listener;
    }
}
