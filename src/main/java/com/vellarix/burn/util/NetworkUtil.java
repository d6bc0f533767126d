package com.vellarix.burn.util;

import com.vellarix.burn.ui.POJO.Exercise;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Fetches an exercise list and turns its JSON into Exercise objects.
 */
public class NetworkUtil {

    /**
     * Reads the whole body behind the URL. A plain URLConnection also serves the file and jar URLs
     * of stored objects, not only http.
     */
    public static String getResponseFromHttp(URL url) throws IOException {
        InputStream in = url.openConnection().getInputStream();
        try {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            in.close();
        }
    }

    /**
     * Parses a JSON array of exercises, each with id, name, caloriespm, videoURL and step.
     */
    public static ArrayList<Exercise> extractJSONResponse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<Exercise> exercises = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            exercises.add(new Exercise(object.getInt("id"), object.getString("name"),
                    object.getDouble("caloriespm"), object.getString("videoURL"),
                    object.getString("step")));
        }
        return exercises;
    }
}
