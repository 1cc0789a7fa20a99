/*
 * Saves and restores the step counter baseline as a JSON string under "key_step_rec" in the "step"
 * preferences. A null record is written as an empty string, and StepCounterService replaces a null
 * read with a new record.
 */
package com.valtaza.stepcounter.lib;

import androidx.annotation.Keep;

import util.JsonHelper;
import util.PrefsHelper;

@Keep
public class StepPrefUtil {

    private static PrefsHelper sSpUtils = PrefsHelper.getInstance("step");

    public static StepRecBean getStepRec() {
        return JsonHelper.fromJson(sSpUtils.prefs.getString("key_step_rec", ""), StepRecBean.class);
    }

    public static void saveStepRec(StepRecBean recBean) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sSpUtils.prefs.edit().putString("key_step_rec", (recBean == null ? "" : JsonHelper.toJson(recBean))).apply();
    }
}
