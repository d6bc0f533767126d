/*
 * Drives the add-exercise screen, opened from the home screen's floating button. The first test
 * checks that each spinner position loads its own list and that a valid pick plus minutes opens
 * the workout with both extras. The second checks the warnings for a missing pick, missing minutes
 * and minutes outside 1 to 180, and that 180 is still accepted. Each test signs in with its own
 * e-mail, and lists are awaited because they load in the background.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellarix.burn.ui.AddExerciseActivity;
import com.vellarix.burn.ui.InstructionActivity;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.Exercise;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddExerciseTest extends AppTest {
    /**
     * Compared word for word with the toast text, so any change to the message breaks both tests.
     */
    private static final String RANGE = "Please enter a range from 1-180 minutes";

    @Test
    public void eachPlaceShowsItsListAndOkOpensTheWorkout() throws Exception {
        Activity add = openFromHome("add@example.com");
        Spinner spinner = add.findViewById(R.id.type_spinner);
        // Index i is the name expected in the first row after spinner position i is selected.
        String[] firstRows = {"Jumping Jacks", "Desk Push-ups", "Treadmill Run"};
        for (int place = 0; place < 3; place++) {
            spinner.setSelection(place);
            showsFirst(add, firstRows[place]);
        }
        // The loop ends on position 2, so this taps the second row of that list, which the
        // assertions below expect to be "Rowing Machine".
        list(add).getChildAt(1).performClick();

        // A null result means no toast was shown, which is how acceptance shows up here.
        assertNull(ok(add, "20"));
        assertTrue(add.isFinishing());
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), next.getComponent().getClassName());
        Exercise picked = next.getParcelableExtra(AddExerciseActivity.EXERCISE_KEY);
        assertEquals("Rowing Machine", picked.getName());
        assertEquals(20, next.getIntExtra(AddExerciseActivity.TIME_KEY, -1));
    }

    @Test
    public void missingPickOrMinutesAndOutOfRangeMinutesAreRefused() throws Exception {
        Activity add = openFromHome("add-errors@example.com");
        assertEquals(add.getString(R.string.no_exercise_selected_warning), ok(add, "20"));
        list(add).getChildAt(0).performClick();
        assertEquals(add.getString(R.string.no_time_entered_warning), ok(add, ""));
        // 0 and 181 sit just outside the allowed range, while 180 below is the upper edge that
        // must pass.
        assertEquals(RANGE, ok(add, "0"));
        assertEquals(RANGE, ok(add, "181"));
        assertNull(shadowOf(add).getNextStartedActivity());

        assertNull(ok(add, "180"));
        assertEquals(180, shadowOf(add).getNextStartedActivity()
                .getIntExtra(AddExerciseActivity.TIME_KEY, -1));
    }

    /**
     * Opens the home screen, taps the floating button and follows the screen it started, then
     * waits for the first list before returning.
     */
    private Activity openFromHome(String email) throws Exception {
        signInReturning(email);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.add_fab).performClick();
        Activity add = follow(home);
        showsFirst(add, "Jumping Jacks");
        return add;
    }

    private static RecyclerView list(Activity add) {
        return add.findViewById(R.id.workout_list_rv);
    }

    private static void showsFirst(Activity add, String name) throws Exception {
        // Polled with waitUntil because the rows arrive from background work, and the list can
        // still hold an older location's rows after the spinner changes.
        waitUntil(() -> list(add).getChildCount() > 0 && name.equals(((TextView) list(add)
                .getChildAt(0).findViewById(R.id.exercise_name_tv)).getText().toString()));
    }

    /** Types the minutes, taps OK and returns the toast it showed, or null. */
    private static String ok(Activity add, String minutes) {
        // Clearing the toasts first means a warning left from an earlier tap can't be read as this
        // tap's result.
        ShadowToast.reset();
        ((EditText) add.findViewById(R.id.timeinput_edit_text)).setText(minutes);
        add.findViewById(R.id.ok_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
