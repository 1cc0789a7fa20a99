/*
 * Draws a 9x9 sudoku board and keeps two copies of it: mOrigin, the dealt board whose non-zero
 * cells are fixed, and mNumbers, what the player has filled. A tap selects a cell, setNewNumber
 * writes into it unless it is fixed, and checkResult judges the filled board. reset empties both
 * boards and the selection, and setNumber deals a new board.
 */
package com.valtaza.game.shudu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 9x9 sudoku board: a touch selects a cell, the keyboard fills it unless it is a given (fixed) cell.
 */
public class ShuDuView extends View {

    /**
     * Result of checkResult: UNCOMPLETE while any cell is 0, ERR on a repeated digit, SUCCESS
     * otherwise.
     */
    public enum PlayRet {
        UNCOMPLETE, ERR, SUCCESS
    }

    /** The board as dealt (0 = empty); its non-zero cells are fixed. */
    public int[][] mOrigin = new int[9][9];
    /** The board as filled by the player. */
    public int[][] mNumbers = new int[9][9];
    /**
     * Selected cell, -1 for none; a tap sets both together, so checking mSelRow alone is enough.
     */
    public int mSelRow = -1;
    public int mSelCol = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShuDuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void reset() {
        mOrigin = new int[9][9];
        mNumbers = new int[9][9];
        mSelRow = -1;
        mSelCol = -1;
        invalidate();
    }

    /**
     * Keeps the given array itself as mOrigin but copies each row into mNumbers, so the player's
     * entries don't change the dealt board.
     */
    public void setNumber(int[][] number) {
        mOrigin = number;
        for (int r = 0; r < 9; r++) {
            mNumbers[r] = number[r].clone();
        }
        invalidate();
    }

    /** Puts the number into the selected cell unless it is given; 0 clears it. */
    public void setNewNumber(int number) {
        // With no selection, or on a fixed cell, the keypress is ignored.
        if (mSelRow < 0 || mOrigin[mSelRow][mSelCol] != 0) {
            return;
        }
        mNumbers[mSelRow][mSelCol] = number;
        invalidate();
    }

    public PlayRet checkResult() {
        for (int[] row : mNumbers) {
            for (int n : row) {
                if (n == 0) {
                    return PlayRet.UNCOMPLETE;
                }
            }
        }
        // Pass i checks row i, column i and box i at once; box i covers rows i/3*3 to +2 and
        // columns i%3*3 to +2, so i = 5 reads rows 3-5 and columns 6-8. Digits 1-9 index the
        // 10-slot seen arrays directly.
        for (int i = 0; i < 9; i++) {
            boolean[] inRow = new boolean[10];
            boolean[] inCol = new boolean[10];
            boolean[] inBox = new boolean[10];
            for (int j = 0; j < 9; j++) {
                int box = mNumbers[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3];
                if (inRow[mNumbers[i][j]] || inCol[mNumbers[j][i]] || inBox[box]) {
                    return PlayRet.ERR;
                }
                inRow[mNumbers[i][j]] = inCol[mNumbers[j][i]] = inBox[box] = true;
            }
        }
        return PlayRet.SUCCESS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Always square: the smaller side, or the width when the height is left open, as inside a
        // scroll view.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift selects, and a ninth of the width is the cell size on both axes; returning
        // true for every event keeps the gesture coming so the lift arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = getWidth() / 9f;
            int row = (int) (event.getY() / cell);
            int col = (int) (event.getX() / cell);
            if (row >= 0 && row < 9 && col >= 0 && col < 9) {
                mSelRow = row;
                mSelCol = col;
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 9f;
        canvas.drawColor(Color.WHITE);
        // The highlight goes first so the digits and grid lines are drawn over it.
        if (mSelRow >= 0) {
            mPaint.setColor(Color.parseColor("#FFE082"));
            canvas.drawRect(mSelCol * cell, mSelRow * cell, (mSelCol + 1) * cell, (mSelRow + 1) * cell, mPaint);
        }
        mPaint.setTextSize(cell * 0.6f);
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (mNumbers[r][c] != 0) {
                    // Given cells in black, the player's numbers in blue.
                    mPaint.setColor(mOrigin[r][c] != 0 ? Color.BLACK : Color.parseColor("#1565C0"));
                    canvas.drawText(String.valueOf(mNumbers[r][c]), (c + 0.5f) * cell, (r + 0.72f) * cell, mPaint);
                }
            }
        }
        mPaint.setColor(Color.DKGRAY);
        for (int i = 0; i <= 9; i++) {
            // Ten lines each way; every third one (0, 3, 6, 9) is thicker to mark the boxes.
            mPaint.setStrokeWidth(i % 3 == 0 ? 4 : 1);
            canvas.drawLine(i * cell, 0, i * cell, 9 * cell, mPaint);
            canvas.drawLine(0, i * cell, 9 * cell, i * cell, mPaint);
        }
    }
}
