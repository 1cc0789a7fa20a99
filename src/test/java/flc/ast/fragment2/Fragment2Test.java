/*
 * Switches HomeActivity to its second tab and waits for Fragment2's two lists, mLandscapeAdapter
 * and mPortaitAdapter, to load eight items each. The landscape list has its second page fail once
 * and asked for again, then pages to the end. The portrait list, after the same check, stays open
 * for more. A pull-to-refresh reloads only the portrait list and stops the spinner, while the
 * landscape list keeps everything it loaded.
 */
package flc.ast.fragment2;

import static flc.ast.StkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import flc.ast.HomeActivity;
import flc.ast.UiTestUtil;
import flc.ast.StkTestServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class Fragment2Test {

    @ClassRule
    public static final StkTestServer SERVER = new StkTestServer();

    @Test
    public void bothListsPageByEightAndRefreshReloadsTheVerticalOne() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab is clicked before page() looks up the fragment, so the second page is the one
        // shown.
        activity.findViewById(R.id.tvTab2).performClick();
        Fragment2 f = UiTestUtil.page(activity, Fragment2.class);
        await(() -> f.mLandscapeAdapter.getData().size() == 8 && f.mPortaitAdapter.getData().size() == 8);
        assertEquals("Game videos 1", f.mLandscapeAdapter.getItem(0).getName());
        assertEquals("Strategy articles 1", f.mPortaitAdapter.getItem(0).getName());

        SERVER.failPageTwoThenAskAgain(f.mLandscapeAdapter, 8);
        f.mLandscapeAdapter.getLoadMoreModule().loadMoreToLoading();
        // 20 is 8 + 8 + 4; the short last page ends paging, and the last name is "Game videos 20".
        await(() -> f.mLandscapeAdapter.getData().size() == 20);
        assertEquals("Game videos 20", f.mLandscapeAdapter.getItem(19).getName());
        assertEquals(LoadMoreStatus.End, f.mLandscapeAdapter.getLoadMoreModule().getLoadMoreStatus());

        SERVER.failPageTwoThenAskAgain(f.mPortaitAdapter, 8);
        // The portrait list reports Complete rather than End, so it still allows more pages.
        assertEquals(LoadMoreStatus.Complete, f.mPortaitAdapter.getLoadMoreModule().getLoadMoreStatus());
        SwipeRefreshLayout refresh = f.requireView().findViewById(R.id.refreshLayout);
        StkTestServer.pullToRefresh(refresh);
        await(() -> f.mPortaitAdapter.getData().size() == 8);
        assertFalse(refresh.isRefreshing());
        // The refresh leaves the landscape list's 20 items untouched.
        assertEquals(20, f.mLandscapeAdapter.getData().size());
    }
}
