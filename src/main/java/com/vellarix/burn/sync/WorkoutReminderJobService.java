package com.vellarix.burn.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.vellarix.burn.util.NotificationUtils;

/**
 * Runs the reminder job: posts the quiz notification and finishes.
 */
public class WorkoutReminderJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        NotificationUtils.remindUser(this);
        // The work is done already, so nothing is left running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
