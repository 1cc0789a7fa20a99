/*
 * Exercises Fragment3, on HomeActivity's third tab, in two tests. The first checks paging by eight
 * with refresh, then the small-video helper. It moves the player from a row's container into the
 * content view as the row scrolls off, back when it returns, and detaches it when the floating
 * player is tapped. It ends with sharing a row's read_url. The second checks that the heart icon
 * toggles stored favourites, which MyFavActivity lists and can remove.
 */
package flc.ast.fragment3;

import static flc.ast.StkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import flc.ast.HomeActivity;
import flc.ast.UiTestUtil;
import flc.ast.StkTestServer;
import flc.ast.fragment4.MyFavActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class Fragment3Test {

    @ClassRule
    public static final StkTestServer SERVER = new StkTestServer();

    private static View row(RecyclerView rv, int position, int id) {
        // Idling first lets pending layout place the rows; the position must be on screen, or
        // there is no view holder.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int icon(View v) {
        // Returns the drawable resource an ImageView was built from, which tells the two heart
        // icons apart.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void videosPageByEightPlayShrinkWhenScrolledOffAndShare() throws Exception {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        a.findViewById(R.id.tvTab3).performClick();
        Fragment3 f = UiTestUtil.page(a, Fragment3.class);
        SERVER.failPageTwoThenAskAgain(f.mAdapter, 8);
        f.mAdapter.getLoadMoreModule().loadMoreToLoading();
        // 20 is 8 + 8 + 4: page two fails once, is asked for again, and paging ends at the short
        // page.
        await(() -> f.mAdapter.getData().size() == 20);
        assertEquals(LoadMoreStatus.End, f.mAdapter.getLoadMoreModule().getLoadMoreStatus());
        StkTestServer.pullToRefresh(f.requireView().findViewById(R.id.refreshLayout));
        await(() -> f.mAdapter.getData().size() == 8);
        assertEquals("Game video 1", f.mAdapter.getItem(0).getName());

        RecyclerView rv = f.requireView().findViewById(R.id.rvVideo);
        row(rv, 0, R.id.list_item_btn).performClick();
        View player = f.smallVideoHelper.getGsyVideoPlayer();
        // Tapping the play button puts the player inside row 0's container.
        assertEquals(row(rv, 0, R.id.list_item_container), player.getParent());
        rv.scrollBy(0, 1500);
        // Scrolling 1500 px takes row 0 off screen, so the helper switches to small mode and moves
        // the player under android.R.id.content.
        assertTrue(f.smallVideoHelper.isSmall());
        assertEquals(android.R.id.content, ((View) player.getParent()).getId());
        // Scrolling back 3000 px goes past the top, which brings row 0 back, and the player
        // returns into its container.
        rv.scrollBy(0, -3000);
        assertEquals(row(rv, 0, R.id.list_item_container), player.getParent());
        rv.scrollBy(0, 1500);
        player.performClick();
        // Tapping the floating player after scrolling away again ends playback: the position
        // becomes -1 and the player has no parent.
        assertEquals(-1, f.smallVideoHelper.getPlayPosition());
        assertEquals(null, player.getParent());

        rv.scrollBy(0, -3000);
        row(rv, 1, R.id.ivShare).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        // Sharing row 1 starts an ACTION_SEND intent whose EXTRA_TEXT is that row's read_url.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(f.mAdapter.getItem(1).getRead_url(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void heartTogglesStoredFavouritesThatMyFavLists() throws Exception {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        a.findViewById(R.id.tvTab3).performClick();
        Fragment3 f = UiTestUtil.page(a, Fragment3.class);
        await(() -> f.mAdapter.getData().size() == 8);
        RecyclerView rv = f.requireView().findViewById(R.id.rvVideo);
        row(rv, 0, R.id.ivFav).performClick();
        row(rv, 1, R.id.ivFav).performClick();
        // Row 0 is tapped once and stays a favourite. Row 1's second tap flips it back, so its
        // icon goes from aaeiye to aaeje.
        assertEquals(R.drawable.aaeiye, icon(row(rv, 1, R.id.ivFav)));
        row(rv, 1, R.id.ivFav).performClick();
        assertEquals(R.drawable.aaeje, icon(row(rv, 1, R.id.ivFav)));

        MyFavActivity fav = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        // A new MyFavActivity reads the stored favourites, which now hold only row 0's video.
        assertEquals(1, fav.mAdapter.getData().size());
        assertEquals(f.mAdapter.getItem(0).getId(), fav.mAdapter.getItem(0).getId());
        RecyclerView list = fav.findViewById(R.id.rvList);
        assertEquals(R.drawable.aaeiye, icon(row(list, 0, R.id.ivFav)));
        row(list, 0, R.id.ivFav).performClick();
        assertEquals(R.drawable.aaeje, icon(row(list, 0, R.id.ivFav)));
        // After the heart is untapped on MyFav, its row stays in place with the empty icon. A
        // freshly built MyFavActivity shows none, so the removal was stored.
        assertEquals(0, Robolectric.buildActivity(MyFavActivity.class).setup().get().mAdapter.getData().size());
    }
}
