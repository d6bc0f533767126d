/*
 * Checks the workout reminder. Launching home schedules one periodic, charging-only job for the
 * reminder job service. Running the job posts a "Quiz Time" notification with TRUE and FALSE
 * actions. Each answer, delivered to the intent service, clears the notification, and only FALSE
 * opens home. remind and answer call the job and intent services directly instead of waiting for
 * the system.
 */
package com.vellarix.burn;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.vellarix.burn.sync.WorkoutReminderIntentService;
import com.vellarix.burn.sync.WorkoutReminderJobService;
import com.vellarix.burn.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {

    /** Runs the pending job and returns the notification it posted. */
    private static Notification remind(ShadowNotificationManager notifications) {
        // Returning false from onStartJob means the job has no work still running. The exactly-one
        // count relies on the previous answer having cleared the notification.
        assertFalse(Robolectric.buildService(WorkoutReminderJobService.class).create().get().onStartJob(null));
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0);
    }

    /** Sends the notification action with the given title to where its PendingIntent points. */
    private static void answer(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.equals(action.title.toString())) {
                // getSavedIntent reads the intent wrapped by the action's PendingIntent, and
                // handleIntent runs the service's work on it right away.
                Intent sent = shadowOf(action.actionIntent).getSavedIntent();
                Robolectric.buildIntentService(WorkoutReminderIntentService.class, sent).create().handleIntent();
                return;
            }
        }
        // Reaching here means no action carried that title, so the test fails.
        throw new AssertionError("no action " + title);
    }

    @Test
    public void scheduledJobPostsTheQuizAndItsAnswersReachTheService() {
        signInReturning("reminder@example.com");
        launch(MainActivity.class);
        // Launching twice still leaves one pending job, so a repeat launch does not add another
        // schedule.
        launch(MainActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        assertEquals(WorkoutReminderJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isRequireCharging());
        assertTrue(job.isPeriodic());
        // Drops the activities started by the launches, so later checks see only what an answer
        // starts.
        shadowOf(app).clearNextStartedActivities();

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification quiz = remind(notifications);
        assertEquals("Quiz Time", quiz.extras.getString(Notification.EXTRA_TITLE));
        // TRUE must come first and FALSE second among the actions.
        assertEquals("TRUE", quiz.actions[0].title.toString());
        assertEquals("FALSE", quiz.actions[1].title.toString());

        answer(quiz, "FALSE");
        assertEquals(0, notifications.size());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        answer(remind(notifications), "TRUE");
        assertEquals(0, notifications.size());
        // Answering TRUE clears the notification but starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
