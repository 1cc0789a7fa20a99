/*
 * Opens the tag screens with "title" and "hashid" extras and checks them against the StkTestServer
 * class rule. HomeClassifyDetailActivity pages in tens, has page two fail once and asked for
 * again, ends paging at a short page, and has pull-to-refresh bring back only page one. An
 * unreachable server ends the refresh with a toast. HomeMoreActivity shows a six-item tag in one
 * short page.
 */
package flc.ast.fragment1;

import static flc.ast.StkTestServer.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import flc.ast.StkTestServer;
import flc.ast.UiTestUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qcxsk.buhe.xvfd.R;

/** HomeClassifyDetailActivity and HomeMoreActivity: a tag's resources, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class TagResourceScreensTest {

    @ClassRule
    public static final StkTestServer SERVER = new StkTestServer();

    /**
     * Builds the intent with the two extras each screen reads, then runs the full lifecycle
     * through setup.
     */
    private static <A extends Activity> A open(Class<A> cls, String title, String hashid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("title", title).putExtra("hashid", hashid);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void pagesByTenStopsAtTheShortPageAndRefreshReloadsPageOne() throws Exception {
        HomeClassifyDetailActivity a = open(HomeClassifyDetailActivity.class, "Party games", "qNKiyPFRNeP");
        await(() -> a.mAdapter.getData().size() == 10);
        assertEquals("Party games", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());

        SERVER.failPageTwoThenAskAgain(a.mAdapter, 10);
        a.mAdapter.getLoadMoreModule().loadMoreToLoading();
        // 25 items are two full pages of 10 and a short page of 5. The short page is why the
        // status is End.
        await(() -> a.mAdapter.getData().size() == 25);
        assertEquals(LoadMoreStatus.End, a.mAdapter.getLoadMoreModule().getLoadMoreStatus());
        // Calling the listener by hand after the end leaves mPage at 3.
        a.mOnLoadMoreListener.onLoadMore();
        assertEquals(3, a.mPage);

        StkTestServer.pullToRefresh(a.findViewById(R.id.refreshLayout));
        // The refresh drops back to page one, so the list shrinks to 10 and starts again at "Party
        // games 1".
        await(() -> a.mAdapter.getData().size() == 10);
        assertEquals("Party games 1", a.mAdapter.getItem(0).getName());
    }

    @Test
    public void unreachableServerStopsRefreshingWithAToast() throws Exception {
        // The server is shared by the whole class, so the finally block turns it reachable again
        // for the tests that follow.
        SERVER.setReachable(false);
        try {
            HomeClassifyDetailActivity a = open(HomeClassifyDetailActivity.class, "Party games", "qNKiyPFRNeP");
            await(() -> "网络解析异常".equals(UiTestUtil.latestToastText()));
            SwipeRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
            StkTestServer.pullToRefresh(refresh);
            await(() -> !refresh.isRefreshing());
            // Neither the first load nor the refresh added anything, and the spinner has stopped.
            assertEquals(0, a.mAdapter.getData().size());
        } finally {
            SERVER.setReachable(true);
        }
    }

    @Test
    public void moreShowsTheTagsResourcesInOneShortPageOrAsksAgainForAFailedPage() throws Exception {
        HomeMoreActivity a = open(HomeMoreActivity.class, "Hot this week", "wUb7sPTVkV8");
        await(() -> a.mAdapter.getData().size() == 6);
        assertEquals("Hot this week", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        // Six items are less than one page, so paging ends after the first load.
        assertEquals(LoadMoreStatus.End, a.mAdapter.getLoadMoreModule().getLoadMoreStatus());
        // A second HomeMoreActivity, on the larger tag, checks that a failed second page is asked
        // for again there too.
        SERVER.failPageTwoThenAskAgain(open(HomeMoreActivity.class, "Party games", "qNKiyPFRNeP").mAdapter, 10);
    }
}
