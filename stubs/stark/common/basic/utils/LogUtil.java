/* Stand-in for the maker's log helper: writes to the Android log. */
package stark.common.basic.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
