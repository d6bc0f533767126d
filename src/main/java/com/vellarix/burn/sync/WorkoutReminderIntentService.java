/*
 * Handles taps on workout reminder notification actions on a background worker thread. The workout
 * action closes system dialogs, opens the main screen and clears notifications. The dismiss action
 * only clears them, and any other action does nothing.
 */
package com.vellarix.burn.sync;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.util.NotificationUtils;

public class WorkoutReminderIntentService extends IntentService {
    public WorkoutReminderIntentService() {
        // The name is passed to IntentService, which uses it for its worker thread.
        super("WorkoutReminderIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String action = intent.getAction();
        if (action.equals(NotificationUtils.ACTION_WORKOUT)) {
            Intent intentToStart = new Intent(this, MainActivity.class);
            // Collapses the notification shade and other system dialogs so the opened screen is
            // visible.
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            startActivity(intentToStart);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not only the reminder.
            notificationManager.cancelAll();
            return;
        }
        if (action.equals(NotificationUtils.ACTION_DISMISS_NOTIFICATION)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }
}
