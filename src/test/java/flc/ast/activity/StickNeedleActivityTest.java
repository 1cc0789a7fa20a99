/*
 * Plays the needle game in StickNeedleActivity frame by frame. Before each test the Choreographer
 * is paused and the preference store is cleared, and idle moves the clock in 5 ms steps so every
 * animator frame runs. tapWhen predicts where a shot will land by adding the turn the wheel makes
 * during the needle's flight, and it waits until a predicate on that turn holds before tapping.
 * playLevel uses it to place every remaining needle clear of the stuck ones. The tests read
 * JfczView's public fields, and they read the private countdown timer through reflection to check
 * its state and the time left.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.valtaza.game.jfcz.GameCountDownTimer;
import com.valtaza.game.jfcz.JfczPoint;
import com.valtaza.game.jfcz.JfczView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

import flc.ast.UiTestUtil;
import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class StickNeedleActivityTest {
    private StickNeedleActivity activity;
    private JfczView view;

    @Before
    public void start() {
        // Frames (and so the needles' animators) run only as the test moves the clock on.
        ShadowChoreographer.setPaused(true);
        // Clearing the store resets the best score saved under "data", so every test starts from
        // zero.
        SPUtils.getInstance("").clear();
        activity = Robolectric.buildActivity(StickNeedleActivity.class).setup().get();
        idle(50);
        view = activity.findViewById(R.id.jfczView);
    }

    /** Moves the clock on in steps shorter than a frame, so that every frame runs. */
    private static void idle(long ms) {
        // With ms = 12 the clock moves 5, 5 and then 2 ms. With ms = 0 the loop does not run, and
        // only the final idle() runs the tasks already due.
        for (long t = 0; t < ms; t += 5) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(5, ms - t)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap() {
        // A single ACTION_DOWN at (10, 10) is all the view needs to fire a needle.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /** Waits until a needle shot now lands where f(angle at landing) says, and shoots it. */
    private void tapWhen(AngleTest f) {
        // The turn during flight is direction × speed in degrees per second × flight time in ms /
        // 1000. For example, direction 1, speed 70 and a 500 ms flight give a 35° turn.
        float turn = view.rotateDirection * view.rotateSpeed * view.biuDuration / 1000f;
        // The loop waits at most 2000 steps of 5 ms, which is 10 s of game clock, and then taps
        // whether or not the predicate held.
        for (int i = 0; i < 2000 && !f.test(turn); i++) idle(5);
        tap();
    }

    interface AngleTest {
        boolean test(float turn);
    }

    private static float apart(float a, float b) {
        // Adding 360 before the second modulo keeps the result in [0, 360) for negative
        // differences. For example, a = -30 and b = 90 give -120 → 240, and min(240, 120) is 120.
        // So the result is always the shorter way round, from 0 to 180.
        float d = ((a - b) % 360 + 360) % 360;
        return Math.min(d, 360 - d);
    }

    /** No stuck needle is within 40 degrees of the bottom (90) when a needle shot now lands. */
    private boolean clear(float turn) {
        for (JfczPoint p : view.pointList) {
            if (apart(p.angle + turn, 90) < 40) return false;
        }
        return true;
    }

    private void playLevel() {
        // restCount is read once at the start, so the loop fires exactly as many shots as the
        // level had left when play began.
        for (int i = view.restCount; i > 0; i--) {
            tapWhen(this::clear);
            // Waiting a full flight plus 100 ms lets each needle stick before the next one is
            // aimed.
            idle(view.biuDuration + 100);
        }
    }

    private AlertDialog confirm(int message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The newest dialog's message must match the given string resource before its positive
        // button is pressed; idle(0) then runs the work the click posts.
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return dialog;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private GameCountDownTimer timer() throws Exception {
        // countDownTimer is private to the activity, so it is read through reflection.
        Field f = StickNeedleActivity.class.getDeclaredField("countDownTimer");
        f.setAccessible(true);
        return (GameCountDownTimer) f.get(activity);
    }

    @Test
    public void shootingAllNeedlesSucceedsNextLoadsLevelTwoAndRestartGoesBackToLevelOne() {
        // Level 0 starts with two stuck needles and, once all its needles are shot, holds six.
        assertEquals(2, view.pointList.size());
        playLevel();
        assertEquals(6, view.pointList.size());
        confirm(R.string.comple_cur_level_hint);
        // The next level reports three initial needles, speed 70 and level text "1". It shows a
        // best of "2", which is also the value stored under "data".
        assertEquals(3, view.initCount);
        assertEquals(3, view.pointList.size());
        assertEquals(70, view.rotateSpeed, 0);
        assertTrue(view.isPlaying);
        assertEquals("1", text(R.id.levelText));
        assertEquals("2", text(R.id.maxScoreText));
        assertEquals(2, SPUtils.getInstance("").getInt("data"));

        activity.findViewById(R.id.pauseButton).performClick();
        // Restarting from the pause layer puts the game back at level 0 with its two needles.
        activity.findViewById(R.id.restartButton).performClick();
        idle(0);
        assertEquals(2, view.initCount);
        assertEquals(2, view.pointList.size());
        assertEquals("0", text(R.id.levelText));
        playLevel();
        confirm(R.string.comple_cur_level_hint);
        assertEquals(3, view.initCount);
        assertEquals("1", text(R.id.levelText));
    }

    @Test
    public void hittingANeedleFailsAndRestartReplaysTheLevel() throws Exception {
        // Shoots when needle 0 will sit within 2° of the landing point, so the new needle hits it.
        tapWhen(turn -> apart(view.pointList.get(0).angle + turn, 90) < 2);
        idle(view.biuDuration + 100);
        assertFalse(view.isPlaying);
        // After the hit, play stops and the timer's state is 2. After the failure dialog is
        // confirmed, play resumes with state 1 and a full 30000 ms.
        assertEquals(2, timer().state);
        confirm(R.string.failure_leve_hint);
        assertEquals(2, view.pointList.size());
        assertTrue(view.isPlaying);
        assertEquals(1, timer().state);
        assertEquals(30000, timer().millisLeft);
        assertEquals("0", text(R.id.levelText));
        playLevel();
        assertEquals(6, view.pointList.size());
    }

    @Test
    public void pauseStopsNeedlesAndClockAndResumeContinues() throws Exception {
        tapWhen(this::clear);
        idle(view.biuDuration / 2);
        // These values are taken halfway through a needle's flight, while both the needle and the
        // wheel are moving.
        float y = view.biuPointList.get(0).y, angle = view.pointList.get(0).angle;
        activity.findViewById(R.id.pauseButton).performClick();
        long left = timer().millisLeft;
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pauseLayer).getVisibility());
        // Five seconds while paused must change neither the positions nor the timer.
        idle(5000);
        assertEquals(y, view.biuPointList.get(0).y, 0);
        assertEquals(angle, view.pointList.get(0).angle, 0);
        assertEquals(left, timer().millisLeft);

        // Resumed at the play time of the pause click, at most a frame (15 ms) past the last drawn values.
        activity.findViewById(R.id.resumeButton).performClick();
        assertEquals(y, view.biuPointList.get(0).y, 10);
        assertEquals(angle, view.pointList.get(0).angle, 1);
        idle(view.biuDuration + 100);
        // Once the flight completes, the needle sticks, giving three needles.
        assertEquals(3, view.pointList.size());
        activity.findViewById(R.id.pauseButton).performClick();
        // The timer counted only the biuDuration + 100 ms of play since resuming; the 5 s spent
        // paused is not charged.
        assertEquals(left - view.biuDuration - 100, timer().millisLeft);

        activity.findViewById(R.id.restartButton).performClick();
        idle(0);
        assertEquals(2, view.pointList.size());
        assertTrue(view.isPlaying);
        assertEquals(30000, timer().millisLeft);
        assertEquals(View.GONE, activity.findViewById(R.id.pauseLayer).getVisibility());
    }

    @Test
    public void pastTheLastLevelToastsAndKeepsTheLevel() {
        // A view this low fits the needles of level 1 alone.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = 0;
        lp.height = 135;
        view.requestLayout();
        idle(50);
        // After level 1 is completed there is no further level, so a toast shows, the level text
        // stays "0" and the stored best is 1.
        playLevel();
        confirm(R.string.comple_cur_level_hint);
        assertEquals(activity.getString(R.string.no_more_pass_data), UiTestUtil.latestToastText());
        assertEquals("0", text(R.id.levelText));
        assertEquals(1, SPUtils.getInstance("").getInt("data"));

        lp.weight = 1;
        view.requestLayout();
        idle(50);
        // After the relayout at full weight, the view again holds level 0's two needles at level
        // text "0".
        assertEquals(2, view.pointList.size());
        assertEquals("0", text(R.id.levelText));
    }
}
