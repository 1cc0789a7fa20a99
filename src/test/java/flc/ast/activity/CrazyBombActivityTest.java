/*
 * Tests the timed bomb board. Each round lasts 30 seconds, shown as 00:30, and the again button
 * appears only when time runs out. Cells come from the board adapter's mDataList, with isBomb and
 * isOpen flags, and mOpenedCount counts opened cells. After time runs out, taps no longer open
 * cells; the again button deals a new board and restarts the clock, shown by repeating the same
 * 30-second cycle.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valtaza.game.view.CrazyBombView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import flc.ast.UiTestUtil;
import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class CrazyBombActivityTest {

    /**
     * Returns the index of the first cell that is neither a bomb nor open, or −1 if there is none,
     * so a tap never hits a bomb.
     */
    private static int covered(CrazyBombView board) {
        for (int i = 0; i < board.mAdapter.mDataList.size(); i++) {
            if (!board.mAdapter.mDataList.get(i).isBomb && !board.mAdapter.mDataList.get(i).isOpen) return i;
        }
        return -1;
    }

    private static void tap(CrazyBombView board, int index) {
        // The cell must be laid out, because findViewHolderForAdapterPosition returns null for a
        // position with no view.
        board.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens one cell; the again button shows at 30 s, not before. */
    private static void openOneAndRunOutOfTime(CrazyBombView board, View again) {
        tap(board, covered(board));
        assertEquals(1, board.mOpenedCount);
        // At 29 s the button is still hidden; one more second makes it visible, so the limit is
        // exactly 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(View.GONE, again.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, again.getVisibility());
    }

    @Test
    public void afterTimeOutTapsAreIgnoredAndAgainDealsANewBoardAndRestartsTheClock() throws Exception {
        // Clears the fast-click time left by other tests, so the first tap here is not dropped.
        CharTurntableActivityTest.resetFastClick();
        CrazyBombActivity activity = Robolectric.buildActivity(CrazyBombActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CrazyBombView board = activity.findViewById(R.id.bombView);
        TextView time = activity.findViewById(R.id.tvTime);
        View again = activity.findViewById(R.id.ivAgain);
        assertEquals("00:30", time.getText().toString());
        openOneAndRunOutOfTime(board, again);
        // Running out of time shows this toast, and a tap on a covered cell then leaves it closed.
        assertEquals("时间到，游戏结束", UiTestUtil.latestToastText());
        int cell = covered(board);
        tap(board, cell);
        assertFalse(board.mAdapter.mDataList.get(cell).isOpen);

        // Again hides the button, resets the clock text and the opened count, and the full cycle
        // runs again, showing the timer restarted.
        again.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.getVisibility());
        assertEquals("00:30", time.getText().toString());
        assertEquals(0, board.mOpenedCount);
        openOneAndRunOutOfTime(board, again);
    }
}
