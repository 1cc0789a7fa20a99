/*
 * Robolectric tests of the look-alike word game. start stores a level index before launching
 * GameContainerActivity with FindDiffWordFragment, and taps hit words at the centres of their
 * rects in the view's word list. completeLevel taps every word whose text is the view's odd word
 * and returns the positive button of the dialog that follows. The tests cover moving to the next
 * stored level, the toast on the last one, the error mark's animation on a wrong tap, and hints.
 */
package com.valtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.valtaza.game.fdw.FindDiffDataBean;
import com.valtaza.game.fdw.FindDiffWordDataProvider;
import com.valtaza.game.fdw.FindDiffWordPrefUtil;
import com.valtaza.game.fdw.FindDiffWordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import flc.ast.UiTestUtil;
import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class FindDiffWordFragmentTest {

    private GameContainerActivity activity;
    private FindDiffWordView wordView;

    private void start(int pass) {
        // Written before the activity is built, so the fragment opens at this level.
        FindDiffWordPrefUtil.savePass(pass);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameContainerActivity.class)
                .putExtra("content", FindDiffWordFragment.class);
        activity = Robolectric.buildActivity(GameContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        wordView = activity.findViewById(R.id.findDiffWordView);
        draw();
    }

    /** Robolectric draws no frames: draw the view as a frame would, which lays out a changed grid. */
    private void draw() {
        wordView.draw(new Canvas(Bitmap.createBitmap(wordView.getWidth(), wordView.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private List<FindDiffWordView.Word> words(String text) {
        List<FindDiffWordView.Word> list = new ArrayList<>();
        for (FindDiffWordView.Word word : wordView.words) {
            // Kept in the view's own order, which the hint test compares against.
            if (word.text.equals(text)) list.add(word);
        }
        return list;
    }

    private void tap(FindDiffWordView.Word word) {
        float x = word.rect.centerX(), y = word.rect.centerY();
        wordView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wordView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Finds every look-alike; the pass dialog shows only after the last one. Returns its button. */
    private View completeLevel() {
        List<FindDiffWordView.Word> odd = words(wordView.errWord);
        assertEquals(wordView.errWordCount, odd.size());
        for (FindDiffWordView.Word word : odd) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            tap(word);
            // A second tap on a found word leaves it found and brings no early dialog, which the
            // next loop pass checks.
            tap(word);
            assertTrue(word.found);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clears the shadow's record so the next completeLevel call sees no dialog until that
        // level really ends.
        ShadowAlertDialog.reset();
        return dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void findingEveryLookAlikeOffersTheNextStoredLevelUntilTheLast() {
        // Starting at the second-to-last level lets one completion reach the last level and a
        // second one try to go past it.
        int last = FindDiffWordDataProvider.sDataList.size() - 1;
        start(last - 1);
        completeLevel().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, FindDiffWordPrefUtil.getPass());
        FindDiffDataBean data = FindDiffWordDataProvider.sDataList.get(last);
        assertEquals(activity.getString(R.string.game_find_word_fmt, data.errText),
                ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // The new level's grid is laid out only when the view is drawn again.
        draw();
        assertEquals(data.errText, wordView.errWord);
        // Every word not holding the odd text holds the normal text.
        assertEquals(wordView.words.size() - data.errTextCount, words(data.rightText).size());

        completeLevel().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_next_level), UiTestUtil.latestToastText());
        // Going past the last level leaves the stored pass unchanged.
        assertEquals(last, FindDiffWordPrefUtil.getPass());
    }

    @Test
    public void tappingANormalCellShowsTheErrorMarkGrowingThenHidden() {
        start(0);
        View errView = activity.findViewById(R.id.errView);
        tap(words(wordView.rightWord).get(0)); // no idle: the looper would run the animation to its end
        assertEquals(View.VISIBLE, errView.getVisibility());
        Animation animation = errView.getAnimation();
        Transformation t = new Transformation();
        float[] m = new float[9];
        long now = SystemClock.uptimeMillis();
        animation.getTransformation(now, t);
        t.getMatrix().getValues(m);
        // The mark starts at half scale and reaches full scale 1000 ms later, at or past the
        // animation's end, and by then it has been hidden.
        assertEquals(0.5f, m[Matrix.MSCALE_X], 1e-3);
        animation.getTransformation(now + 1000, t);
        t.getMatrix().getValues(m);
        assertEquals(1f, m[Matrix.MSCALE_X], 1e-3);
        assertEquals(View.GONE, errView.getVisibility());
        // A wrong tap brings no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void hintMarksTheNextLookAlikeNotYetHinted() {
        start(1);
        View hint = activity.findViewById(R.id.hintView);
        List<FindDiffWordView.Word> odd = words(wordView.errWord);
        hint.performClick();
        // The first hint marks only the first look-alike in grid order.
        assertEquals(odd.subList(0, 1), wordView.hintWords);
        hint.performClick();
        hint.performClick();
        // Three presses in all mark the whole list, and hinting does not count as finding.
        assertEquals(odd, wordView.hintWords);
        assertFalse(odd.get(0).found);
    }
}
