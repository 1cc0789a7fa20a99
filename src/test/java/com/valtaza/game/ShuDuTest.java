/*
 * Robolectric tests of sudoku, started from the level list through GameContainerActivity or from
 * SudokuActivity, both played by playThrough. playThrough checks the dealt board's given count and
 * solvability with a local backtracking solver. It then taps cells at computed centres and presses
 * keyboard positions to fill the board, and checks the toasts for an early next, an incomplete
 * board and a wrong answer. It ends with the success dialog and a freshly dealt board.
 */
package com.valtaza.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.game.shudu.ShuDuLevel;
import com.valtaza.game.shudu.ShuDuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import flc.ast.UiTestUtil;
import flc.ast.activity.SudokuActivity;
import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class ShuDuTest {

    @Test
    public void levelListOpensThePlayScreenAtThatLevel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameContainerActivity.class)
                .putExtra("content", ShuDuLevelFragment.class);
        GameContainerActivity list = Robolectric.buildActivity(GameContainerActivity.class, intent).setup().get();
        idle();
        RecyclerView levels = list.findViewById(R.id.levelList);
        assertEquals(ShuDuLevel.values().length, levels.getAdapter().getItemCount());
        levels.findViewHolderForAdapterPosition(ShuDuLevel.HARD.ordinal()).itemView.performClick();
        // The click only records the start request; the test reads its extras and builds the play
        // screen from that intent itself.
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(ShuDuPlayFragment.class, play.getSerializableExtra("content"));
        assertEquals(ShuDuLevel.HARD, play.getSerializableExtra("type"));
        playThrough(Robolectric.buildActivity(GameContainerActivity.class, play).setup().get(), R.id.keyboardList, ShuDuLevel.HARD);
    }

    @Test
    public void sudokuActivityPlaysAtEasy() {
        playThrough(Robolectric.buildActivity(SudokuActivity.class).setup().get(), R.id.numRecyclerView, ShuDuLevel.EASY);
    }

    /** Deals, checks the toasts of next, incomplete and wrong boards, solves and confirms the next board. */
    private static void playThrough(Activity activity, int keyboardId, ShuDuLevel level) {
        idle();
        ShuDuView view = activity.findViewById(R.id.shuDuView);
        RecyclerView keys = activity.findViewById(keyboardId);
        // Copied so that the solver, and later writes to the view's arrays, leave this record of
        // the deal untouched.
        int[][] dealt = copy(view.mOrigin);
        int given = 0;
        for (int[] row : dealt) for (int n : row) if (n != 0) given++;
        assertEquals(Math.round(81 * level.givenShare), given);
        int[][] solution = copy(dealt);
        assertTrue("dealt board has a solution", solve(solution));

        // Key 7 before the board is solved is refused with a toast, and key 3 on an unfinished
        // board reports it incomplete.
        press(keys, 7);
        assertEquals(activity.getString(R.string.game_complete_cur_pass_first), UiTestUtil.latestToastText());
        press(keys, 3);
        assertEquals(activity.getString(R.string.game_uncomplete_tip), UiTestUtil.latestToastText());

        int lastR = 0, lastC = 0;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                tap(view, r, c);
                // Given cells are keyed a different digit, n % 9 + 1 (9 becomes 1, 4 becomes 5),
                // to check they ignore input; empty cells get the solved digit.
                pressDigit(keys, dealt[r][c] != 0 ? dealt[r][c] % 9 + 1 : solution[r][c]);
                if (dealt[r][c] == 0) { lastR = r; lastC = c; }
            }
        }
        // Given cells were tapped and keyed too, but stay as dealt.
        assertArrayEquals(solution, view.mNumbers);
        tap(view, lastR, lastC);
        // Rewrites the last empty cell with a digit that is surely wrong and checks for the error
        // toast; key 11 then clears it to 0 before the right digit goes in.
        pressDigit(keys, solution[lastR][lastC] % 9 + 1);
        press(keys, 3);
        assertEquals(activity.getString(R.string.game_you_answer_err), UiTestUtil.latestToastText());
        press(keys, 11);
        assertEquals(0, view.mNumbers[lastR][lastC]);
        pressDigit(keys, solution[lastR][lastC]);
        press(keys, 3);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.game_complete_cur_pass_success), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(Arrays.deepEquals(dealt, view.mOrigin));
        assertArrayEquals(view.mOrigin, view.mNumbers);
        press(keys, 11);
        press(keys, 7);
        assertEquals(activity.getString(R.string.game_complete_cur_pass_first), UiTestUtil.latestToastText());
    }

    private static void tap(View view, int row, int col) {
        // Cell size comes from the width alone, for both axes, so the grid is taken as square:
        // column 2 of a 900 px view is hit at x = 250.
        float cell = view.getWidth() / 9f;
        float x = (col + 0.5f) * cell, y = (row + 0.5f) * cell;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void pressDigit(RecyclerView keys, int digit) {
        // Digits sit three to a row of four keys: digit d goes to (d - 1) / 3 * 4 + (d - 1) % 3,
        // so 1 is 0, 5 is 5 and 9 is 10, leaving 3, 7 and 11 for the other keys.
        press(keys, (digit - 1) / 3 * 4 + (digit - 1) % 3);
    }

    private static void press(RecyclerView keys, int position) {
        keys.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int[][] copy(int[][] board) {
        int[][] copy = new int[9][];
        for (int r = 0; r < 9; r++) copy[r] = board[r].clone();
        return copy;
    }

    /** Backtracking: fills the empty cells so that no row, column or box repeats a digit. */
    private static boolean solve(int[][] b) {
        // Finds the first empty cell, tries 1 to 9 there and recurses; if no digit leads to a
        // solution, it empties the cell again and backtracks.
        for (int i = 0; i < 81; i++) {
            int r = i / 9, c = i % 9;
            if (b[r][c] != 0) continue;
            for (int n = 1; n <= 9; n++) {
                if (fits(b, r, c, n)) {
                    b[r][c] = n;
                    if (solve(b)) return true;
                }
            }
            b[r][c] = 0;
            return false;
        }
        // Reached only when no empty cell is left: checks every cell, givens included, against the
        // rest by clearing it for a moment, so a deal whose givens clash is not reported solvable.
        for (int i = 0; i < 81; i++) {
            int n = b[i / 9][i % 9];
            b[i / 9][i % 9] = 0;
            boolean ok = fits(b, i / 9, i % 9, n);
            b[i / 9][i % 9] = n;
            if (!ok) return false;
        }
        return true;
    }

    private static boolean fits(int[][] b, int r, int c, int n) {
        for (int j = 0; j < 9; j++) {
            // j walks row r, column c and the 3x3 box together; for r = 4, c = 7 the box starts at
            // row 3, column 6, and j / 3, j % 3 step through its nine cells.
            if (b[r][j] == n || b[j][c] == n || b[r / 3 * 3 + j / 3][c / 3 * 3 + j % 3] == n) return false;
        }
        return true;
    }
}
