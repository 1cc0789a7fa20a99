/*
 * Robolectric test of the turntable screen in GameContainerActivity: it presses start twice and
 * samples the table view's rotation with UiTestUtil.angleAt at chosen times instead of letting
 * frames run.
 */
package com.valtaza.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;

import com.valtaza.game.view.TurnTableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import flc.ast.UiTestUtil;

import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class TurnTableFragmentTest {

    @Test
    public void spinHidesStartUntilItEndsAndTheNextStartsFromTheRestingAngle() {
        // Gives every media data source a 1000 ms duration, since Robolectric's shadow player
        // rejects sources it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameContainerActivity.class)
                .putExtra("content", TurnTableFragment.class);
        GameContainerActivity activity = Robolectric.buildActivity(GameContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View start = activity.findViewById(R.id.startView);
        TurnTableView table = activity.findViewById(R.id.turnTableView);

        start.performClick();
        Animation spin = table.mTableView.getAnimation();
        long now = SystemClock.uptimeMillis();
        UiTestUtil.angleAt(spin, now);
        assertEquals(View.INVISIBLE, start.getVisibility());
        float rest = UiTestUtil.angleAt(spin, now + table.mDuration);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Angles are compared through cos(difference) - 1, so they match modulo whole turns: a
        // rest of 370 against 10 gives cos 360° - 1 = 0.
        assertEquals(0, Math.cos(Math.toRadians(rest - table.mLastAngle)) - 1, 1e-4);

        start.performClick();
        // Sampled 1 ms after the first spin's end, the second spin starts where the first came to
        // rest.
        float next = UiTestUtil.angleAt(table.mTableView.getAnimation(), now + table.mDuration + 1);
        assertEquals(0, Math.cos(Math.toRadians(next - rest)) - 1, 1e-4);
    }
}
