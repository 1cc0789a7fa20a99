/*
 * Stores one integer per level in the "yibi" preferences, keyed by "key_pass_pos" plus the level
 * number, so level 3 uses key_pass_pos3; unsaved levels read as 0.
 */
package com.valtaza.game.yibi;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.SPUtils;

@Keep
public class YibiPrefUtil {

    private static SPUtils sSpUtils = SPUtils.getInstance("yibi");

    public static int getPassedPosInLevel(int level) {
        return sSpUtils.getInt("key_pass_pos" + level, 0);
    }

    public static void savePassedPosInLevel(int level, int pos) {
        sSpUtils.put("key_pass_pos" + level, pos);
    }
}
