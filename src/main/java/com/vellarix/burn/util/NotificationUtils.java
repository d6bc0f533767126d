/*
 * Builds and posts the workout reminder notification and can clear all of the app's notifications.
 * remindUser assembles the notification from private helpers. These supply the large icon, a tap
 * intent that opens MainActivity, and two action buttons. The buttons' pending intents start
 * WorkoutReminderIntentService carrying either ACTION_DISMISS_NOTIFICATION or ACTION_WORKOUT,
 * which is why those two strings are public.
 */
package com.vellarix.burn.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.vellarix.burn.R;
import com.vellarix.burn.sync.WorkoutReminderIntentService;
import com.vellarix.burn.ui.MainActivity;

public class NotificationUtils
{
    /**
     * A fixed notification ID, so each new reminder replaces one that is still shown instead of
     * stacking beside it.
     */
    private static final int WORKOUT_REMINDER_NOTIFICATION_ID = 1138;
    /**
     * The content intent and the two action intents each have a distinct request code, so the
     * system keeps their pending intents apart.
     */
    private static final int WORKOUT_REMINDER_PENDING_INTENT_ID = 3417;
    private static final int ACTION_WORKOUT_PENDING_INTENT_ID = 1;
    private static final int ACTION_IGNORE_PENDING_INTENT_ID = 14;
    public static final String ACTION_WORKOUT = "workout_action";
    public static final String ACTION_DISMISS_NOTIFICATION = "dismiss_action";

    public static void clearAllNotifications(Context context)
    {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancels every notification this app has posted, not only the reminder.
        notificationManager.cancelAll();
    }


    public static void remindUser(Context context)
    {
        // Used for the notification's accent and its light.
        int colorID = ContextCompat.getColor(context, R.color.colorPrimary);

        // The light blinks in the primary color, on for 1000 ms and then off for 9000 ms. Tapping
        // the notification opens MainActivity, and auto-cancel then removes the notification. The
        // "TRUE" button is added before the "FALSE" button, so it appears first.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setColor(colorID)
                .setSmallIcon(R.drawable.ic_fire)
                .setLargeIcon(largeIcon(context))
                .setContentTitle("Quiz Time")
                .setContentText("T/F: I'm sooo busy, I don't even have 1 minute to workout.")
                .setStyle(new NotificationCompat.BigTextStyle()
                    .bigText("T/F: I'm sooo busy, I don't even have 1 minute to workout."))
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setLights(colorID, 1000, 9000)
                .setContentIntent(contentIntent(context))
                .addAction(ignoreReminderAction(context))
                .addAction(workoutAction(context))
                .setAutoCancel(true);

        // Priority is applied only on Jelly Bean (API 16) and newer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(WORKOUT_REMINDER_NOTIFICATION_ID, notificationBuilder.build());

    }

    private static PendingIntent contentIntent(Context context)
    {
        Intent startActivityIntent = new Intent(context, MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses a matching pending intent with this request code and replaces
        // its extras instead of creating a new one.
        return PendingIntent.getActivity(
                context,
                WORKOUT_REMINDER_PENDING_INTENT_ID,
                startActivityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

    }

    private static Bitmap largeIcon(Context context)
    {
        Resources res = context.getResources();
        // Decodes the drawable into a new bitmap on each call, once for each reminder posted.
        Bitmap largeIcon = BitmapFactory.decodeResource(res, R.drawable.fire);
        return largeIcon;
    }

    /**
     * Builds the "TRUE" answer to the quiz question, which sends the dismiss action to the
     * reminder service.
     */
    private static NotificationCompat.Action ignoreReminderAction(Context context)
    {
        Intent ignoreReminderIntent = new Intent(context, WorkoutReminderIntentService.class);
        ignoreReminderIntent.setAction(ACTION_DISMISS_NOTIFICATION);
        PendingIntent ignoreReminderPendingIntent = PendingIntent.getService(
                context,
                ACTION_IGNORE_PENDING_INTENT_ID,
                ignoreReminderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action ignoreReminderAction = new NotificationCompat.Action(R.drawable.ic_cancel_black_24px,
                "TRUE",
                ignoreReminderPendingIntent);

        return ignoreReminderAction;
    }

    private static NotificationCompat.Action workoutAction(Context context)
    {
        Intent workoutIntent = new Intent(context, WorkoutReminderIntentService.class);
        workoutIntent.setAction(ACTION_WORKOUT);

        // FLAG_CANCEL_CURRENT cancels any earlier workout pending intent before creating a fresh
        // one. The other two pending intents use the update flag instead.
        PendingIntent workoutPendingIntent = PendingIntent.getService(
                context,
                ACTION_WORKOUT_PENDING_INTENT_ID,
                workoutIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Builds the "FALSE" answer, which sends the workout action to the reminder service.
        NotificationCompat.Action workoutAction = new NotificationCompat.Action(R.drawable.ic_plus,
                "FALSE",
                workoutPendingIntent);

        return workoutAction;

    }
}
