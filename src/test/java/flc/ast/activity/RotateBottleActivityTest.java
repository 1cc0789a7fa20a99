/*
 * Checks RotateBottleActivity's spin with the Choreographer paused, so animation frames run only
 * as the main-looper clock is moved on. A tap on the start button hides it, and two samples of the
 * bottle's rotation taken mid-spin differ. Once the spin ends, the button comes back and the
 * rotation stays fixed.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class RotateBottleActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bottleSpinsUntilItStopsAndStaysThere() throws Exception {
        CharTurntableActivityTest.resetFastClick();
        // Frames (and so the spin's animator) run only as the test moves the clock on.
        ShadowChoreographer.setPaused(true);
        RotateBottleActivity activity = Robolectric.buildActivity(RotateBottleActivity.class).setup().get();
        idle(50);
        View bottle = activity.findViewById(R.id.ivBottle);
        View start = activity.findViewById(R.id.ivStart);

        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        idle(300);
        // Sampling the rotation at 300 ms and again at 500 ms after the click proves the bottle is
        // still turning mid-spin.
        float turning = bottle.getRotation();
        idle(200);
        assertNotEquals(turning, bottle.getRotation(), 0);

        // The longest spin lasts 3 s.
        idle(2600);
        // By now 300 + 200 + 2600 = 3100 ms have passed since the click, which is past the 3 s
        // limit, so the spin must be over and the button back.
        assertEquals(View.VISIBLE, start.getVisibility());
        float rest = bottle.getRotation();
        idle(2000);
        // Two more seconds of clock time must not move the bottle at all.
        assertEquals(rest, bottle.getRotation(), 0);
    }
}
