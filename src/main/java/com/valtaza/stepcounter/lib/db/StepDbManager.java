/*
 * Holds one process-wide StepDatabase, built on the first getInstance call. The constructor takes
 * a context from k_2.a() and chooses journal mode 3 or 2 from the device's RAM class. It then
 * builds a configuration for the file step.db and loads the implementation class by a name derived
 * from StepDatabase. That instance is initialised with the configuration and kept, and stepDayDao
 * delegates to it.
 */
package com.valtaza.stepcounter.lib.db;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.k_2;

import e1.e_2;
import e1.l_2;

import java.util.concurrent.Executor;

import k.a_2;

import k1.c_2;

@Keep
public class StepDbManager {

    private static StepDbManager sInstance;
    private StepDatabase mDatabase;

    private StepDbManager() {
        Context context = k_2.a();
        l_2.b_2 migrationContainer = new l_2.b_2();
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor executor = a_2.c;
        c_2 factory = new c_2();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // 3 when the ActivityManager is available and the device is not low-RAM, otherwise 2.
        int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
        e_2 configuration = new e_2(context, "step.db", factory, migrationContainer, null, true,
                journalMode, executor, executor, null, false, true, null, null, null, null, null, null);
        // Loads the generated implementation class by its name
        String packageName = StepDatabase.class.getPackage().getName();
        String canonicalName = StepDatabase.class.getCanonicalName();
        // For canonical name com.valtaza.stepcounter.lib.db.StepDatabase, removing the package and
        // its dot leaves StepDatabase. Dots of nested classes then become underscores and _Impl is
        // appended, giving StepDatabase_Impl in the same package.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object instance;
        try {
            // newInstance needs an accessible no-argument constructor, which StepDatabase_Impl has
            // as its implicit public default.
            instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                    StepDatabase.class.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + StepDatabase.class.getCanonicalName()
                    + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + StepDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + StepDatabase.class.getCanonicalName());
        }
        l_2 database = (l_2) instance;
        // The configuration is applied before the instance is stored, so mDatabase never holds an
        // uninitialised database.
        database.init(configuration);
        mDatabase = (StepDatabase) database;
    }

    /**
     * Synchronized so concurrent first calls build one instance; if the constructor throws,
     * sInstance stays null and the next call tries again.
     */
    public static synchronized StepDbManager getInstance() {
        if (sInstance == null) {
            sInstance = new StepDbManager();
        }
        return sInstance;
    }

    public StepDayDao stepDayDao() {
        return mDatabase.stepDayDao();
    }

}
