package com.vellarix.burn.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.vellarix.burn.R;

/**
 * Home-screen widget with today's burnt calories and the daily goal.
 */
public class BurnWidgetProvider extends AppWidgetProvider {

    /**
     * Shows both values on every given widget.
     */
    public static void updateBurnWidgets(Context context, AppWidgetManager appWidgetManager,
                                         String caloriesBurnt, String goal, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.burn_widget);
            views.setTextViewText(R.id.widget_burned_tv, caloriesBurnt);
            views.setTextViewText(R.id.widget_goal_tv, goal);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The service reads the saved values and updates every placed widget.
        BurnWidgetService.startActionUpdateBurnWidgets(context);
    }
}
