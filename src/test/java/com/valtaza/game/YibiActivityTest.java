/*
 * Robolectric tests drive the one-stroke grid puzzle with synthetic touch events and check three
 * things: the path the grid records in passedPositions, the pass dialog with its stored progress,
 * and how the level list unlocks and refuses puzzles. A third test checks the geometry of every
 * stored road without any UI. `touch` aims each event at the centre of the grid child whose index
 * is the road position, then runs the main looper so that posted UI work settles before the next
 * assertion. `tap` is a DOWN followed by an UP on one cell, and both UI tests start from
 * `openFirstPuzzle`.
 */
package com.valtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valtaza.game.yibi.YibiGridView;
import com.valtaza.game.yibi.YibiLevels;
import com.valtaza.game.yibi.YibiPrefUtil;
import com.valtaza.game.yibi.YibiRoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class YibiActivityTest {

    /**
     * Runs every task queued on the main looper, so view updates and dialogs posted by the code
     * under test exist before the test looks at them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(YibiGridView grid, int action, int pos) {
        View cell = grid.getChildAt(pos);
        // Coordinates are the centre of the child view in the grid's own frame, because the event
        // is dispatched to the grid rather than to the cell; the child at index pos is taken as
        // the cell of that grid position.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(e);
        // The event goes back to the pool only after dispatch has finished with it, and the looper
        // is then run so each step's effects are visible.
        e.recycle();
        idle();
    }

    private static void tap(YibiGridView grid, int pos) {
        touch(grid, MotionEvent.ACTION_DOWN, pos);
        touch(grid, MotionEvent.ACTION_UP, pos);
    }

    private static int color(ViewGroup list, int index) {
        // The cast assumes every level row has a plain colour background; any other drawable makes
        // this throw ClassCastException.
        return ((ColorDrawable) list.getChildAt(index).getBackground()).getColor();
    }

    /** Opens the level screen and the first puzzle of the first level. */
    private static YibiActivity openFirstPuzzle() {
        // setup() takes the activity through create, start and resume with layout, so rvLevel
        // already has its rows when the first one is clicked.
        YibiActivity activity = Robolectric.buildActivity(YibiActivity.class).setup().get();
        idle();
        ViewGroup levels = activity.findViewById(R.id.rvLevel);
        levels.getChildAt(0).performClick();
        idle();
        return activity;
    }

    @Test
    public void drawingTheRoadPassesStoresProgressOffersNextAndBackUnlocksTheNextPuzzle() {
        YibiActivity activity = openFirstPuzzle();
        View levelScreen = activity.findViewById(R.id.viewPager);
        assertFalse(levelScreen.isShown());
        YibiGridView grid = activity.findViewById(R.id.yibiView);
        List<Integer> road = YibiLevels.getRoads(0).get(0).getRoadList();
        View start = grid.getChildAt(road.get(0)).findViewById(R.id.baseyibi);
        // Before any touch, the start cell has the selected background and the second road cell
        // the backed one, which together mark where the stroke begins and where it goes.
        assertEquals(R.drawable.yb_cell_selected, shadowOf(start.getBackground()).getCreatedFromResId());
        View next = grid.getChildAt(road.get(1)).findViewById(R.id.baseyibi);
        assertEquals(R.drawable.yb_cell_backed, shadowOf(next.getBackground()).getCreatedFromResId());

        // The stroke also moves over the start cell itself; the grid must not record that cell, so
        // the recorded path equals the road without its first entry.
        touch(grid, MotionEvent.ACTION_DOWN, road.get(0));
        for (int pos : road) {
            touch(grid, MotionEvent.ACTION_MOVE, pos);
        }
        assertEquals(road.subList(1, road.size()), grid.passedPositions);
        // Lifting on the last road cell completes the puzzle: a dialog appears and progress for
        // level 0 is stored as 1 passed puzzle.
        touch(grid, MotionEvent.ACTION_UP, road.get(road.size() - 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, YibiPrefUtil.getPassedPosInLevel(0));

        // Next closes the dialog, loads the second road of level 0 into the same grid and clears
        // the recorded path.
        dialog.findViewById(R.id.tvNext).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(YibiLevels.getRoads(0).get(1).getRoadList(), grid.road.getRoadList());
        assertTrue(grid.passedPositions.isEmpty());

        // Back returns to the level screen with an empty fragment back stack; item 1 now has the
        // open colour, while item 2 keeps the locked colour.
        activity.findViewById(R.id.back).performClick();
        idle();
        assertTrue(levelScreen.isShown());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        ViewGroup levels = activity.findViewById(R.id.rvLevel);
        int open = activity.getColor(R.color.yb_color_open);
        assertEquals(open, color(levels, 1));
        assertEquals(activity.getColor(R.color.yb_color_locked), color(levels, 2));
        // Clicking the locked item opens nothing, so the back stack stays empty.
        levels.getChildAt(2).performClick();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void nonNeighboursAndForbiddenCellsAreRefusedAndGoingBackUndoesAndCanBeRedone() {
        YibiActivity activity = openFirstPuzzle();
        YibiGridView grid = activity.findViewById(R.id.yibiView);
        // Level 1, puzzle 1 on a 4 × 4 grid: road 14, 15, 11, 10, 6, 2, 1, 0; 13 is off the road.
        tap(grid, 13);
        // None of 13, 11 or 6 is the start cell 14 or its road neighbour, so all three taps are
        // refused and nothing is recorded.
        tap(grid, 11);
        tap(grid, 6);
        assertTrue(grid.passedPositions.isEmpty());
        // 15 is next to the start cell 14, and 11 is next to 15, so both are accepted; tapping the
        // last cell 11 again removes it and moves currentPos back to 15, and no dialog appears.
        tap(grid, 15);
        tap(grid, 11);
        assertEquals(Arrays.asList(15, 11), grid.passedPositions);
        tap(grid, 11);
        assertEquals(Arrays.asList(15), grid.passedPositions);
        assertEquals(15, grid.currentPos);
        assertNull(ShadowDialog.getLatestDialog());
        // Pressing the start clears the path; a drag back onto it undoes 15, and 15 can be entered again.
        touch(grid, MotionEvent.ACTION_DOWN, 14);
        assertTrue(grid.passedPositions.isEmpty());
        // After the press on 14 has cleared the path, moving onto 15 and back onto 14 records 15
        // and then undoes it.
        for (int pos : new int[]{15, 14}) {
            touch(grid, MotionEvent.ACTION_MOVE, pos);
        }
        assertTrue(grid.passedPositions.isEmpty());
        touch(grid, MotionEvent.ACTION_MOVE, 15);
        assertEquals(Arrays.asList(15), grid.passedPositions);

        // The system back key leads to the same level screen as the back button.
        activity.onBackPressed();
        idle();
        assertTrue(activity.findViewById(R.id.viewPager).isShown());
    }

    @Test
    public void everyRoadPassesOrthogonalNeighboursOnceInsideItsGrid() {
        // For every road of every level: positions must be distinct and lie in 0 to rows × columns
        // − 1, and consecutive positions must be one row or one column apart. For example, with 4
        // columns, 15 and 11 are rows 3 and 2 in column 3, giving 1 + 0 = 1.
        for (int level = 0; level < YibiLevels.getLevelCount(); level++) {
            for (YibiRoad road : YibiLevels.getRoads(level)) {
                List<Integer> list = road.getRoadList();
                int cols = road.getColumns();
                assertEquals(list.size(), list.stream().distinct().count());
                for (int i = 0; i < list.size(); i++) {
                    int p = list.get(i);
                    assertTrue(p >= 0 && p < road.getRows() * cols);
                    if (i > 0) {
                        int q = list.get(i - 1);
                        assertEquals(1, Math.abs(p / cols - q / cols) + Math.abs(p % cols - q % cols));
                    }
                }
            }
        }
    }
}
