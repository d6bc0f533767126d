package com.vellarix.burn.sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the workout reminder with Android's JobScheduler.
 */
public class ReminderJobDispatcher {
    private static final int REMINDER_JOB_ID = 4711;
    private static final long REMINDER_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Runs the reminder job once a day while the device is charging. The job has a fixed id, so
     * scheduling again replaces the pending one. JobScheduler exists from API 21, so older systems
     * get no reminder.
     */
    public static void scheduleChargingReminder(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobInfo reminderJob = new JobInfo.Builder(REMINDER_JOB_ID,
                new ComponentName(context, WorkoutReminderJobService.class))
                .setRequiresCharging(true)
                .setPeriodic(REMINDER_INTERVAL_MILLIS)
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(reminderJob);
    }
}
