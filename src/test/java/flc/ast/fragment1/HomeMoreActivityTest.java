package flc.ast.fragment1;

import static flc.ast.StkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import flc.ast.StkTestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qcxsk.buhe.xvfd.R;

@RunWith(RobolectricTestRunner.class)
public class HomeMoreActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StkTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StkTestServer.stop();
    }

    @Test
    public void showsTheTagsResourcesAndOpensOneInTheWebView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMoreActivity.class)
                .putExtra("title", "Hot this week").putExtra("hashid", "wUb7sPTVkV8");
        HomeMoreActivity a = Robolectric.buildActivity(HomeMoreActivity.class, intent).setup().get();
        await(() -> a.mAdapter.getData().size() == 6);
        assertEquals("Hot this week", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(LoadMoreStatus.End, a.mAdapter.getLoadMoreModule().getLoadMoreStatus());

        ((RecyclerView) a.findViewById(R.id.rvList)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(a.mAdapter.getItem(2).getRead_url(), web.getStringExtra("url"));
        assertEquals("Hot this week", web.getStringExtra("title"));
    }
}
