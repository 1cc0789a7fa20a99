/*
 * Builds a turntable widget from XML attributes. It reads a wheel background, a pointer image, a
 * padding and a text size from the StkTurnTableContainer styleable. It then creates a
 * TurnTableView that fills the container and stacks a centered ImageView holding the pointer on
 * top of it. The adapter and listener methods pass straight through to that inner wheel, so
 * callers set the wheel up through the container or through the public field.
 */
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

    /**
     * Created in the constructor, so it is non-null for the life of the container and is the
     * target of every delegating method below.
     */
    public TurnTableView turnTableView;

    /**
     * Only the XML-inflation constructor exists, so the container must be declared in a layout or
     * built with an AttributeSet.
     */
    public StkTurnTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StkTurnTableContainer);
        // getDrawable yields null when the attribute is absent, which leaves the wheel without a
        // background.
        Drawable drawableTable = a.getDrawable(R.styleable.StkTurnTableContainer_turnTableDrawable);
        Drawable drawablePressed = a.getDrawable(R.styleable.StkTurnTableContainer_turnTablePointer);
        // Padding defaults to 0 and the text size to 15dp, which SizeUtils converts to pixels for
        // the current screen density.
        int padding = a.getDimensionPixelSize(R.styleable.StkTurnTableContainer_turnTablePadding, 0);
        int textSize = a.getDimensionPixelSize(R.styleable.StkTurnTableContainer_turnTableTextSize, SizeUtils.dp2px(15.0F));
        // All values are copied out before the TypedArray is recycled, because it must not be read
        // after recycle.
        a.recycle();

        //addView
        turnTableView = new TurnTableView(getContext());
        // The wheel fills the whole container.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        turnTableView.setTextSize(textSize);
        // One padding value applies to all four sides, and it is given as start/end so
        // right-to-left layouts keep the same inset.
        turnTableView.setPaddingRelative(padding, padding, padding, padding);
        turnTableView.setBackground(drawableTable);
        addView(turnTableView, layoutParams);

        // The image is added after the wheel, so it draws on top of it, centered at its own size.
        ImageView imageView = new ImageView(getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Takes the drawable from the turnTablePointer attribute; if that attribute is missing the
        // ImageView stays empty and takes no visible space.
        imageView.setImageDrawable(drawablePressed);
        addView(imageView, layoutParams);
    }

    /**
     * Returns whatever adapter the inner wheel holds, which may be null before setAdapter is
     * called.
     */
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
