/*
 * Drives the screen shown after a finished workout. It builds the intent a completed session would
 * carry, opens the completion screen, and checks the calories and duration shown. It then checks
 * the intent that each button and the first suggestion row starts. Each click is followed by
 * taking the next started intent from the screen's shadow, so the checks must keep the order of
 * the clicks. startsWorkout holds the expectation that replay and suggestions share: the
 * instruction screen for the named exercise with a time of 20.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellarix.burn.ui.AddExerciseActivity;
import com.vellarix.burn.ui.CompletionActivity;
import com.vellarix.burn.ui.CompletionAdapter;
import com.vellarix.burn.ui.InstructionActivity;
import com.vellarix.burn.ui.InstructionFragment;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.Exercise;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompletionTest extends AppTest {

    @Test
    public void showsTheSessionAndEachButtonAndSuggestionLeadsOn() throws Exception {
        signInReturning("completion@example.com");
        MainActivity home = launch(MainActivity.class);
        // The same exercise is reused as the replay target and as the filler for the adapter's
        // size check at the end.
        Exercise squats = new Exercise(3, "Squats", 6, "file:///android_asset/exercise.png", "Sit");
        // The original duration is 20 * 60000 = 1,200,000 ms, which is twenty minutes, and
        // startsWorkout expects a time of 20. The completed 95000 ms is 95 s, which the detail
        // line shows as "1 min, 35 sec".
        Intent finished = new Intent(home, CompletionActivity.class)
                .putExtra(InstructionFragment.SESSIONCAL_KEY, 12.36)
                .putExtra(InstructionFragment.INSTRUCTION_EXERCISE_KEY, squats)
                .putExtra(InstructionFragment.ORIGINAL_DURATION_KEY, 20 * 60000)
                .putExtra(InstructionFragment.COMPLETED_DURATION_KEY, 95000);
        Activity done = open(CompletionActivity.class, finished).get();
        // 12.36 calories are shown to one decimal place, so they read "12.4".
        assertEquals("12.4", text(done, R.id.completedCalTextView));
        assertEquals("Squats\n1 min, 35 sec", text(done, R.id.detail_textView));

        done.findViewById(R.id.done_button).performClick();
        assertEquals("Good Job! Keep it UP!", ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());
        // next() removes the intent it returns, so each button's check sees only what that button
        // started.
        assertEquals(MainActivity.class.getName(), next(done).getComponent().getClassName());
        done.findViewById(R.id.replay_button).performClick();
        startsWorkout(next(done), "Squats");
        done.findViewById(R.id.add_another_button).performClick();
        assertEquals(AddExerciseActivity.class.getName(), next(done).getComponent().getClassName());
        done.findViewById(R.id.share_button).performClick();
        Intent chooser = next(done);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.vellarix.burn"));

        RecyclerView suggestions = done.findViewById(R.id.completion_rv);
        // Suggestions fill in after the screen opens, so child views exist only once some rows are
        // laid out.
        waitUntil(() -> suggestions.getChildCount() > 0);
        assertEquals(6, suggestions.getAdapter().getItemCount());
        TextView first = suggestions.getChildAt(0).findViewById(R.id.completion_workout_name_tv);
        String name = first.getText().toString();
        suggestions.getChildAt(0).performClick();
        startsWorkout(next(done), name);

        // Twelve items go in but the count is 10. The adapter caps its list at ten, while the six
        // suggestions above stay under that cap.
        ArrayList<Exercise> twelve = new ArrayList<>(Collections.nCopies(12, squats));
        assertEquals(10, new CompletionAdapter(twelve, null).getItemCount());
    }

    /**
     * Robolectric's getNextStartedActivity pops the oldest started intent, or returns null when
     * none is left.
     */
    private static Intent next(Activity done) {
        return shadowOf(done).getNextStartedActivity();
    }

    /**
     * Replay and a tapped suggestion must both start the instruction screen with the exercise
     * under EXERCISE_KEY and a time of 20 under TIME_KEY.
     */
    private static void startsWorkout(Intent intent, String name) {
        assertEquals(InstructionActivity.class.getName(), intent.getComponent().getClassName());
        Exercise exercise = intent.getParcelableExtra(AddExerciseActivity.EXERCISE_KEY);
        assertEquals(name, exercise.getName());
        assertEquals(20, intent.getIntExtra(AddExerciseActivity.TIME_KEY, -1));
    }
}
