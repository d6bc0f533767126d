package com.vellarix.burn.ui.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.vellarix.burn.ui.MainActivity;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class BurnWidgetService extends IntentService {

    /**
     * The caller and onHandleIntent must use this same value, or the widget update never runs.
     */
    public static final String ACTION_UPDATE_BURN_WIDGETS = "update_burn_widgets";

    public BurnWidgetService() {
        super("BurnWidgetService");
    }

    /**
     * Starts this service to perform action Update Burn widgets. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionUpdateBurnWidgets(Context context) {
        // IntentService queues intents and handles them one at a time on its worker thread.
        Intent intent = new Intent(context, BurnWidgetService.class);
        intent.setAction(ACTION_UPDATE_BURN_WIDGETS);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPDATE_BURN_WIDGETS.equals(action)) {
                handleActionUpdateBurnWidgets();
            }
        }
    }

    /**
     * Handle action Update Burn widgets in the provided background thread
     */
    private void handleActionUpdateBurnWidgets() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // "nothing" is shown when the key has never been written. Both values are kept as strings.
        String caloriesburnt = sharedPreferences.getString(MainActivity.WIDGET_BURNED_CAL, "nothing");
        String goal = sharedPreferences.getString(MainActivity.WIDGET_GOAL_CAL, "nothing");


        // Retrieve All Registered Widgets Id's from Provider
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Covers every placed instance of BurnWidgetProvider. If none are placed the array is
        // empty and is still passed on.
        int[] appWidgetIds = appWidgetManager.
                getAppWidgetIds(new ComponentName(this, BurnWidgetProvider.class));

        // Runs on the worker thread, not the main thread.
        BurnWidgetProvider.updateBurnWidgets(this, appWidgetManager, caloriesburnt, goal,  appWidgetIds);
    }
}
