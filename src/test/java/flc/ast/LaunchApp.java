package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;

import stark.common.api.StkApi;
import stark.common.api.StkApiServer;

/**
 * Starts the app the way a launcher would, under Robolectric:
 *   mvn -q -Prun test [-Dactivity=com.valtaza.game.GameContainerActivity] [-Dcontent=com.valtaza.game.TurnTableFragment] [-Didle.ms=500]
 * Default activity: the manifest's MAIN/LAUNCHER activity; -Dcontent gives the "content" extra (a fragment class). -Dset="pkg.Class.field=value;..." sets
 * public static String fields first (what a launching screen sets before it starts one). Writes target/run/<Activity>.png and prints the view tree.
 * Starts the stand-in resource API server (StkApiServer) when StkApi's base URL is on this machine and nothing answers there.
 * Excluded from the normal test run (see surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest; pass -Dactivity=");
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(ctx, name);
        }
        String content = System.getProperty("content", "");
        if (!content.isEmpty()) intent.putExtra("content", Class.forName(content));
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        for (String set : System.getProperty("set", "").split(";")) { // -Dset=pkg.Class.field=value;...: static String fields
            if (set.isEmpty()) continue;
            String target = set.substring(0, set.indexOf('=')), value = set.substring(set.indexOf('=') + 1);
            Class.forName(target.substring(0, target.lastIndexOf('.'))).getField(target.substring(target.lastIndexOf('.') + 1)).set(null, value);
        }
        StkApiServer server = startApiServerIfNone();
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("idle.ms", 500)));
        for (int i = 0; i < 20; i++) { // answers from the network arrive in real time; frames lay out what they bring
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (server != null) server.stop();

        File png = new File("target/run/" + cls.getSimpleName() + ".png");
        UiTestUtil.screenshot(a, png);
        System.out.println("=== launched " + name + " ; screenshot " + png.getAbsolutePath());
        UiTestUtil.printViewTree(a.getWindow().getDecorView(), System.out);
        String toast = UiTestUtil.latestToastText();
        if (toast != null) System.out.println("=== latest toast: " + toast);
    }

    private static StkApiServer startApiServerIfNone() throws Exception {
        URI base = URI.create(StkApi.getBaseUrl());
        if (!InetAddress.getByName(base.getHost()).isLoopbackAddress()) return null;
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(base.getHost(), base.getPort()), 500);
            return null;
        } catch (java.io.IOException nothingAnswers) {
            StkApiServer server = StkApiServer.start(base.getPort(), StkApiServer.DEFAULT_DATA);
            System.out.println("=== started the stand-in API server on " + server.getBaseUrl());
            return server;
        }
    }
}
