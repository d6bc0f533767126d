/*
 * Opens the home, add-exercise, workout and completion screens and checks each one's banner view.
 * The workout and completion screens are built from hand-made intents carrying a sample exercise.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;

import com.vellarix.burn.ui.AddExerciseActivity;
import com.vellarix.burn.ui.CompletionActivity;
import com.vellarix.burn.ui.InstructionActivity;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.Exercise;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

public class AdsTest extends AppTest {

    @Test
    public void bannersLoadOnHomeAddExerciseWorkoutAndCompletion() {
        signInReturning("ads@example.com");
        Exercise squats = new Exercise(3, "Squats", 6, "file:///android_asset/exercise.png", "Sit back.");
        // The extras use literal key strings, so they must match the keys these screens read.
        Intent workout = new Intent(RuntimeEnvironment.getApplication(), InstructionActivity.class)
                .putExtra("exercisekey", squats).putExtra("timekey", 1);
        Intent completion = new Intent(RuntimeEnvironment.getApplication(), CompletionActivity.class)
                .putExtra("exercise", squats).putExtra("original_duration", 60000);
        for (Activity screen : new Activity[] {launch(MainActivity.class), launch(AddExerciseActivity.class),
                open(InstructionActivity.class, workout).get(), open(CompletionActivity.class, completion).get()}) {
            // A non-null background on the adView is what this test counts as a loaded banner.
            assertNotNull(screen.findViewById(R.id.adView).getBackground());
        }
    }
}
