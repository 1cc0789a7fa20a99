/*
 * Drives the search, collection and strategy-detail screens under Robolectric against the
 * StkTestServer class rule. The helpers set the static fields each activity reads before building
 * it: SearchGameActivity.sSearchKey, and StrategyDetailActivity.sTitle and sUrl. They then await
 * until the list either holds data or shows its empty view. Rows are tapped through their view
 * holders and the main looper is idled so that click work runs. Collected articles go into the
 * CollectManager singleton, so MyCollectActivity later lists what the search screen stored in the
 * same test.
 */
package flc.ast.activity;

import static flc.ast.StkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import flc.ast.StkTestServer;
import flc.ast.adapter.DetailAdapter;
import flc.ast.adapter.RecommendAdapter;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import manager.CollectManager;
import qcxsk.buhe.xvfd.R;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.bean.StkResBean;

/** SearchGameActivity, MyCollectActivity and StrategyDetailActivity against the stand-in resource API server. */
@RunWith(RobolectricTestRunner.class)
public class ResourceScreensTest {

    /**
     * A JUnit class rule wraps the whole class, so every test here talks to one shared server.
     */
    @ClassRule
    public static final StkTestServer SERVER = new StkTestServer();

    @Before
    public void resetFastClickClock() throws Exception {
        // Runs before every test, so no test starts with click state left over from an earlier
        // test.
        CharTurntableActivityTest.resetFastClick();
    }

    private static RecyclerView list(Activity a, int id) {
        // Idling first lets queued layout and adapter updates land before the caller looks at the
        // list's children.
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(id);
    }

    /**
     * A childId of 0 clicks the whole row; any other id clicks that child view. The position must
     * already be laid out, or findViewHolderForAdapterPosition returns null and this throws.
     * Idling one second afterwards lets delayed click work run before the caller checks the
     * result.
     */
    private static void clickRow(RecyclerView rv, int position, int childId) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static SearchGameActivity search(String key) throws InterruptedException {
        // The activity reads this static key when it starts, so it must be set before
        // buildActivity.
        SearchGameActivity.sSearchKey = key;
        SearchGameActivity a = Robolectric.buildActivity(SearchGameActivity.class).setup().get();
        RecommendAdapter adapter = (RecommendAdapter) list(a, R.id.rvSearch).getAdapter();
        // The wait ends on either outcome, so a word with no matches still returns instead of
        // waiting on data that never comes.
        await(() -> !adapter.getData().isEmpty() || a.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void searchListsMatchingArticlesClearsTheBoxOpensOneAndShowsEmptyForAnUnknownWord() throws Exception {
        SearchGameActivity a = search("SUDOKU");
        RecyclerView rv = list(a, R.id.rvSearch);
        RecommendAdapter adapter = (RecommendAdapter) rv.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("Sudoku: where to start", adapter.getItem(0).getName());
        assertEquals("Sudoku: pairs and triples", adapter.getItem(1).getName());
        // The classify label is the search key followed by "·攻略", so the key "SUDOKU" gives
        // "SUDOKU·攻略".
        assertEquals("SUDOKU·攻略", ((TextView) rv.getChildAt(0).findViewById(R.id.tvClassify)).getText().toString());

        EditText box = a.findViewById(R.id.etSearch);
        assertEquals("SUDOKU", box.getText().toString());
        // The close icon empties the box but leaves the listed results in place for the row tap
        // below.
        a.findViewById(R.id.ivClose).performClick();
        assertEquals("", box.getText().toString());

        // Opening row 1 must start BaseWebviewActivity with that article's url and name as the
        // "url" and "title" extras.
        clickRow(rv, 1, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(adapter.getItem(1).getUrl(), started.getStringExtra("url"));
        assertEquals("Sudoku: pairs and triples", started.getStringExtra("title"));

        box.setText("chess");
        // The IME search action re-runs the query with the new text; "chess" matches nothing, so
        // the list hides and the empty view shows.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> a.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void collectingFromSearchListsInMyCollectWhereTheIconRemovesAndClearAllEmpties() throws Exception {
        SearchGameActivity s = search("werewolf");
        RecyclerView rv = list(s, R.id.rvSearch);
        RecommendAdapter found = (RecommendAdapter) rv.getAdapter();
        assertEquals(2, found.getData().size());
        // Row 0 is tapped once and stays collected. Row 1 is tapped three times in all, so it ends
        // collected too, which leaves two articles in CollectManager.
        clickRow(rv, 0, R.id.ivCollect);
        clickRow(rv, 1, R.id.ivCollect);
        assertTrue(rv.getChildAt(1).findViewById(R.id.ivCollect).isSelected());
        // The icon toggles: a second tap takes the article out again, a third puts it back.
        clickRow(rv, 1, R.id.ivCollect);
        assertFalse(CollectManager.getInstance().isCollect(found.getItem(1)));
        assertFalse(rv.getChildAt(1).findViewById(R.id.ivCollect).isSelected());
        clickRow(rv, 1, R.id.ivCollect);

        // A fresh MyCollectActivity reads CollectManager, so it lists both articles collected on
        // the search screen.
        MyCollectActivity c = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView collected = list(c, R.id.rvCollect);
        RecommendAdapter adapter = (RecommendAdapter) collected.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("Werewolf: tips for the first night", adapter.getItem(0).getName());
        // No search key applies on this screen, so the label is "·攻略" with nothing before it.
        assertEquals("·攻略", ((TextView) collected.getChildAt(0).findViewById(R.id.tvClassify)).getText().toString());
        StkResBean second = adapter.getItem(1);

        clickRow(collected, 1, 0);
        assertEquals(second.getUrl(), shadowOf(c).getNextStartedActivity().getStringExtra("url"));

        // Tapping the collect icon here takes the article out of both the adapter and
        // CollectManager. Two items become one, and the former second item moves to position 0.
        clickRow(collected, 0, R.id.ivCollect);
        assertEquals(1, adapter.getData().size());
        assertEquals(second.getName(), adapter.getItem(0).getName());
        assertEquals(1, CollectManager.getInstance().getCollectList().size());

        c.findViewById(R.id.ivClear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The clear icon only opens a confirmation dialog; nothing is removed until its positive
        // button is pressed.
        assertEquals(1, CollectManager.getInstance().getCollectList().size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work run, so the emptied list and the empty view can
        // be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CollectManager.getInstance().getCollectList().isEmpty());
        assertEquals(View.VISIBLE, c.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, collected.getVisibility());
    }

    private static StrategyDetailActivity strategy(String title, String hashid) throws InterruptedException {
        StrategyDetailActivity.sTitle = title;
        // The activity loads from this static URL: the tag list path on the test host with the
        // hashid appended.
        StrategyDetailActivity.sUrl = "http://api.example/api/tag/getTagResourceList/" + hashid;
        StrategyDetailActivity a = Robolectric.buildActivity(StrategyDetailActivity.class).setup().get();
        DetailAdapter adapter = (DetailAdapter) list(a, R.id.recyclerView).getAdapter();
        await(() -> {
            // Each check moves the main looper on by 100 ms, so the refresh the activity starts by
            // itself gets to run and deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !adapter.getData().isEmpty() || a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE;
        });
        return a;
    }

    @Test
    public void strategyDetailListsTheTagsItemsAfterTheAutomaticRefreshOrShowsEmpty() throws Exception {
        StrategyDetailActivity a = strategy("Strategy articles", "2dJtRcsBoiC");
        assertEquals("Strategy articles", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
        RecyclerView rv = list(a, R.id.recyclerView);
        DetailAdapter adapter = (DetailAdapter) rv.getAdapter();
        // Ten of the tag's 19 articles, picked at random.
        assertEquals(10, adapter.getData().size());
        // Every listed name must start with the page title and a space, so all rows come from this
        // tag.
        for (StkResBean bean : adapter.getData()) {
            assertTrue(bean.getName(), bean.getName().startsWith("Strategy articles "));
        }
        // Ten distinct URLs show that the random pick of ten never repeats an article.
        assertEquals(10, adapter.getData().stream().map(StkResBean::getUrl).distinct().count());
        clickRow(rv, 0, 0);
        assertEquals(adapter.getItem(0).getUrl(), shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        // An unknown hashid returns no items, so the empty view must show and the list must be
        // hidden.
        StrategyDetailActivity none = strategy("Nothing", "noSuchTag");
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.recyclerView).getVisibility());
    }
}
