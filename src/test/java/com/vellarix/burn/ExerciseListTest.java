/*
 * Checks the exercise data. Each of the three bundled JSON lists, loaded from test resources
 * through NetworkUtil, parses into more than three exercises with positive calories per minute,
 * and no name repeats anywhere across the lists. JSON carrying only an id and name raises
 * JSONException. An Exercise written to and read back from a Parcel keeps every field.
 */
package com.vellarix.burn;

import android.os.Parcel;

import com.vellarix.burn.ui.POJO.Exercise;
import com.vellarix.burn.util.NetworkUtil;

import org.json.JSONException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExerciseListTest extends AppTest {

    @Test
    public void eachShippedListParsesIntoItsOwnExercises() throws Exception {
        HashSet<String> names = new HashSet<>();
        for (String place : new String[] {"home", "work", "gym"}) {
            // getResponseFromHttp is handed a class-path resource URL, so the parser runs on the
            // shipped files without a network.
            ArrayList<Exercise> list = NetworkUtil.extractJSONResponse(NetworkUtil.getResponseFromHttp(
                    getClass().getClassLoader().getResource("database/" + place + "database.json")));
            assertTrue(list.size() > 3);
            for (Exercise exercise : list) {
                assertTrue(exercise.getCaloriespm() > 0);
                // One set spans all three places, so add returning false flags a name repeated
                // within a list or across lists.
                assertTrue(names.add(exercise.getName()));
            }
        }
    }

    @Test(expected = JSONException.class)
    public void badJsonIsAnError() throws Exception {
        NetworkUtil.extractJSONResponse("[{\"id\": 1, \"name\": \"Squats\"}]");
    }

    @Test
    public void exerciseSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new Exercise(4, "Burpees", 10.5, "file:///android_asset/exercise.png", "Jump"), 0);
        // Rewinding to position 0 makes the read start at the data just written instead of at its
        // end.
        parcel.setDataPosition(0);
        Exercise copy = parcel.readParcelable(Exercise.class.getClassLoader());
        assertEquals(4, copy.getId());
        assertEquals("Burpees", copy.getName());
        assertEquals(10.5, copy.getCaloriespm(), 0);
        assertEquals("file:///android_asset/exercise.png", copy.getVideoURL());
        assertEquals("Jump", copy.getStep());
    }
}
