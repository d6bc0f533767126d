/*
 * Lets the user pick an exercise from a list fetched over the network, enter a duration, and pass
 * both to the instruction screen. A spinner chooses one of three query URLs. Each choice, like the
 * first load, starts a background task that downloads and parses the list and then installs a
 * fresh vertical adapter. List clicks come back through the adapter's listener and store the
 * chosen exercise. The OK button checks that exercise and the typed minutes (1 to 180), starts the
 * next activity and finishes this one. A banner ad loads at start, and touches outside a focused
 * text field hide the keyboard.
 */
package com.vellarix.burn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;
import com.vellarix.burn.R;
import com.vellarix.burn.ui.POJO.Exercise;
import com.vellarix.burn.util.NetworkUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;

public class AddExerciseActivity extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {
    /**
     * Intent extra keys for the chosen exercise and minutes. CompletionActivity reuses them to
     * replay a workout.
     */
    public static final String EXERCISE_KEY = "exercisekey";
    public static final String TIME_KEY = "timekey";
    @BindView(R.id.adView)
    AdView adView;
    private int caloriespm;
    private boolean isSelected;
    private ExerciseAdapter mAdapter;
    private FirebaseDatabase mFirebaseDatabase;
    @BindView(R.id.ok_button)
    Button okbutton;
    /**
     * Address for the next fetch, set by the spinner and read on the background thread by
     * FetchExerciseTask.
     */
    private String queryURL;
    @BindView(R.id.workout_list_rv)
    RecyclerView recyclerView;
    /**
     * Stays null until a list item is clicked, and the OK button refuses to continue while it is
     * null.
     */
    private Exercise selectedExercise;
    private int sessionCalBurnt;
    @BindView(R.id.type_spinner)
    Spinner spinner;
    @BindView(R.id.timeinput_edit_text)
    EditText timeinput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addexercise);
        // Must run before any bound view is used, since initializeAd and the listeners below touch
        // adView, spinner and okbutton.
        ButterKnife.bind(this);
        this.mFirebaseDatabase = FirebaseDatabase.getInstance();
        initializeAd();
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to the home list, 1 to work and 2 to gym, and any other position
                // falls back to home.
                switch (position) {
                    case 0:
                        AddExerciseActivity.this.queryURL = MainActivity.HOME_QUERY_URL;
                        break;
                    case 1:
                        AddExerciseActivity.this.queryURL = MainActivity.WORK_QUERY_URL;
                        break;
                    case 2:
                        AddExerciseActivity.this.queryURL = MainActivity.GYM_QUERY_URL;
                        break;
                    default:
                        AddExerciseActivity.this.queryURL = MainActivity.HOME_QUERY_URL;
                        break;
                }
                // Each selection starts another fetch, and its result replaces the whole adapter
                // rather than merging into it.
                new FetchExerciseTask().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AddExerciseActivity.this.selectedExercise == null) {
                    Toast.makeText(AddExerciseActivity.this, R.string.no_exercise_selected_warning, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Empty or non-numeric text makes parseInt throw, and the catch below shows
                    // the no-time warning instead.
                    int time = Integer.parseInt(AddExerciseActivity.this.timeinput.getText().toString());
                    // Worked cases: 30 passes both checks and proceeds, 181 hits the upper-bound
                    // toast, and 0 or -5 skips this block and reaches the same message below.
                    if (time > 0) {
                        if (time > 180) {
                            Toast.makeText(AddExerciseActivity.this, "Please enter a range from 1-180 minutes", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(AddExerciseActivity.this, InstructionActivity.class);
                        intent.putExtra(AddExerciseActivity.EXERCISE_KEY, AddExerciseActivity.this.selectedExercise);
                        intent.putExtra(AddExerciseActivity.TIME_KEY, time);
                        // Finishing first keeps this picker off the back stack, so Back from the
                        // next screen does not return here.
                        AddExerciseActivity.this.finish();
                        AddExerciseActivity.this.startActivity(intent);
                        return;
                    }
                    Toast.makeText(AddExerciseActivity.this, "Please enter a range from 1-180 minutes", Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    Toast.makeText(AddExerciseActivity.this, R.string.no_time_entered_warning, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Loads the home list right away as the default.
        this.queryURL = MainActivity.HOME_QUERY_URL;
        new FetchExerciseTask().execute();
    }

    @Override
    public void onListItemClick(Exercise exercise) {
        this.isSelected = true;
        this.selectedExercise = exercise;
    }

    /**
     * Ignores its params and reads queryURL when it runs. It yields null if the download or
     * parsing fails.
     */
    class FetchExerciseTask extends AsyncTask<String, Void, ArrayList<Exercise>> {

        @Override
        protected ArrayList<Exercise> doInBackground(String... params) {
            ArrayList<Exercise> exercises = null;
            try {
                URL url = new URL(AddExerciseActivity.this.queryURL);
                String JSONResponse = NetworkUtil.getResponseFromHttp(url);
                exercises = NetworkUtil.extractJSONResponse(JSONResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Stays null on any caught failure. A malformed address is also caught, because
            // MalformedURLException is an IOException.
            return exercises;
        }

        @Override
        protected void onPostExecute(ArrayList<Exercise> exercises) {
            // false keeps the items in normal, unreversed order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AddExerciseActivity.this, LinearLayoutManager.VERTICAL, false);
            AddExerciseActivity.this.mAdapter = new ExerciseAdapter(exercises, AddExerciseActivity.this);
            AddExerciseActivity.this.recyclerView.setLayoutManager(linearLayoutManager);
            AddExerciseActivity.this.recyclerView.setAdapter(AddExerciseActivity.this.mAdapter);
        }
    }

    // Hides the soft keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is checked.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus may return null, and the instanceof test then fails, so nothing is
            // hidden.
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect viewRect = new Rect();
                v.getGlobalVisibleRect(viewRect);
                // Raw coordinates are screen-relative, matching the global rect, so the check
                // works wherever the field sits.
                if (!viewRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Always passes the event on, so the touch still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Requests a banner with default settings and needs adView already bound.
     */
    private void initializeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }
}
