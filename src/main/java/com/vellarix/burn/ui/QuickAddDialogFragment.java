/*
 * Shows a dialog where the user picks a time option and a location, then loads exercises for that
 * location from a network URL and shows them in a horizontal list. The fields time and queryURL
 * are state shared between the radio listeners that set them, FetchExerciseTask, which reads
 * queryURL on a background thread, and onListItemClick, which sends time along with the tapped
 * exercise to InstructionActivity. A fetch runs once on creation and again on each location
 * change. Both tapping an exercise and "show more" remove this dialog by MainActivity.DIALOG_TAG
 * before starting the next activity.
 */
package com.vellarix.burn.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellarix.burn.R;
import com.vellarix.burn.ui.POJO.Exercise;
import com.vellarix.burn.util.NetworkUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

public class QuickAddDialogFragment extends DialogFragment
        implements QuickWorkoutAdapter.QuickWorkoutClickListener {

    @BindView(R.id.time_radio_group)
    RadioGroup timeRadioGroup;
    @BindView(R.id.location_radio_group)
    RadioGroup locationRadioGroup;
    @BindView(R.id.quick_workout_rv)
    RecyclerView recyclerView;
    @BindView(R.id.showMore)
    TextView showMore;

    /**
     * Replaced by a new adapter after each fetch that returns a list.
     */
    private QuickWorkoutAdapter mAdapter;
    /**
     * Time option from the radio group: 1, 5 or 15 for short, medium or long. It is sent with the
     * exercise under AddExerciseActivity.TIME_KEY.
     */
    private int time;
    /**
     * Endpoint for the chosen location; FetchExerciseTask reads this field itself when it runs.
     */
    private String queryURL;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.quick_add_dialog, null);
        // Binding has to come before the listeners below, because the radio groups, list and text
        // view are null until then.
        ButterKnife.bind(this, view);
        builder.setView(view);


        //set the default values
        time = 1;
        // These values hold until a radio changes; the first fetch, started at the end of this
        // method, uses this URL.
        queryURL = MainActivity.HOME_QUERY_URL;

        timeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id other than these three leaves time at its previous value.
                switch (checkedId) {
                    case R.id.time_available_short:
                        time = 1;
                        break;
                    case R.id.time_available_medium:
                        time = 5;
                        break;
                    case R.id.time_available_long:
                        time = 15;
                }

            }
        });

        locationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An unmatched id keeps the previous URL, but a new fetch is still started.
                switch (checkedId) {
                    case R.id.location_home:
                        queryURL = MainActivity.HOME_QUERY_URL;
                        break;
                    case R.id.location_work:
                        queryURL = MainActivity.WORK_QUERY_URL;
                        break;
                    case R.id.location_gym:
                        queryURL = MainActivity.GYM_QUERY_URL;
                }
                // Earlier fetches keep running, so whichever task finishes last sets the adapter.
                new FetchExerciseTask().execute(queryURL);
            }
        });

        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open the add exercise activity for more workouts
                Intent intent = new Intent(getActivity(), AddExerciseActivity.class);

                // Dismisses this dialog by MainActivity.DIALOG_TAG, the tag it was shown with.
                // commitAllowingStateLoss avoids an IllegalStateException if state was already
                // saved.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(MainActivity.DIALOG_TAG);
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();

                startActivity(intent);

            }
        });

        //FetchTask to get the exercise
        new FetchExerciseTask().execute(queryURL);


        // The dialog is returned at once; the list fills in later, when the task posts its result.
        return builder.create();
    }

    @Override
    public void onListItemClick(Exercise selectedExercise) {
        //start the instruction activity
        Intent instructionIntent = new Intent(getActivity(), InstructionActivity.class);
        // The exercise travels as an intent extra, so Exercise has to be Parcelable or
        // Serializable for this overload to compile.
        instructionIntent.putExtra(AddExerciseActivity.EXERCISE_KEY, selectedExercise);
        instructionIntent.putExtra(AddExerciseActivity.TIME_KEY, time);
        // Same removal as "show more", so the dialog is gone before the instruction screen starts.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(MainActivity.DIALOG_TAG);
        getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        startActivity(instructionIntent);

    }

    /**
     * An inner class, so it can read queryURL and set recyclerView and mAdapter on this fragment.
     */
    class FetchExerciseTask extends AsyncTask<String, Void, ArrayList<Exercise>> {
        private QuickWorkoutAdapter.QuickWorkoutClickListener listener;

        @Override
        protected ArrayList<Exercise> doInBackground(String... params) {
            ArrayList<Exercise> list = null;
            // An empty argument skips the network and returns null.
            if (!TextUtils.isEmpty(params[0])) {
                try {
                    URL url = new URL(queryURL);
                    String JSONResponse = NetworkUtil.getResponseFromHttp(url);
                    list = NetworkUtil.extractJSONResponse(JSONResponse);

                } catch (JSONException e) {
                    // On a parse or network failure the list stays null, and onPostExecute keeps
                    // whatever is shown now.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<Exercise> exercises) {
            // A null result leaves the earlier adapter, if any, in place.
            if (exercises != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                // The dialog is first measured narrower, and an item height cached from that pass
                // would cut the first card short.
                layoutManager.setMeasurementCacheEnabled(false);
                // Shuffling first means the few cards the adapter shows are a random pick from the
                // whole result, so they differ between fetches.
                Collections.shuffle(exercises);
                // The fragment is passed as the click listener, so a card tap lands in
                // onListItemClick.
                mAdapter = new QuickWorkoutAdapter(exercises, QuickAddDialogFragment.this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(mAdapter);
            }
        }


    }


}
