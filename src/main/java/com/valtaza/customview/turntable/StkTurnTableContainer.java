package com.valtaza.customview.turntable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;

import qcxsk.buhe.xvfd.R;

/**
 * @noinspection unused
 */
public class StkTurnTableContainer extends FrameLayout {

    public TurnTableView turnTableView;

    public StkTurnTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Indices 0–3 follow the order of R.styleable.StkTurnTableContainer, so reordering that array
        // changes which attribute each read returns.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StkTurnTableContainer);
        Drawable drawableTable = a.getDrawable(0);
        Drawable drawablePressed = a.getDrawable(2);
        int padding = a.getDimensionPixelSize(1, 0);
        // When the attribute is absent, the text size falls back to 15dp converted to pixels.
        int textSize = a.getDimensionPixelSize(3, SizeUtils.dp2px(15.0F));
        a.recycle();

        //addView
        turnTableView = new TurnTableView(getContext());
        // The wheel fills the whole container (-1 is MATCH_PARENT for both width and height).
        FrameLayout.LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        turnTableView.setTextSize(textSize);
        turnTableView.setPaddingRelative(padding, padding, padding, padding);
        turnTableView.setBackground(drawableTable);
        addView(turnTableView, layoutParams);

        // The image is added after the wheel, so it draws on top of it, centered at its own size
        // (-2 is WRAP_CONTENT).
        ImageView imageView = new ImageView(getContext());
        layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setImageDrawable(drawablePressed);
        addView(imageView, layoutParams);
    }

    public TurnTableView.WheelAdapter getAdapter() {
        return turnTableView.getAdapter();
    }

    public void setAdapter(TurnTableView.WheelAdapter adapter) {
        turnTableView.setAdapter(adapter);
    }

    public void setListener(TurnTableView.Listener listener) {
        turnTableView.setListener(listener);
    }
}
