/* Stand-in for the maker's ad and statistics proxy: ads and statistics are not part of this build, so it does nothing. */
package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

public class EventStatProxy {

    private static final EventStatProxy sInstance = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return sInstance;
    }

    public void statEvent1(Activity activity, ViewGroup container) {
    }

    public void statEvent1(Activity activity, ViewGroup container, int width, int height) {
    }
}
