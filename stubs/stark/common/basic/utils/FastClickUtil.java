/* Stand-in for the maker's framework: tells a second click within half a second from a real one. */
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL;
        if (!fast) {
            sLastClickTime = now;
        }
        return fast;
    }
}
