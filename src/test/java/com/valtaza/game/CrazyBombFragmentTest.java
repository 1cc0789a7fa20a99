/*
 * Robolectric tests that drive the bomb-grid game through GameContainerActivity, which is told
 * which fragment to show by the class in its content extra. The helpers tap cells through the
 * board's RecyclerView holders and read its adapter data and counters directly, and a reflection
 * helper reads the fragment's sound fields. One test covers opening cells, a bomb ending the game,
 * and replay; the other sets the bomb count through the setting dialog's picker.
 */
package com.valtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valtaza.game.view.CrazyBombView;

import org.jaaksi.pickerview.widget.PickerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import flc.ast.UiTestUtil;
import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class CrazyBombFragmentTest {

    private GameContainerActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameContainerActivity.class)
                .putExtra("content", CrazyBombFragment.class);
        GameContainerActivity activity = Robolectric.buildActivity(GameContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tap(CrazyBombView board, int index) {
        board.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Advances the main looper clock by 100 ms so that anything the click posted, delayed or
        // not, runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static int indexOf(CrazyBombView board, boolean bomb) {
        for (int i = 0; i < board.mAdapter.mDataList.size(); i++) {
            if (board.mAdapter.mDataList.get(i).isBomb == bomb) return i;
        }
        return -1;
    }

    static int bombs(CrazyBombView board) {
        int n = 0;
        for (CrazyBombView.DataBean bean : board.mAdapter.mDataList) n += bean.isBomb ? 1 : 0;
        return n;
    }

    private static Object field(Object o, String name) throws Exception {
        // Looks the field up on BaseCrazyBombFragment, since getDeclaredField sees only fields
        // declared on the exact class it is called on.
        Field f = BaseCrazyBombFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void tapsOpenCellsWithSoundsAndABombEndsTheGameUntilReplay() throws Exception {
        GameContainerActivity activity = start();
        CrazyBombView board = activity.findViewById(R.id.crazyBombView);
        View replay = activity.findViewById(R.id.replayView);
        CrazyBombFragment fragment = (CrazyBombFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Polls up to 100 times, 20 ms apart, about two seconds in all, until mBombSoundId is no
        // longer -1, so the sound assertions below don't run before the id is set.
        for (int i = 0; i < 100 && (int) field(fragment, "mBombSoundId") == -1; i++) Thread.sleep(20);
        SoundPool pool = (SoundPool) field(fragment, "mSoundPool");
        assertEquals(25, board.getTotalCount());
        assertEquals(1, bombs(board));

        int safe = indexOf(board, false);
        tap(board, safe);
        // A second tap on an already opened cell must not count again, so mOpenedCount stays at 1.
        tap(board, safe);
        assertTrue(board.mAdapter.mDataList.get(safe).isOpen);
        assertEquals(1, board.mOpenedCount);
        assertEquals(View.INVISIBLE, board.findViewHolderForAdapterPosition(safe).itemView
                .findViewById(R.id.ivCover).getVisibility());
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.internal_click_sound));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.internal_bomb));
        assertEquals(View.GONE, replay.getVisibility());

        tap(board, indexOf(board, true));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.internal_bomb));
        assertEquals("游戏结束", UiTestUtil.latestToastText());
        assertEquals(View.VISIBLE, replay.getVisibility());
        // Picks a cell that is neither safe nor the bomb: if the one bomb sits at 0, safe is 1 and
        // other moves from 0 to 2; otherwise safe is 0 and other is 1, or 2 if the bomb is at 1.
        int other = safe == 0 ? 1 : 0;
        if (board.mAdapter.mDataList.get(other).isBomb) other = 2;
        tap(board, other);
        assertFalse(board.mAdapter.mDataList.get(other).isOpen);
        // After the game is over the tap leaves the cell closed and the count at 2, the safe cell
        // plus the bomb.
        assertEquals(2, board.mOpenedCount);

        replay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, board.mOpenedCount);
        assertEquals(1, bombs(board));
        for (CrazyBombView.DataBean bean : board.mAdapter.mDataList) assertFalse(bean.isOpen);
        tap(board, indexOf(board, false));
        assertEquals(1, board.mOpenedCount);
    }

    /**
     * One vertical swipe from the view's middle at x = 10: down, a single move by dy, then up.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    @Test
    public void theDialogPicksOneToHalfTheCellsAndDealsABoardWithThatManyBombs() {
        GameContainerActivity activity = start();
        CrazyBombView board = activity.findViewById(R.id.crazyBombView);
        tap(board, indexOf(board, false));
        activity.findViewById(R.id.settingView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView picker = dialog.findViewById(R.id.pickerView);
        // One picker row taken as 44 dp in pixels, so the drags below move by whole rows.
        float row = 44 * picker.getResources().getDisplayMetrics().density;

        // Thirty rows up goes past the end of the list, so the picker settles on its last value,
        // 12, which is 25 / 2 rounded down.
        drag(picker, -30 * row);
        dialog.findViewById(R.id.confirmView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(12, bombs(board));
        assertEquals(0, board.mOpenedCount);
        for (CrazyBombView.DataBean bean : board.mAdapter.mDataList) assertFalse(bean.isOpen);

        // Reuses the dialog and picker found above; nine rows down from 12 leaves 3.
        activity.findViewById(R.id.settingView).performClick();
        drag(picker, 9 * row);
        dialog.findViewById(R.id.confirmView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, bombs(board));
    }
}
