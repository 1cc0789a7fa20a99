/*
 * Draws a grid of one character with a few look-alikes at random cells and checks taps against it.
 * The grid is rebuilt inside onDraw, so the view must have its size and cellWidth and cellHeight
 * must be set before dataChanged is raised. Cells found are filled with the found colour, and
 * cells placed in hintWords with the hint colour. A tap counts only on finger lift; a found cell
 * ignores further taps, and completion is judged by recounting found cells.
 */
package com.valtaza.game.fdw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import qcxsk.buhe.xvfd.R;

/**
 * A grid of rightWord with errWordCount cells showing errWord at random places. The owner sets the
 * words and the cell size, then dataChanged; the grid is laid out again on the next draw. Tapping
 * an errWord marks it found, tapping a rightWord reports an error.
 */
public class FindDiffWordView extends View {

    public interface Listener {
        /** Every errWord is found. */
        void onComplete();

        void onErr();
    }

    /**
     * One cell of the grid; found stays true until the next layout replaces every cell.
     */
    public static class Word {
        public String text;
        public RectF rect;
        public boolean found;

        Word(String text, RectF rect) {
            this.text = text;
            this.rect = rect;
        }
    }

    public String rightWord;
    public String errWord;
    public int errWordCount;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float horizontalSpacing = SizeUtils.dp2px(12);
    public float verticalSpacing = SizeUtils.dp2px(12);
    public float cellWidth;
    public float cellHeight;
    /** From a cell's vertical centre down to the text baseline. */
    public float baselineOffset;
    public boolean dataChanged;
    public final List<Word> words = new ArrayList<>();
    /**
     * Cells in this list are drawn in the hint colour; each new layout empties it.
     */
    public final List<Word> hintWords = new ArrayList<>();
    private final Paint mCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private Listener mListener;

    public FindDiffWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(SizeUtils.sp2px(26));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(ContextCompat.getColor(context, R.color.fdw_text));
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Fills the view with as many whole cells as fit, errWordCount of them errWord. */
    private void layoutWords() {
        words.clear();
        hintWords.clear();
        // Example: width 1080 and cellWidth 200 give 5 columns with 80 px left over, so left is 40
        // and the grid sits centred; height is treated the same way.
        int columns = (int) (getWidth() / cellWidth);
        int rows = (int) (getHeight() / cellHeight);
        float left = (getWidth() - columns * cellWidth) / 2;
        float top = (getHeight() - rows * cellHeight) / 2;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                float x = left + column * cellWidth;
                float y = top + row * cellHeight;
                words.add(new Word(rightWord, new RectF(x, y, x + cellWidth, y + cellHeight)));
            }
        }
        // Random cells are tried until errWordCount distinct ones show errWord; a cell already
        // changed is passed over, so none is counted twice.
        for (int placed = 0; placed < errWordCount; ) {
            Word word = words.get(mRandom.nextInt(words.size()));
            if (!word.text.equals(errWord)) {
                word.text = errWord;
                placed++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout waits for a draw so getWidth and getHeight hold the view's real size; the flag is
        // cleared so later draws keep the same cells.
        if (dataChanged) {
            layoutWords();
            dataChanged = false;
        }
        for (Word word : words) {
            // A found cell takes the found colour even if it is also a hint.
            if (word.found || hintWords.contains(word)) {
                mCellPaint.setColor(ContextCompat.getColor(getContext(),
                        word.found ? R.color.fdw_found : R.color.fdw_hint));
                canvas.drawRect(word.rect, mCellPaint);
            }
            // drawText's y is the baseline, so baselineOffset moves it down from the cell's
            // centre; the paint's centre alignment centres x.
            canvas.drawText(word.text, word.rect.centerX(), word.rect.centerY() + baselineOffset, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions are consumed so the view keeps receiving the gesture and acts once, on the
        // lift.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (Word word : words) {
            if (!word.rect.contains(event.getX(), event.getY())) {
                continue;
            }
            // Every tap on a plain cell reports an error; a tap on an already found look-alike
            // does nothing.
            if (!word.text.equals(errWord)) {
                mListener.onErr();
            } else if (!word.found) {
                word.found = true;
                invalidate();
                // Example: with errWordCount 3, the third distinct look-alike found brings the
                // count to 3 and fires onComplete once.
                int found = 0;
                for (Word w : words) {
                    if (w.found) {
                        found++;
                    }
                }
                if (found == errWordCount) {
                    mListener.onComplete();
                }
            }
            // Cells never overlap, so a lift hits at most one cell.
            return true;
        }
        // A lift in the margin around the grid is consumed with no effect.
        return true;
    }
}
