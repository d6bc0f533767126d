/*
 * Drives the workout screen by moving the main looper's clock forward. A four-second lead-in runs
 * with the play/pause button disabled, then the timer counts down the chosen minutes. Finishing,
 * or stopping with Yes, writes one session under activities, adds its calories to the user's total
 * and opens the completion screen, while cancelling writes nothing. Pause, the confirmation
 * dialogs, rotation and leaving the screen are each checked against the timer's text.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellarix.burn.ui.CompletionActivity;
import com.vellarix.burn.ui.InstructionActivity;
import com.vellarix.burn.ui.POJO.Exercise;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutTest extends AppTest {

    /**
     * Builds the intent the workout screen reads, with the exercise under exercisekey and the
     * length in minutes under timekey; only caloriesPerMinute varies between tests.
     */
    static Intent workout(int minutes, double caloriesPerMinute) {
        return new Intent(RuntimeEnvironment.getApplication(), InstructionActivity.class)
                .putExtra("exercisekey", new Exercise(7, "Squats", caloriesPerMinute, "", "Bend"))
                .putExtra("timekey", minutes);
    }

    /** The uid's recorded sessions as "milliseconds ms calories cal". */
    private static List<String> sessions(String uid) {
        // Scans every entry under activities and keeps those with this uid. Calories are formatted
        // to two decimals so a whole list compares as one string, and a missing activities node
        // gives an empty list.
        List<String> found = new ArrayList<>();
        Map<?, ?> all = (Map<?, ?>) read("activities");
        for (Object item : all == null ? new ArrayList<>() : all.values()) {
            Map<?, ?> entry = (Map<?, ?>) item;
            if (uid.equals(entry.get("uid"))) {
                found.add(String.format("%s ms %.2f cal", entry.get("durationInMils"),
                        ((Number) entry.get("sessionCalBurnt")).doubleValue()));
            }
        }
        return found;
    }

    private static double total(String uid) {
        Object total = read("users/" + uid + "/totalCaloriesBurned");
        // A total that was never written reads as 0.
        return total == null ? 0 : ((Number) total).doubleValue();
    }

    static void run(int seconds) {
        // Each timer callback that falls due in this span runs, so elapsed workout time is exactly
        // the seconds passed here.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static String answer(int button) {
        // The message is read before the button is pressed, because pressing closes the dialog;
        // returning it lets a test check which question it answered.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        idle();
        return message;
    }

    @Test
    public void leadInThenTimerAndTheEndRecordsAndOpensCompletion() {
        String uid = signInReturning("workout.finish@example.com");
        // The total starts at 10.5, so adding this workout's 9 cal must give 19.5.
        database().child("users/" + uid + "/totalCaloriesBurned").setValue(10.5);
        Activity screen = open(InstructionActivity.class, workout(2, 4.5)).get();
        run(1);
        assertEquals("3", text(screen, R.id.countdown));
        assertFalse(screen.findViewById(R.id.play_pause_button).isEnabled());
        // Three more seconds end the lead-in. Then 60 seconds of the 2-minute timer leave
        // 00:01:00, a half-full bar (50) and 1 × 4.5 = 4.5 calories.
        run(3 + 60);
        assertEquals(View.GONE, screen.findViewById(R.id.countdown).getVisibility());
        assertTrue(screen.findViewById(R.id.play_pause_button).isEnabled());
        assertEquals("00:01:00", text(screen, R.id.timer));
        assertEquals(50, ((ProgressBar) screen.findViewById(R.id.barTimer)).getProgress());
        assertEquals("4.5", text(screen, R.id.calorietracker));

        // The second minute ends the workout, recording 2 × 4.5 = 9.00 cal over 120000 ms and
        // passing the same values on to the completion screen.
        run(60);
        assertEquals("[120000 ms 9.00 cal]", sessions(uid).toString());
        assertEquals(19.5, total(uid), 1e-9);
        assertTrue(screen.isFinishing());
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompletionActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(9.0, done.getDoubleExtra("sessionCal", 0), 0);
        assertEquals(120000, done.getIntExtra("completed_duration", 0));
    }

    @Test
    public void stopRecordsOnlyTheElapsedPart() {
        String uid = signInReturning("workout.stop@example.com");
        Activity screen = open(InstructionActivity.class, workout(2, 4.5)).get();
        // Thirty seconds into the timer, stop asks for confirmation, and No leaves the workout
        // paused (the button reads Resume).
        run(4 + 30);
        click(screen, R.id.stop_record_button);
        assertEquals(screen.getString(R.string.record_workout_confirmation_msg), answer(BUTTON_NEGATIVE));
        assertEquals("Resume", text(screen, R.id.play_pause_button));
        // The 20 paused seconds don't count. The 10 seconds after resuming bring the total to 40
        // s, recorded as 40000 ms and 40/60 × 4.5 = 3.00 cal.
        run(20);
        click(screen, R.id.play_pause_button);
        run(10);

        click(screen, R.id.stop_record_button);
        answer(BUTTON_POSITIVE);
        // Passing 120 more seconds proves that nothing else is recorded after the stop, neither a
        // second session nor more added to the total.
        run(120);
        assertEquals("[40000 ms 3.00 cal]", sessions(uid).toString());
        assertEquals(3.0, total(uid), 1e-9);
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(40000, done.getIntExtra("completed_duration", 0));
    }

    @Test
    public void pauseHoldsTheTimeAndResumeGoesOnFromThere() {
        signInReturning("workout.pause@example.com");
        Activity screen = open(InstructionActivity.class, workout(2, 4.5)).get();
        // Ten seconds after the lead-in leave 00:01:50 of the 2 minutes. Thirty paused seconds
        // keep that time, and 20 seconds after Resume bring it to 00:01:30.
        run(4 + 10);
        click(screen, R.id.play_pause_button);
        assertEquals("Resume", text(screen, R.id.play_pause_button));
        run(30);
        assertEquals("00:01:50", text(screen, R.id.timer));
        click(screen, R.id.play_pause_button);
        assertEquals("Pause", text(screen, R.id.play_pause_button));
        run(20);
        assertEquals("00:01:30", text(screen, R.id.timer));
    }

    @Test
    public void cancelAndBackAskAndYesClosesWithoutRecording() {
        String uid = signInReturning("workout.cancel@example.com");
        Activity screen = open(InstructionActivity.class, workout(1, 4.5)).get();
        run(4 + 10);
        // The cancel dialog pauses the timer, and No keeps it paused, so 10 more seconds still
        // show 00:00:50.
        click(screen, R.id.cancel_back_button);
        String quit = screen.getString(R.string.quit_workout_confirmation_msg);
        assertEquals(quit, answer(BUTTON_NEGATIVE));
        assertEquals("Resume", text(screen, R.id.play_pause_button));
        run(10);
        assertEquals("00:00:50", text(screen, R.id.timer));

        // Back asks the same question. Yes finishes the screen, and even 120 seconds later there
        // is no session, no total and no completion screen.
        screen.onBackPressed();
        assertEquals(quit, answer(BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        run(120);
        assertTrue(sessions(uid).isEmpty());
        assertEquals(0, total(uid), 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void leadInStartsAgainAfterRotationOrBackAndNo() {
        String uid = signInReturning("workout.leadin@example.com");
        ActivityController<InstructionActivity> rotated = open(InstructionActivity.class, workout(1, 4.5));
        run(2);
        // Rotating 2 seconds into the lead-in starts it again: the timer reaches 00:00:50 only 4 +
        // 10 seconds after the recreate, and nothing is recorded.
        rotated.recreate();
        run(2);
        assertTrue(sessions(uid).isEmpty());
        assertEquals("1", text(rotated.get(), R.id.countdown));
        run(2 + 10);
        assertEquals("00:00:50", text(rotated.get(), R.id.timer));

        Activity screen = open(InstructionActivity.class, workout(1, 4.5)).get();
        run(1);
        // Back followed by No during the lead-in also starts it again: 4 + 10 seconds after the
        // answer the button is enabled and the timer shows 00:00:50.
        screen.onBackPressed();
        answer(BUTTON_NEGATIVE);
        run(4 + 10);
        assertTrue(screen.findViewById(R.id.play_pause_button).isEnabled());
        assertEquals("00:00:50", text(screen, R.id.timer));
    }

    @Test
    public void leavingAndComingBackGoesOnAsBefore() {
        signInReturning("workout.leave@example.com");
        ActivityController<InstructionActivity> controller = open(InstructionActivity.class, workout(1, 4.5));
        Activity screen = controller.get();
        run(1);
        // Leaving and coming back one second into the lead-in is followed, 4 + 10 seconds later,
        // by 00:00:50, just as after a fresh lead-in.
        controller.pause().stop().start().resume();
        run(4 + 10);
        assertEquals("00:00:50", text(screen, R.id.timer));

        // Once the timer runs, leaving and coming back with no time passing keeps counting from
        // 00:00:50, so 10 seconds later it shows 00:00:40.
        controller.pause().stop().start().resume();
        run(10);
        assertEquals("00:00:40", text(screen, R.id.timer));

        // A workout paused before leaving stays paused on return, with the Resume label and the
        // time held.
        click(screen, R.id.play_pause_button);
        controller.pause().stop().start().resume();
        assertEquals("Resume", text(screen, R.id.play_pause_button));
        run(10);
        assertEquals("00:00:40", text(screen, R.id.timer));
    }

    @Test
    public void backOnAScreenWithoutAnExerciseClosesIt() {
        // With no exercise extra, back finishes the screen at once, with no dialog to answer.
        Intent noExercise = new Intent(RuntimeEnvironment.getApplication(), InstructionActivity.class)
                .putExtra("timekey", 1);
        Activity screen = open(InstructionActivity.class, noExercise).get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
