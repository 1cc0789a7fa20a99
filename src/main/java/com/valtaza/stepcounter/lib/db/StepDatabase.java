/*
 * Abstract database type declaring one accessor that returns the step-day data access object.
 */
package com.valtaza.stepcounter.lib.db;

import androidx.annotation.Keep;

import e1.l_2;

@Keep
public abstract class StepDatabase extends l_2 {
    public abstract StepDayDao stepDayDao();
}
