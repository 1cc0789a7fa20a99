/*
 * Runs as a foreground service that turns the step counter sensor's running total into a count of
 * today's steps. A baseline reading and the time it was taken are kept in preferences through
 * StepPrefUtil, and each day's count is stored in a database row keyed by the start of that day.
 * On each change, the count is turned into calories, distance and duration, then sent to every
 * registered listener and written into the foreground notification. The latest StepSportInfo is
 * static and is shared by listener registration and the notification.
 */
package com.valtaza.stepcounter.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.b_2;
import com.valtaza.stepcounter.lib.db.StepDayBean;
import com.valtaza.stepcounter.lib.db.StepDbManager;

import java.util.ArrayList;
import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.service.BaseForegroundService;
import stark.common.basic.utils.PendingIntentUtil;
import stark.common.basic.utils.StkSportUtil;
import stark.common.basic.utils.TimeUtil;

import util.IntentHelper;

@Keep
public class StepCounterService extends BaseForegroundService implements SensorEventListener {

    private static final String TAG = StepCounterService.class.getSimpleName();

    public interface StepListener {
        void onStepChanged(StepSportInfo stepSportInfo);
    }

    /**
     * Static, so registrations outlive any single service instance; every access locks on the
     * list.
     */
    private static List<StepListener> listeners = new ArrayList<>();

    public static void addListener(StepListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Only a listener not already registered is added and called back; adding the same one
            // twice does nothing.
            if (!listeners.contains(listener)) {
                listeners.add(listener);

                // When no snapshot exists yet, it is seeded from today's stored count so a new
                // listener gets a value at once; the database read runs on the caller's thread
                // while the lock is held.
                if (mStepSportInfo == null) {
                    long time = TimeUtil.getStartOfToday();
                    StepDayBean todayStepDayBean = StepDbManager.getInstance().stepDayDao().get(time);
                    int stepCount = todayStepDayBean != null ? todayStepDayBean.stepCount : 0;
                    mStepSportInfo = createStepSportInfo(stepCount);
                }
                listener.onStepChanged(mStepSportInfo);
            }
        }
    }

    public static void delListener(StepListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public static void clearAllListener() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Derives calories, distance and duration from the step count alone through StkSportUtil.
     */
    public static StepSportInfo createStepSportInfo(int stepCount) {
        StepSportInfo stepSportInfo = new StepSportInfo();
        stepSportInfo.stepCount = stepCount;
        stepSportInfo.calorie = StkSportUtil.step2Calorie(stepCount);
        stepSportInfo.distance = StkSportUtil.step2Distance(stepSportInfo.stepCount);
        stepSportInfo.duration = StkSportUtil.step2Time(stepSportInfo.stepCount);
        return stepSportInfo;
    }

    private void notifyStepChanged(StepSportInfo stepSportInfo) {
        synchronized (listeners) {
            // Callbacks run inside the lock, on the thread that delivered the sensor event.
            for (StepListener listener : listeners) {
                listener.onStepChanged(stepSportInfo);
            }
        }
    }

    private SensorManager mSensorManager;
    private static StepSportInfo mStepSportInfo;
    private int mStepCount;
    private PowerManager.WakeLock mWakeLock;
    private StepRecBean mRecBean;

    @Override
    public NotificationChannel createNotificationChannel() {
        NotificationChannel notificationChannel = null;
        // The class name serves as the channel id. Channels exist only from Android O, so older
        // versions get null; sound is cleared so the high-importance channel stays silent on each
        // update.
        String ID = getClass().getName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(ID,
                    "StepCounter",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
        }
        return notificationChannel;
    }

    @Override
    public void onConfigNotification(Notification.Builder builder) {
        builder.setSmallIcon(b_2.c());
        // Icon.createWithResource needs API 23, so the large icon is set only from Android M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setLargeIcon(Icon.createWithResource(this, b_2.c()));
        }
        // mStepSportInfo may still be null here, in which case zeros are shown.
        updateNotificationTitleContent(builder, mStepSportInfo);
        // Tapping the notification opens the app's launch intent.
        builder.setContentIntent(PendingIntentUtil.getActivity(this, 0, IntentHelper.getLaunchAppIntent(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Restores the baseline saved by an earlier run; a missing one is replaced by a new
        // record.
        mRecBean = StepPrefUtil.getStepRec();
        if (mRecBean == null) {
            mRecBean = new StepRecBean();
        }
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor stepCountSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step counter sensor, nothing is registered and no counts arrive.
        if (stepCountSensor != null) {
            // A non-wake-up sensor does not wake the device to deliver events, so a partial wake
            // lock keeps the CPU running for as long as the service lives; onDestroy releases it.
            if (!stepCountSensor.isWakeUpSensor()) {
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
                mWakeLock.acquire();
            }
            mSensorManager.registerListener(this, stepCountSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSensorManager.unregisterListener(this);
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }

        // Kept so that listeners and the notification are updated only when the count actually
        // changes.
        int stepBefore = mStepCount;
        // The sensor reports a running total since the counter last reset, not the steps since the
        // previous event.
        int totalStepCount = (int) event.values[0];
        long curTime = System.currentTimeMillis();

        // A time of 0 means there is no baseline yet: the current total becomes the baseline and
        // the count is left unchanged.
        if (mRecBean.time == 0) {   //第一次
            mRecBean.time = curTime;
            mRecBean.stepCount = totalStepCount;
            StepPrefUtil.saveStepRec(mRecBean);
        } else {
            // Same day is judged against the date of the baseline, whose time stays fixed through
            // that day.
            if (TimeUtil.timeByPattern(curTime, "yyyy-MM-dd")
                    .equals(TimeUtil.timeByPattern(mRecBean.time, "yyyy-MM-dd"))) {
                //同一天中
                long todayTime = TimeUtil.getStartOfOneDay(mRecBean.time);
                StepDayBean todayStepDayBean = StepDbManager.getInstance().stepDayDao().get(todayTime);
                // A baseline of 10000 and a reading of 10250 give 250. A reading below the
                // baseline is taken as a reset counter: it is used as is and zero becomes the
                // baseline. An equal reading keeps the previous count.
                if (totalStepCount > mRecBean.stepCount) {
                    mStepCount = totalStepCount - mRecBean.stepCount;
                } else if (totalStepCount < mRecBean.stepCount) { //一般是重启手机 计数器归零了
                    mStepCount = totalStepCount;
                    mRecBean.stepCount = 0;
                    StepPrefUtil.saveStepRec(mRecBean);
                }
                // Without a stored row, one is created with the current count.
                if (todayStepDayBean == null) { //此前没缓存
                    todayStepDayBean = new StepDayBean();
                    todayStepDayBean.dateTime = todayTime;
                    todayStepDayBean.stepCount = mStepCount;
                    StepDbManager.getInstance().stepDayDao().insert(todayStepDayBean);
                } else if (todayStepDayBean.stepCount != mStepCount) {
                    // A stored count lower than the live one is raised to match.
                    if (todayStepDayBean.stepCount < mStepCount) {  //已缓存但步数过少
                        todayStepDayBean.stepCount = mStepCount;
                    } else {    //已缓存，以存数据为主
                        // Fewer steps than stored means the counter restarted: the reading is
                        // added once, and the baseline moves so later readings count on from here.
                        mStepCount = todayStepDayBean.stepCount + totalStepCount;
                        todayStepDayBean.stepCount = mStepCount;
                        // The baseline becomes reading minus total, which can be negative. For
                        // example, a stored 500 and a reset counter reading 20 give 520 steps and
                        // a baseline of -500, so a later reading of 30 counts as 30 - (-500) =
                        // 530.
                        mRecBean.stepCount = totalStepCount - mStepCount;
                        StepPrefUtil.saveStepRec(mRecBean);
                    }
                    StepDbManager.getInstance().stepDayDao().update(todayStepDayBean);
                }
            } else {
                //跨天
                mRecBean.time = curTime;
                mRecBean.stepCount = totalStepCount;
                mStepCount = 0;
                StepPrefUtil.saveStepRec(mRecBean);
            }
        }

        if (mStepCount != stepBefore) {
            mStepSportInfo = createStepSportInfo(mStepCount);
            notifyStepChanged(mStepSportInfo);
            updateStepInfoForNotification(mStepSportInfo);
        }
    }

    //region ForegroundNotification

    private void updateNotificationTitleContent(Notification.Builder builder, StepSportInfo stepSportInfo) {
        int stepCount = 0;
        float calorie = 0;
        float distance = 0;

        if (stepSportInfo != null) {
            stepCount = stepSportInfo.stepCount;
            // Both values are divided by 1000 and shown with two decimals, so a distance of 1500
            // reads 1.50 next to the km label.
            calorie = stepSportInfo.calorie / 1000.0F;
            distance = stepSportInfo.distance / 1000.0F;
        }

        builder.setContentTitle(getString(R.string.step_cur_step_count_m) + stepCount);
        builder.setContentText(String.format("%.2f ", calorie) + getString(R.string.step_kcal) +
                String.format(" %.2f ", distance) + getString(R.string.step_km));
    }

    private void updateStepInfoForNotification(StepSportInfo stepSportInfo) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // mFnBuilder and notifyIdForForeground come from BaseForegroundService; until the builder
        // exists, no update is posted. Notifying under the foreground id replaces the service's
        // notification in place.
        if (mFnBuilder != null) {
            updateNotificationTitleContent(mFnBuilder, stepSportInfo);
            notificationManager.notify(notifyIdForForeground, mFnBuilder.build());
        }
    }

    //endregion


    //----外部工具

    public static void start(Context context) {
        Intent intent = new Intent(context, StepCounterService.class);
        // Starting a service that is already running reaches the existing instance instead of
        // creating a second one.
        context.startService(intent);
    }
}
