/*
 * Robolectric tests for the character turntable and its formats, the named lists of texts kept by
 * ClassifyManager. `setUp` empties that store and clears the fast-click time, so each test starts
 * fresh. Static helpers let tests walk from screen to screen: they click past the fast-click
 * guard, open the next started activity with its own intent, read the texts the wheel draws and
 * fill editor rows. Other test classes in the package reuse these helpers. The tests cover a spin,
 * creating and selecting a format, the editor's row limits, and deleting formats from the settings
 * list.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.customview.turntable.StkTurnTableContainer;
import com.valtaza.customview.turntable.TurnTableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flc.ast.UiTestUtil;
import flc.ast.bean.ClassifyBean;
import manager.ClassifyManager;
import qcxsk.buhe.xvfd.R;
import stark.common.basic.utils.FastClickUtil;

@RunWith(RobolectricTestRunner.class)
public class CharTurntableActivityTest {

    @Before
    public void setUp() throws Exception {
        // Without this, formats saved by one test would show up in the next.
        ClassifyManager.getInstance().delAll();
        resetFastClick();
    }

    /** The fast-click guard keeps its last time across tests, whose clocks start again. */
    static void resetFastClick() throws Exception {
        // The private static time is set to 0 by reflection, so the first click of a test is never
        // dropped as too soon after a click from another test.
        java.lang.reflect.Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Clicks, then lets half a second pass (past the fast-click guard) with layout done. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // The target of the last started intent is checked, then that activity is built with the
        // same intent so that any extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static TurnTableView wheel(Activity activity) {
        return ((StkTurnTableContainer) activity.findViewById(R.id.turnTable)).turnTableView;
    }

    /** The texts the wheel draws, in sector order. */
    static List<String> wheelTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Only text drawn along a path is recorded, in drawing order, which is the order of the
        // sectors on the wheel.
        wheel(activity).draw(new Canvas() {
            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /**
     * Only rows currently laid out as RecyclerView children can be reached by index.
     */
    static void setRow(RecyclerView rows, int i, String text) {
        ((EditText) rows.getChildAt(i).findViewById(R.id.etName)).setText(text);
    }

    @Test
    public void spinLandsAndATapDuringTheSpinIsIgnored() {
        CharTurntableActivity activity = Robolectric.buildActivity(CharTurntableActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no format stored, the wheel shows the texts of the turntable_content_list array.
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.turntable_content_list)), wheelTexts(activity));
        TurnTableView wheel = wheel(activity);
        View start = activity.findViewById(R.id.ivStart);

        // The first click starts the spin and fixes its landing angle in lastDegree.
        start.performClick();
        Animation spin = wheel.getAnimation();
        float landing = wheel.lastDegree;
        long now = SystemClock.uptimeMillis();
        // The spin is sampled at its start and at 2.5 s, so it is still running when the start
        // button is clicked again; that click must leave the same animation and the same landing
        // angle.
        UiTestUtil.angleAt(spin, now);
        UiTestUtil.angleAt(spin, now + 2500);
        start.performClick();
        assertSame(spin, wheel.getAnimation());
        assertEquals(landing, wheel.lastDegree, 0);

        // At 5 s the wheel must have stopped, resting at the landing angle modulo 360: cos of the
        // difference minus 1 is near 0, e.g. a rest of 730 and a landing of 10 give cos(720°) − 1
        // = 0.
        float rest = UiTestUtil.angleAt(spin, now + 5000);
        assertFalse(wheel.isRotating);
        assertEquals(0, Math.cos(Math.toRadians(rest - landing)) - 1, 1e-4);
    }

    @Test
    public void newFormatIsSavedAndSelectingItPutsItsTextsOnTheWheel() {
        // The path mirrors a user: turntable, settings, add, then the editor. The editor opens
        // with one row, the add button gives a second, and the two rows get Apple and Pear.
        ActivityController<CharTurntableActivity> turntable = Robolectric.buildActivity(CharTurntableActivity.class).setup();
        click(turntable.get().findViewById(R.id.ivSetting));
        ActivityController<RotateSetActivity> set = next(turntable.get(), RotateSetActivity.class);
        click(set.get().findViewById(R.id.ivAdd));
        FormatManagerActivity editor = next(set.get(), FormatManagerActivity.class).get();
        ((EditText) editor.findViewById(R.id.etName)).setText("Fruit");
        click(editor.findViewById(R.id.ivAdd));
        RecyclerView rows = editor.findViewById(R.id.rvItems);
        setRow(rows, 0, "Apple");
        setRow(rows, 1, "Pear");
        click(editor.findViewById(R.id.ivSave));
        // Saving a valid format closes the editor.
        assertTrue(editor.isFinishing());

        // Pausing and resuming the settings screen brings the new format into its list at index 1,
        // after the one already stored. Clicking it makes it the only selected row, and the store
        // marks it selected.
        set.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = set.get().findViewById(R.id.rvClassify);
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.getChildAt(1).isSelected());
        assertFalse(list.getChildAt(0).isSelected());
        List<ClassifyBean> stored = ClassifyManager.getInstance().getCollectList();
        assertEquals("Fruit", stored.get(1).getClassifyName());
        assertTrue(stored.get(1).isSelected());

        // On resume, the turntable reads the selected format and draws its texts.
        turntable.pause().resume();
        assertEquals(Arrays.asList("Apple", "Pear"), wheelTexts(turntable.get()));
    }

    @Test
    public void editorRefusesBadFormatsAndKeepsTwoToEightRows() {
        // A null static bean opens the editor for a new format with one empty row.
        FormatManagerActivity.sClassifyBean = null;
        FormatManagerActivity editor = Robolectric.buildActivity(FormatManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = editor.findViewById(R.id.rvItems);
        View add = editor.findViewById(R.id.ivAdd);

        // Saving is refused first for the missing name and then for having only one text; nothing
        // is stored and the editor stays open.
        click(editor.findViewById(R.id.ivSave));
        assertEquals(editor.getString(R.string.please_input_classify_name_hint), UiTestUtil.latestToastText());
        ((EditText) editor.findViewById(R.id.etName)).setText("Fruit");
        setRow(rows, 0, "Apple");
        click(editor.findViewById(R.id.ivSave));
        assertEquals(editor.getString(R.string.hint_least_2), UiTestUtil.latestToastText());
        assertTrue(ClassifyManager.getInstance().getCollectList().isEmpty());
        assertFalse(editor.isFinishing());

        // With two rows, delete is refused with a toast; after a third row is added and filled,
        // deleting row 0 leaves two.
        click(add);
        click(rows.getChildAt(0).findViewById(R.id.ivDelete));
        assertEquals(editor.getString(R.string.least_two_choose_hint), UiTestUtil.latestToastText());
        click(add);
        setRow(rows, 1, "Pear");
        setRow(rows, 2, "Plum");
        click(rows.getChildAt(0).findViewById(R.id.ivDelete));
        assertEquals(2, rows.getAdapter().getItemCount());

        // Seven more adds from two rows would give nine, but the count stops at eight with the
        // maximum toast.
        for (int i = 0; i < 7; i++) click(add);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals(editor.getString(R.string.max_eig_hint), UiTestUtil.latestToastText());
    }

    @Test
    @Config(qualifiers = "land")
    public void editorKeepsTheTextsOfRowsOffScreen() {
        FormatManagerActivity.sClassifyBean = new ClassifyBean("Eight", Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"));
        FormatManagerActivity editor = Robolectric.buildActivity(FormatManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = editor.findViewById(R.id.rvItems);
        assertTrue(rows.getChildCount() < 8);
        setRow(rows, 1, "Two");
        click(rows.getChildAt(0).findViewById(R.id.ivDelete));
        click(editor.findViewById(R.id.ivSave));
        assertEquals(Arrays.asList("Two", "3", "4", "5", "6", "7", "8"), ClassifyManager.getInstance().getCollectList().get(0).getClassifyList());
    }

    /** Deletes row {@code i} of the format list and confirms. */
    static void deleteRow(RecyclerView list, int i) {
        // Delete asks first; only the dialog's positive button removes the row.
        click(list.getChildAt(i).findViewById(R.id.ivDelete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void deletingAsksHandsOnOnlyTheChoiceAndKeepsTheLastFormat() {
        // Three formats are stored, with A selected.
        ClassifyBean first = new ClassifyBean("A", Arrays.asList("a1", "a2"));
        first.setSelected(true);
        ClassifyManager.getInstance().add(first);
        ClassifyManager.getInstance().add(new ClassifyBean("B", Arrays.asList("b1", "b2")));
        ClassifyManager.getInstance().add(new ClassifyBean("C", Arrays.asList("c1", "c2")));
        RotateSetActivity set = Robolectric.buildActivity(RotateSetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = set.findViewById(R.id.rvClassify);

        // Deleting C, which is not selected, leaves A selected, and the turntable still draws A's
        // texts.
        deleteRow(list, 2);
        List<ClassifyBean> stored = ClassifyManager.getInstance().getCollectList();
        assertEquals(2, stored.size());
        assertTrue(stored.get(0).isSelected());
        assertFalse(stored.get(1).isSelected());
        CharTurntableActivity turntable = Robolectric.buildActivity(CharTurntableActivity.class).setup().get();
        assertEquals(Arrays.asList("a1", "a2"), wheelTexts(turntable));

        // Deleting the selected A passes the selection to B, now the only format left.
        deleteRow(list, 0);
        stored = ClassifyManager.getInstance().getCollectList();
        assertEquals(1, stored.size());
        assertEquals("B", stored.get(0).getClassifyName());
        assertTrue(stored.get(0).isSelected());

        // The last format cannot be deleted: a toast appears and the store keeps one entry.
        click(list.getChildAt(0).findViewById(R.id.ivDelete));
        assertEquals(set.getString(R.string.least_one_data), UiTestUtil.latestToastText());
        assertEquals(1, ClassifyManager.getInstance().getCollectList().size());
    }
}
