/*
 * Checks the home-screen widget. Each update is a start of BurnWidgetService, which the test runs
 * itself, and the helper reads the widget's burned and goal views afterwards. A newly placed
 * widget shows "nothing / nothing". After a workout it shows the calories burned against the goal,
 * and it still does after home is opened again.
 */
package com.vellarix.burn;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellarix.burn.ui.InstructionActivity;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.widget.BurnWidgetProvider;
import com.vellarix.burn.ui.widget.BurnWidgetService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTest extends AppTest {

    /** Runs the update the app last asked BurnWidgetService for and returns the widget's text. */
    private static String update(ShadowAppWidgetManager widgets, int widgetId) {
        // getNextStartedService gives the oldest start not yet taken, so callers clear the queue
        // before the action whose update they want to read; otherwise an earlier start would be
        // run instead.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BurnWidgetService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(BurnWidgetService.class, started).create().handleIntent();
        View widget = widgets.getViewFor(widgetId);
        return ((TextView) widget.findViewById(R.id.widget_burned_tv)).getText() + " / "
                + ((TextView) widget.findViewById(R.id.widget_goal_tv)).getText();
    }

    @Test
    public void workoutRecordedTodayShowsOnThePlacedWidget() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(BurnWidgetProvider.class, R.layout.burn_widget);
        assertEquals("nothing / nothing", update(widgets, widgetId));

        String uid = signInReturning("widget@example.com");
        prefs().edit().putString(uid + "goal_key", "150").commit();
        launch(MainActivity.class);
        // Drops the service starts made by launching home, so the next update read is the one
        // caused by the workout.
        shadowOf(app).clearStartedServices();
        // One minute at 8.5 cal per minute: 4 seconds of lead-in plus 60 seconds of timer give 8.5
        // burned, shown against the goal of 150 from preferences.
        open(InstructionActivity.class, WorkoutTest.workout(1, 8.5));
        WorkoutTest.run(4 + 60);
        assertEquals("8.5 / 150", update(widgets, widgetId));

        // A new home screen, as Done on the completion screen opens, hands on the goal too.
        shadowOf(app).clearStartedServices();
        launch(MainActivity.class);
        assertEquals("8.5 / 150", update(widgets, widgetId));
    }
}
