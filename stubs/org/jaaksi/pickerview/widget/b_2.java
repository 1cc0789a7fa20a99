/*
 * Stand-in for the picker library's default centre decoration: a background drawable behind the
 * selected row and, when the line width is above 0, a line above and below it.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class b_2 {

    /** Line paint. */
    public Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Background of the selected row; none when null. */
    public Drawable c;

    public b_2(Context context) {
        b.setColor(Color.GRAY);
        b.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /** Sets the line width in pixels. */
    public void a(float lineWidth) {
        b.setStrokeWidth(lineWidth);
    }

    void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (c != null) {
            c.setBounds(left, top, right, bottom);
            c.draw(canvas);
        }
        if (b.getStrokeWidth() > 0) {
            canvas.drawLine(left, top, right, top, b);
            canvas.drawLine(left, bottom, right, bottom, b);
        }
    }
}
