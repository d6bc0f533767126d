/*
 * Checks the settings screen opened from the home drawer. It shows the stored weight, unit, goal
 * and total, and writes weight and gender edits to the database as they are made. A changed goal
 * is saved once the user goes back home, and both the old and the new home screens show it.
 */
package com.vellarix.burn;

import android.widget.EditText;
import android.widget.Spinner;

import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.drawer.UserSettingActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    @Test
    public void settingsShowTheRecordAndSaveEdits() {
        String uid = signInReturning("settings@example.com");
        // The goal is kept in shared preferences under the uid followed by goal_key, while weight,
        // unit and total sit in the database under users/<uid>.
        prefs().edit().putString(uid + "goal_key", "100").commit();
        database().child("users").child(uid).child("weight").setValue("70");
        database().child("users").child(uid).child("unit").setValue("kg");
        database().child("users").child(uid).child("totalCaloriesBurned").setValue(250.5);
        MainActivity home = launch(MainActivity.class);

        ActivityController<UserSettingActivity> controller = open(UserSettingActivity.class,
                DrawerTest.select(home, R.id.nav_second_fragment));
        UserSettingActivity settings = controller.get();
        assertEquals("70", text(settings, R.id.weight_input));
        assertEquals("kg", ((Spinner) settings.findViewById(R.id.unitspinner)).getSelectedItem());
        assertEquals("100", text(settings, R.id.user_goal));
        // The stored 250.5 is expected as 250, so the total is shown without its fraction.
        assertEquals("250", text(settings, R.id.settings_totalburned));

        ((EditText) settings.findViewById(R.id.weight_input)).setText("68");
        // This read has no idle before it, so the weight must be written as the text changes, not
        // on some later save.
        assertEquals("68", read("users/" + uid + "/weight"));
        ((Spinner) settings.findViewById(R.id.gender_spinner)).setSelection(1);
        // Idling lets the spinner's selection reach its listener before the read; position 1 must
        // map to Male.
        idle();
        assertEquals("Male", read("users/" + uid + "/gender"));

        ((EditText) settings.findViewById(R.id.user_goal)).setText("150");
        MainActivity newHome = (MainActivity) open(MainActivity.class,
                DrawerTest.select(settings, R.id.nav_first_fragment)).get();
        assertTrue(settings.isFinishing());
        // The goal is only read after the settings screen pauses. It is stored as a number (150L)
        // although the field held text.
        controller.pause();
        assertEquals(150L, read("users/" + uid + "/userDailyGoal"));
        // The first home screen is checked as well, so a screen that already exists must pick up
        // the new goal, not only a freshly created one.
        assertEquals("/ 150 Calories burned", text(home, R.id.goal_calories_tv));
        assertEquals("/ 150 Calories burned", text(newHome, R.id.goal_calories_tv));
    }
}
