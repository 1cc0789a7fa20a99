package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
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
