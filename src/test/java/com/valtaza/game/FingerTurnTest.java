/*
 * Robolectric tests of the finger-picking game, run once in GameContainerActivity with
 * FingerTurnFragment and once in FingerTurntableActivity, both driven by the shared play script.
 * touch builds multi-finger events by hand, and seconds advances the main looper clock, which is
 * what moves the countdown. The script checks the 3, 2, 1 countdown and the chosen finger. It also
 * checks that fingers stay recorded until replay and that lifting a finger mid-countdown cancels
 * it.
 */
package com.valtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtaza.game.view.FingerTurnView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import flc.ast.activity.FingerTurntableActivity;
import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class FingerTurnTest {

    /** A touch event with pointers 0..n-1 at the given points; index is the pointer that goes down or up. */
    private static MotionEvent touch(int action, int index, float... xy) {
        // Each pair of values is one pointer, so n is half the argument count, and pointer i gets
        // id i.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The pointer index goes in the action's upper bits: ACTION_POINTER_DOWN (5) with index 1
        // becomes 5 | 1 << 8 = 0x105.
        return MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, n, props, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private static void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** Plays one game to its end, replays, then lifts a finger during the next countdown. */
    private static void play(Activity activity, FingerTurnView view, TextView tip, View replay) {
        String ready = activity.getString(R.string.game_ready_finger_tip);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, 10, 10, 200, 200));
        // Both fingers move, so the chosen finger must report its moved position, not the point
        // where it went down.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 30, 40, 200, 210));
        shadowOf(Looper.getMainLooper()).idle();
        for (String count : new String[] {"3", "2", "1"}) {
            assertEquals(count, tip.getText().toString());
            seconds(1);
        }
        assertEquals(activity.getString(R.string.game_start), tip.getText().toString());
        assertNull(view.mResultFinger);
        // One second after the start text the game ends: the tip hides, replay shows and one of
        // the two fingers is chosen.
        seconds(1);
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertTrue(view.mFingers.contains(view.mResultFinger));
        float x = view.mResultFinger.x, y = view.mResultFinger.y;
        assertTrue(x == 30 && y == 40 || x == 200 && y == 210);
        // After the end, lifted fingers stay marked until replay.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 1, 30, 40, 200, 210));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 30, 40));
        // Lifting both fingers after the end leaves both in mFingers; only replay clears them.
        assertEquals(2, view.mFingers.size());

        replay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.mFingers.isEmpty());
        assertEquals(ready, tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, replay.getVisibility());

        // A fresh pair starts the next countdown, which reads 2 after one second.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, 10, 10, 200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        seconds(1);
        assertEquals("2", tip.getText().toString());
        // Lifting a finger during the countdown brings the ready tip back at once, and five more
        // seconds bring no result, so the countdown was stopped rather than paused.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 1, 10, 10, 200, 200));
        assertEquals(ready, tip.getText().toString());
        seconds(5);
        assertEquals(ready, tip.getText().toString());
        assertNull(view.mResultFinger);
        assertEquals(View.GONE, replay.getVisibility());
    }

    @Test
    public void fragmentCountsDownPicksAFingerReplaysCancelsAndStopsWhenLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameContainerActivity.class)
                .putExtra("content", FingerTurnFragment.class);
        ActivityController<GameContainerActivity> controller = Robolectric.buildActivity(GameContainerActivity.class, intent).setup();
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        FingerTurnView view = activity.findViewById(R.id.fingerTurnView);
        play(activity, view, activity.findViewById(R.id.tipText), activity.findViewById(R.id.replayView));

        // Leaves a countdown running, with one finger still down from the script plus this one,
        // before the activity is destroyed; the test only needs the five seconds after that to
        // pass without an exception.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, 10, 10, 200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        seconds(5);
    }

    @Test
    public void activityCountsDownPicksAFingerReplaysAndCancels() {
        // The same script on the standalone screen, whose tip and replay views have their own ids.
        Activity activity = Robolectric.buildActivity(FingerTurntableActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        play(activity, activity.findViewById(R.id.fingerTurnView), activity.findViewById(R.id.tvTip),
                activity.findViewById(R.id.ivReplay));
    }
}
