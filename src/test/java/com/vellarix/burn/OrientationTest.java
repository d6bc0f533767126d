/*
 * Walks a first run from start to finish. A new account lands on the orientation screen instead of
 * home, and must enter a weight and pick a unit before going on. It then passes an intro and an
 * activity-level choice, and ends on home with the goal set by that level and a welcome prompt.
 * follow moves to the activity the current one started, so the steps must run in screen order.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.vellarix.burn.ui.userOrientation.OrientationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrientationTest extends AppTest {

    @Test
    public void firstRunAsksWeightUnitAndActivityLevelThenShowsHome() throws Exception {
        String uid = signIn("first-run@example.com");
        Activity landing = follow(launch(com.vellarix.burn.ui.MainActivity.class));
        assertEquals(OrientationActivity.class, landing.getClass());

        // An empty weight stays on the landing screen.
        findText(decor(landing), "Next").performClick();
        // With the weight field empty, Next only shows the warning toast and starts no screen.
        assertEquals(landing.getString(R.string.no_weight_entered_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(landing).getNextStartedActivity());

        ((EditText) landing.findViewById(R.id.editText)).setText("72");
        landing.findViewById(R.id.kg_button).performClick();
        findText(decor(landing), "Next").performClick();
        // Weight and unit are stored as strings under the user's record.
        assertEquals("72", read("users/" + uid + "/weight"));
        assertEquals("kg", read("users/" + uid + "/unit"));

        Activity intro = follow(landing);
        findText(decor(intro), "Next").performClick();
        Activity level = follow(intro);
        level.findViewById(R.id.high_activity).performClick();
        // Choosing high activity sets the goal to "200" and stores isFirstTime as false; the read
        // defaults to true, so a missing flag would fail.
        assertEquals("200", prefs().getString(uid + "goal_key", null));
        assertFalse(prefs().getBoolean(uid + "isFirstTime", true));

        Activity home = follow(level);
        // On home after orientation the veil view is gone and the goal line shows the chosen 200.
        assertEquals(View.GONE, home.findViewById(R.id.veil_view).getVisibility());
        assertEquals("/ 200 Calories burned", text(home, R.id.goal_calories_tv));
        assertNotNull(findText(decor(home), "Welcome!"));
        assertNotNull(findText(decor(home), "Click here to start your first workout!"));
    }

    /**
     * Searches the whole window, so text shown outside the content view, such as the welcome
     * prompt, is also found.
     */
    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
