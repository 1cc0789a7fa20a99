package com.valtaza.game.fdw;

import com.blankj.utilcode.util.SPUtils;

/** The level reached, an index into FindDiffWordDataProvider.sDataList; 0 when nothing was saved. */
public class FindDiffWordPrefUtil {

    private static SPUtils sSpUtils = SPUtils.getInstance("find_diff_word");

    public static int getPass() {
        return sSpUtils.getInt("key_pass", 0);
    }

    public static void savePass(int pass) {
        sSpUtils.put("key_pass", pass);
    }
}
