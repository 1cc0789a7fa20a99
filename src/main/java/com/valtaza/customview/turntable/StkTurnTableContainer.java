package com.valtaza.customview.turntable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import res.TurnTableStyleable;
import util.DensityUtil;

/**
 * @noinspection unused
 */
public class StkTurnTableContainer extends FrameLayout {

    public WheelView wheelView;

    public StkTurnTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Indices 0–3 follow the order of TurnTableStyleable.attrs, so reordering that array
        // changes which attribute each read returns.
        TypedArray a = context.obtainStyledAttributes(attrs, TurnTableStyleable.attrs);
        Drawable drawableTable = a.getDrawable(0);
        Drawable drawablePressed = a.getDrawable(2);
        int padding = a.getDimensionPixelSize(1, 0);
        // When the attribute is absent, the text size falls back to 15dp converted to pixels.
        int textSize = a.getDimensionPixelSize(3, DensityUtil.dp2px(15.0F));
        a.recycle();

        //addView
        wheelView = new WheelView(getContext());
        // The wheel fills the whole container (-1 is MATCH_PARENT for both width and height).
        FrameLayout.LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        wheelView.setTextSize(textSize);
        wheelView.setPaddingRelative(padding, padding, padding, padding);
        wheelView.setBackground(drawableTable);
        addView(wheelView, layoutParams);

        // The image is added after the wheel, so it draws on top of it, centered at its own size
        // (-2 is WRAP_CONTENT).
        ImageView imageView = new ImageView(getContext());
        layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setImageDrawable(drawablePressed);
        addView(imageView, layoutParams);
    }

    public WheelView.WheelAdapter getAdapter() {
        return wheelView.getAdapter();
    }

    public void setAdapter(WheelView.WheelAdapter adapter) {
        wheelView.setAdapter(adapter);
    }

    public void setListener(WheelView.OnWheelListener listener) {
        wheelView.setListener(listener);
    }
}
