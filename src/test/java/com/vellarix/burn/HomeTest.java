/*
 * Checks the home screen's calorie summary. It covers today's total from the database, the goal
 * taken from preferences or from the user record, and switching accounts showing only the
 * signed-in user's data. Some values are written before launch for the first reading and some
 * after launch, to show that the screen follows later changes.
 */
package com.vellarix.burn;

import com.google.firebase.auth.FirebaseAuth;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.WorkoutEntry;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void todaysTotalCountsOnlyTodaysSessions() {
        String uid = signInReturning("home-totals@example.com");
        // The goal is kept in shared preferences under the uid followed by "goal_key".
        prefs().edit().putString(uid + "goal_key", "150").commit();
        long now = System.currentTimeMillis();
        // Today's total is 12.5 + 4 = 16.5, and the 30-calorie entry from a day earlier is left
        // out. String.format is used so the decimal separator follows the default locale, as the
        // screen's does.
        database().child("activities").push().setValue(new WorkoutEntry(now, 600000, "Squats", 12.5, uid, 3));
        database().child("activities").push().setValue(new WorkoutEntry(now, 60000, "Plank", 4, uid, 5));
        database().child("activities").push().setValue(new WorkoutEntry(now - DAY, 60000, "Lunges", 30, uid, 6));

        MainActivity home = launch(MainActivity.class);
        assertEquals(String.format("%.1f", 16.5), text(home, R.id.burnt_calories_tv));
        assertEquals("*crackling*", text(home, R.id.fire_hint));
        assertEquals("/ 150 Calories burned", text(home, R.id.goal_calories_tv));
        // The same formatted total is also saved under WIDGET_BURNED_CAL.
        assertEquals(String.format("%.1f", 16.5), prefs().getString(MainActivity.WIDGET_BURNED_CAL, null));
    }

    @Test
    public void goalComesFromTheRecordAndOver5000Shows100() {
        String uid = signInReturning("home-goal@example.com");
        prefs().edit().putString(uid + "goal_key", "50").commit();
        // The record's daily goal of 5000 wins over the 50 kept in preferences.
        database().child("users").child(uid).child("userDailyGoal").setValue(5000);
        MainActivity home = launch(MainActivity.class);
        assertEquals("/ 5000 Calories burned", text(home, R.id.goal_calories_tv));

        // Written after launch: a goal of 6000, above 5000, shows as 100. With no entries the
        // total reads "0" with no decimals.
        database().child("users").child(uid).child("userDailyGoal").setValue(6000);
        assertEquals("/ 100 Calories burned", text(home, R.id.goal_calories_tv));
        assertEquals("0", text(home, R.id.burnt_calories_tv));
    }

    @Test
    public void signingOutAndInAgainShowsOnlyTheSignedInAccount() {
        String other = signInReturning("home-other@example.com");
        database().child("users").child(other).child("userDailyGoal").setValue(300);
        String uid = signInReturning("home-again@example.com");
        database().child("activities").push().setValue(new WorkoutEntry(System.currentTimeMillis(), 60000, "Plank", 4, uid, 5));
        MainActivity home = launch(MainActivity.class);

        // Signing out and back in on the same live screen still shows that account's 4.0.
        FirebaseAuth.getInstance().signOut();
        signIn("home-again@example.com");
        assertEquals(String.format("%.1f", 4.0), text(home, R.id.burnt_calories_tv));

        FirebaseAuth.getInstance().signOut();
        signIn("home-other@example.com");
        // After switching to the other account, a goal written for the first uid must not show.
        // The screen keeps the other account's 300 and a total of 0.
        database().child("users").child(uid).child("userDailyGoal").setValue(400);
        assertEquals("0", text(home, R.id.burnt_calories_tv));
        assertEquals("/ 300 Calories burned", text(home, R.id.goal_calories_tv));
    }
}
