/*
 * Opens HomeActivity, takes its Fragment1 page and waits for the server data: eight tags in
 * mAdapter and six items each in mAdapter1 and mAdapter2. It then checks where three taps lead. A
 * tag opens HomeClassifyDetailActivity, the second section's "more" opens HomeMoreActivity, and a
 * recommended row opens BaseWebviewActivity with its read_url.
 */
package flc.ast.fragment1;

import static flc.ast.StkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import flc.ast.HomeActivity;
import flc.ast.UiTestUtil;
import flc.ast.StkTestServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import qcxsk.buhe.xvfd.R;
import stark.common.basic.base.BaseWebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {

    @ClassRule
    public static final StkTestServer SERVER = new StkTestServer();

    @Test
    public void homeFillsTagsAndListsAndOpensTagsMoreAndResources() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment1 f = UiTestUtil.page(activity, Fragment1.class);
        // Only the first two adapters are awaited; mAdapter2 is checked right after and must
        // already hold its six items.
        await(() -> f.mAdapter.getData().size() == 8 && f.mAdapter1.getData().size() == 6);
        assertEquals(6, f.mAdapter2.getData().size());
        assertEquals("Hot this week", ((TextView) f.requireView().findViewById(R.id.tvTitle1)).getText().toString());
        assertEquals("Picks for beginners", ((TextView) f.requireView().findViewById(R.id.tvTitle2)).getText().toString());
        ShadowActivity shadow = shadowOf(activity);

        RecyclerView tags = f.requireView().findViewById(R.id.rvClassify);
        // The list is unscrolled, so child 1 is adapter item 1, whose name and hashid the started
        // intent must carry.
        tags.getChildAt(1).performClick();
        Intent started = shadow.getNextStartedActivity();
        assertEquals(HomeClassifyDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Card games", started.getStringExtra("title"));
        assertEquals(f.mAdapter.getItem(1).getHashid(), started.getStringExtra("hashid"));

        // The "more" link of the second section passes the hashid of mAdapter2's first item along
        // with the section title.
        f.requireView().findViewById(R.id.tvMore2).performClick();
        started = shadow.getNextStartedActivity();
        assertEquals(HomeMoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Picks for beginners", started.getStringExtra("title"));
        assertEquals(f.mAdapter2.getItem(0).getHashid(), started.getStringExtra("hashid"));

        ((RecyclerView) f.requireView().findViewById(R.id.rvRecommend1)).getChildAt(0).performClick();
        // Idling lets whatever the row click posts run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        started = shadow.getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(f.mAdapter1.getItem(0).getRead_url(), started.getStringExtra("url"));
    }
}
