package com.valtaza.customview.turntable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills each sector with its item's colour and writes its text along the sector's middle line, from
 * the rim towards the centre, centred on the radius and moved by the text offset.
 */
public class StkTextLineToCenterAdapter extends TurnTableView.WheelAdapter {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private List<StkTurnTableItem> mDataList = new ArrayList<>();
    /** Added to the text's distance from the rim; negative moves it towards the rim. */
    private float mTextHOffset;

    public void setTextHOffset(float textHOffset) {
        mTextHOffset = textHOffset;
    }

    public void setDataList(List<StkTurnTableItem> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public void drawItem(Canvas canvas, RectF rect, int position, float startAngle, float sweepAngle, float textSize) {
        StkTurnTableItem item = mDataList.get(position);
        mPaint.setColor(item.bgColor);
        canvas.drawArc(rect, startAngle, sweepAngle, true, mPaint);

        float radius = rect.width() / 2;
        double middle = Math.toRadians(startAngle + sweepAngle / 2);
        mPath.reset();
        mPath.moveTo(rect.centerX() + (float) (radius * Math.cos(middle)), rect.centerY() + (float) (radius * Math.sin(middle)));
        mPath.lineTo(rect.centerX(), rect.centerY());
        mPaint.setColor(item.textColor);
        mPaint.setTextSize(item.textSize > 0 ? item.textSize : textSize);
        float hOffset = (radius - mPaint.measureText(item.text)) / 2 + mTextHOffset;
        // A third of the text size below the line puts the text's middle on it.
        canvas.drawTextOnPath(item.text, mPath, hOffset, mPaint.getTextSize() / 3, mPaint);
    }
}
