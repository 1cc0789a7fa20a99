/*
 * Reads and writes the personal recommendation switch in the "more" preferences file.
 */
package com.valtaza.more;

import com.blankj.utilcode.util.SPUtils;

/**
 * Settings of the "more" pages, kept in preferences.
 */
public class MoreUiUtil {

    private static final String KEY_PERSONAL_RECOMMEND = "key_personal_recommend";

    public static boolean isPersonalRecommendOpened() {
        // The switch reads as on until it is set otherwise.
        return SPUtils.getInstance("more").getBoolean(KEY_PERSONAL_RECOMMEND, true);
    }

    public static void setPersonalRecommendOpened(boolean opened) {
        SPUtils.getInstance("more").put(KEY_PERSONAL_RECOMMEND, opened);
    }
}
