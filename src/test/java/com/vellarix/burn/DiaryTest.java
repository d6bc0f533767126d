/*
 * Checks the diary screen in three cases. Entries recorded under the signed-in uid show newest
 * first with date, minutes and calories. An empty diary shows its empty text and banner, and its
 * button opens the add-exercise screen. Destroying the diary while a stored profile photo may
 * still be looked up must not throw. openDiary reaches the diary through the home screen's drawer,
 * so entries must be recorded before it is called.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.vellarix.burn.ui.AddExerciseActivity;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.WorkoutEntry;
import com.vellarix.burn.ui.drawer.DiaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiaryTest extends AppTest {

    @Test
    public void sessionsShowNewestFirstWithDateMinutesAndCalories() throws Exception {
        String uid = signInReturning("diary@example.com");
        long now = System.currentTimeMillis();
        // The older entry is two days back (2 * 86,400,000 ms) and the newer one hour back. They
        // are recorded oldest first, so the newest-first rows show that the screen sorts them
        // rather than keeping insertion order.
        long older = now - 2 * 86400000L;
        long newer = now - 3600000L;
        // 59999 and 119999 ms fall just under one and two minutes. The rows expect "< 1" and "1",
        // so minutes are whole minutes rounded down, and anything under a minute reads "< 1".
        // Calories 2.04 show as "2.0" and 12.36 as "12.4".
        record(new WorkoutEntry(older, 59999, "Plank", 2.04, uid, 5));
        record(new WorkoutEntry(newer, 119999, "Squats", 12.36, uid, 3));
        Activity diary = openDiary();

        assertEquals(diary.getString(R.string.diary_notempty_text), text(diary, R.id.comment_tv));
        RecyclerView rows = diary.findViewById(R.id.diary_rv);
        assertEquals(2, rows.getChildCount());
        assertRow(rows.getChildAt(0), "Squats", newer, "1", "12.4");
        assertRow(rows.getChildAt(1), "Plank", older, "< 1", "2.0");
    }

    @Test
    public void emptyDiarySaysSoAndItsButtonOpensAddExercise() throws Exception {
        signInReturning("diary-empty@example.com");
        Activity diary = openDiary();

        assertEquals(diary.getString(R.string.diary_empty_text), text(diary, R.id.comment_tv));
        assertEquals(View.VISIBLE, diary.findViewById(R.id.banner_photo_empty).getVisibility());
        diary.findViewById(R.id.add_log_button).performClick();
        assertTrue(diary.isFinishing());
        assertEquals(AddExerciseActivity.class.getName(),
                shadowOf(diary).getNextStartedActivity().getComponent().getClassName());

        // Opening the diary directly with an empty list under "workout_entry" covers an empty
        // extra, not only the path through home.
        Activity emptyList = open(DiaryActivity.class, new Intent(diary, DiaryActivity.class)
                .putParcelableArrayListExtra("workout_entry", new ArrayList<WorkoutEntry>())).get();
        assertEquals(diary.getString(R.string.diary_empty_text), text(emptyList, R.id.comment_tv));
        assertEquals(View.VISIBLE, emptyList.findViewById(R.id.banner_photo_empty).getVisibility());
    }

    @Test
    public void leavingBeforeThePhotoIsFoundCloses() throws Exception {
        String uid = signInReturning("diary-photo@example.com");
        // Any byte will do here; the file only needs to exist so an upload sits at the user's
        // profile_pics path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diary.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(1);
        }
        FirebaseStorage.getInstance().getReference().child("profile_pics").child(uid)
                .child("userPhoto").putFile(Uri.fromFile(photo));
        // The activity is only created, never started or resumed, before it is finished and
        // destroyed.
        ActivityController<DiaryActivity> diary = Robolectric.buildActivity(DiaryActivity.class).create();
        diary.get().finish();
        diary.destroy();
        // Nothing is asserted; the test fails only if finishing, destroying or letting pending
        // work run throws.
        idle();
    }

    private static void record(WorkoutEntry entry) {
        // push() gives each entry a fresh key under the activities node, so repeated calls add
        // rows instead of overwriting.
        database().child(MainActivity.FIREBASE_ACTIVITIES).push().setValue(entry);
    }

    /** Opens home, then the diary from its drawer, as a user does. */
    private Activity openDiary() throws Exception {
        MainActivity home = launch(MainActivity.class);
        NavigationView drawer = home.findViewById(R.id.nvView);
        drawer.getMenu().performIdentifierAction(R.id.nav_third_fragment, 0);
        return follow(home);
    }

    private static void assertRow(View row, String name, long time, String minutes, String cal) {
        // The date pattern and default locale must match the row's own formatting, or the text
        // comparison fails.
        String date = new SimpleDateFormat("MMM dd, h:mm:ss a", Locale.getDefault())
                .format(new Date(time));
        assertEquals(name, ((TextView) row.findViewById(R.id.entryName)).getText().toString());
        assertEquals(date, ((TextView) row.findViewById(R.id.entryDate)).getText().toString());
        assertEquals(minutes, ((TextView) row.findViewById(R.id.entryDuration)).getText().toString());
        assertEquals(cal, ((TextView) row.findViewById(R.id.entryCals)).getText().toString());
    }
}
