/*
 * Checks the navigation drawer on the home and diary screens. Each screen's header shows the user
 * name. Each item starts its screen with the recorded workout entries under WORKOUT_ENTRY_KEY.
 * Picking the current screen's own item starts nothing. select opens the drawer, performs the menu
 * action and pops the next started intent, so each call uses up one intent.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.vellarix.burn.ui.AddExerciseActivity;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.WorkoutEntry;
import com.vellarix.burn.ui.drawer.DiaryActivity;
import com.vellarix.burn.ui.drawer.UserSettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {

    @Test
    public void drawerItemsOpenTheirScreensWithTheEntries() {
        String uid = signInReturning("drawer@example.com");
        // The entry is written before home is launched, so the list handed on by the drawer holds
        // exactly this one.
        database().child("activities").push()
                .setValue(new WorkoutEntry(System.currentTimeMillis(), 60000, "Squats", 6, uid, 3));
        MainActivity home = launch(MainActivity.class);
        NavigationView drawer = home.findViewById(R.id.nvView);
        assertEquals("Tester", ((TextView) drawer.getHeaderView(0).findViewById(R.id.username_tv)).getText());

        Intent settings = select(home, R.id.nav_second_fragment);
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Squats", settings.<WorkoutEntry>getParcelableArrayListExtra(MainActivity.WORKOUT_ENTRY_KEY).get(0).getName());
        Intent diary = select(home, R.id.nav_third_fragment);
        assertEquals(DiaryActivity.class.getName(), diary.getComponent().getClassName());
        assertEquals(1, diary.getParcelableArrayListExtra(MainActivity.WORKOUT_ENTRY_KEY).size());
        assertEquals(AddExerciseActivity.class.getName(),
                select(home, R.id.nav_add_exercise).getComponent().getClassName());
        // The first item is home itself, so selecting it from home starts no activity and select
        // returns null.
        assertNull(select(home, R.id.nav_first_fragment));

        // The diary's drawer replaces the diary with the chosen screen, passing the entries on.
        Activity diaryScreen = open(DiaryActivity.class, diary).get();
        assertEquals("Tester", ((TextView) ((NavigationView) diaryScreen.findViewById(R.id.nvView))
                .getHeaderView(0).findViewById(R.id.username_tv)).getText());
        // On the diary, its own item is the third one, so selecting it starts nothing.
        assertNull(select(diaryScreen, R.id.nav_third_fragment));
        Intent fromDiary = select(diaryScreen, R.id.nav_second_fragment);
        assertEquals(1, fromDiary.getParcelableArrayListExtra(MainActivity.WORKOUT_ENTRY_KEY).size());
        // Leaving the diary through its drawer finishes it, so the chosen screen replaces it
        // instead of stacking on top.
        assertTrue(diaryScreen.isFinishing());
        assertEquals(MainActivity.class.getName(),
                select(diaryScreen, R.id.nav_first_fragment).getComponent().getClassName());
    }

    /**
     * Opens the drawer, taps the item and returns the intent it started, or null.
     */
    static Intent select(Activity screen, int itemId) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        NavigationView drawer = screen.findViewById(R.id.nvView);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        // This returns null when the menu action started nothing, which is what the same-screen
        // checks rely on.
        return shadowOf(screen).getNextStartedActivity();
    }
}
