/*
 * Checks the quick-add dialog that opens when the fire logo on home is tapped. It lists three
 * exercises from the chosen place, and switching to gym lists three gym exercises. Picking one
 * with the long time starts the instruction screen for it with a time of 15 and closes the dialog,
 * while "show more" opens add exercise and also closes it. The dialog is found by
 * MainActivity.DIALOG_TAG, and its rows are read only after waiting for them to load.
 */
package com.vellarix.burn;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellarix.burn.ui.AddExerciseActivity;
import com.vellarix.burn.ui.InstructionActivity;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.Exercise;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuickAddTest extends AppTest {
    /**
     * Each list holds more than three names; the checks only require that every shown name comes
     * from the matching list.
     */
    private static final List<String> HOME = Arrays.asList(
            "Jumping Jacks", "Push-ups", "Squats", "Burpees", "Plank", "Lunges");
    private static final List<String> GYM = Arrays.asList(
            "Treadmill Run", "Rowing Machine", "Stationary Bike", "Elliptical", "Weight Lifting");

    @Test
    public void fireLogoOffersThreeOfThePlaceAndStartsThePickedOneForTheTime() throws Exception {
        MainActivity home = openHome("quick@example.com");
        Dialog quick = openQuickAdd(home);
        showsThreeOf(quick, HOME);

        quick.findViewById(R.id.location_gym).performClick();
        showsThreeOf(quick, GYM);
        // The long time choice is what leads to the 15 under "timekey" below.
        quick.findViewById(R.id.time_available_long).performClick();
        TextView first = rows(quick).getChildAt(0).findViewById(R.id.quick_workout_name_tv);
        String name = first.getText().toString();
        rows(quick).getChildAt(0).performClick();
        // Lets the click's queued work and the dialog's dismissal run before the started intent
        // and the fragment are checked.
        idle();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, ((Exercise) next.getParcelableExtra("exercisekey")).getName());
        assertEquals(15, next.getIntExtra("timekey", -1));
        // A null lookup by tag means the dialog fragment was removed.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(MainActivity.DIALOG_TAG));
    }

    @Test
    public void showMoreOpensAddExerciseAndClosesTheDialog() throws Exception {
        MainActivity home = openHome("quick-more@example.com");
        openQuickAdd(home).findViewById(R.id.showMore).performClick();
        idle();

        assertEquals(AddExerciseActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(home.getSupportFragmentManager().findFragmentByTag(MainActivity.DIALOG_TAG));
    }

    private MainActivity openHome(String email) {
        signInReturning(email);
        return launch(MainActivity.class);
    }

    private static Dialog openQuickAdd(MainActivity home) {
        home.findViewById(R.id.firelogo_image).performClick();
        // Showing a DialogFragment commits a fragment transaction that runs later, so the tag
        // lookup works only after idling.
        idle();
        return ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.DIALOG_TAG)).getDialog();
    }

    private static RecyclerView rows(Dialog quick) {
        return quick.findViewById(R.id.quick_workout_rv);
    }

    private static Set<String> names(Dialog quick) {
        // A set collapses repeats, so the size check in showsThreeOf also proves the three names
        // differ.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows(quick).getChildCount(); i++) {
            names.add(((TextView) rows(quick).getChildAt(i)
                    .findViewById(R.id.quick_workout_name_tv)).getText().toString());
        }
        return names;
    }

    private static void showsThreeOf(Dialog quick, List<String> place) throws Exception {
        // Right after switching place the old home rows are still shown and fail containsAll, so
        // the wait lasts until the gym rows arrive.
        waitUntil(() -> names(quick).size() > 0 && place.containsAll(names(quick)));
        assertEquals(3, rows(quick).getAdapter().getItemCount());
        assertEquals(3, names(quick).size());
    }
}
