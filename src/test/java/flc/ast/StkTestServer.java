package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stark.common.api.StkApiServer;

/** @ClassRule: the stand-in resource API server on a free loopback port for a test class. */
public class StkTestServer extends ExternalResource {
    private StkApiServer mServer;

    @Override
    protected void before() throws Throwable {
        mServer = StkApiServer.start(0, StkApiServer.DEFAULT_DATA);
        System.setProperty("stk.api.base", mServer.getBaseUrl());
    }

    @Override
    protected void after() {
        mServer.stop();
        System.clearProperty("stk.api.base");
    }

    /** Points the client at a closed loopback port, or back at the server. */
    public void setReachable(boolean reachable) throws IOException {
        String base = mServer.getBaseUrl();
        if (!reachable) {
            try (ServerSocket s = new ServerSocket(0)) {
                base = "http://127.0.0.1:" + s.getLocalPort();
            }
        }
        System.setProperty("stk.api.base", base);
    }

    /** Page two fails and shows as failed; asking again fetches it. */
    public void failPageTwoThenAskAgain(BaseQuickAdapter<?, ?> adapter, int pageSize) throws Exception {
        await(() -> adapter.getData().size() == pageSize);
        setReachable(false);
        try {
            adapter.getLoadMoreModule().loadMoreToLoading();
            await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading);
        } finally {
            setReachable(true);
        }
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getData().size() == 2 * pageSize);
    }

    /** Runs the main looper until the condition holds: answers arrive from Rx io threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            Thread.sleep(10);
        }
    }

    /** Calls the refresh listener as a pull gesture would. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }
}
