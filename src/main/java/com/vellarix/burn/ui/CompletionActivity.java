/*
 * Shows the summary after a workout: calories burnt, the exercise name and the time actually
 * spent, all read from the launching intent. Below it sits a horizontal, shuffled list of
 * suggested exercises fetched from the home query URL. Public handlers taking a View return to the
 * main screen, replay the same exercise, open the exercise picker or share a store link. Tapping a
 * suggestion starts the instruction screen with that exercise. Replays and suggestions reuse the
 * planned duration, converted from milliseconds back to whole minutes.
 */
package com.vellarix.burn.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.vellarix.burn.R;
import com.vellarix.burn.ui.POJO.Exercise;
import com.vellarix.burn.util.NetworkUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class CompletionActivity extends AppCompatActivity implements CompletionAdapter.CompletionWorkoutClickListener {
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.completedCalTextView)
    TextView completedCalTextView;
    @BindView(R.id.detail_textView)
    TextView detailTextView;
    private CompletionAdapter mAdapter;
    private String queryURL;
    @BindView(R.id.completion_rv)
    RecyclerView recyclerView;
    private Exercise selectedExercise;
    /**
     * Planned duration in whole minutes, the unit AddExerciseActivity sends under TIME_KEY.
     */
    private int time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion);
        ButterKnife.bind(this);
        this.selectedExercise = getIntent().getParcelableExtra(InstructionFragment.INSTRUCTION_EXERCISE_KEY);
        // Integer division truncates: 1,800,000 ms becomes 30, 90,000 becomes 1, and anything
        // under 60,000 becomes 0.
        this.time = getIntent().getIntExtra(InstructionFragment.ORIGINAL_DURATION_KEY, 0) / 60000;
        double cal = getIntent().getDoubleExtra(InstructionFragment.SESSIONCAL_KEY, 0.0d);
        int completedTimeTaken = getIntent().getIntExtra(InstructionFragment.COMPLETED_DURATION_KEY, 0);
        // Uses one decimal in the default locale, so 123.456 shows as 123.5.
        this.completedCalTextView.setText(String.format("%.1f", cal));
        // Seconds are the remainder after whole minutes. For example, 125,000 ms gives 2 minutes
        // and 125 − 120 = 5 seconds, shown as "2 min, 5 sec".
        String completedTime = String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes(completedTimeTaken), TimeUnit.MILLISECONDS.toSeconds(completedTimeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(completedTimeTaken)));
        this.detailTextView.setText(this.selectedExercise.getName() + "\n" + completedTime);
        this.queryURL = MainActivity.HOME_QUERY_URL;
        initializeAd();
        // The URL argument is only checked for emptiness. The fetch itself reads the queryURL
        // field.
        new FetchExerciseTask().execute(this.queryURL);
    }

    public void done(View view) {
        Toast.makeText(this, "Good Job! Keep it UP!", Toast.LENGTH_SHORT).show();
        // Finishing first leaves the main screen, not this summary, on top of the back stack.
        finish();
        Intent doneIntent = new Intent(this, MainActivity.class);
        startActivity(doneIntent);
    }

    public void replay(View view) {
        Intent replayIntent = new Intent(this, InstructionActivity.class);
        replayIntent.putExtra(AddExerciseActivity.EXERCISE_KEY, this.selectedExercise);
        // Replays with the same exercise and planned minutes as the session just completed.
        replayIntent.putExtra(AddExerciseActivity.TIME_KEY, this.time);
        finish();
        startActivity(replayIntent);
    }

    public void addAnother(View view) {
        Intent addIntent = new Intent(this, AddExerciseActivity.class);
        finish();
        startActivity(addIntent);
    }

    public void share(View view) {
        String shareBody = "https://play.google.com/store/apps/details?id=com.vellarix.burn";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out \"Burn\"");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick which app receives the plain-text store link.
        startActivity(Intent.createChooser(sharingIntent, "Share To ..."));
    }

    @Override
    public void onListItemClick(Exercise exercise) {
        Intent instructionIntent = new Intent(this, InstructionActivity.class);
        instructionIntent.putExtra(AddExerciseActivity.EXERCISE_KEY, exercise);
        instructionIntent.putExtra(AddExerciseActivity.TIME_KEY, this.time);
        finish();
        startActivity(instructionIntent);
    }

    class FetchExerciseTask extends AsyncTask<String, Void, ArrayList<Exercise>> {

        @Override
        protected ArrayList<Exercise> doInBackground(String... params) {
            ArrayList<Exercise> exercises = null;
            // A null or empty URL skips the fetch and returns null. The caller must pass at least
            // one argument.
            if (!TextUtils.isEmpty(params[0])) {
                try {
                    URL url = new URL(CompletionActivity.this.queryURL);
                    String JSONResponse = NetworkUtil.getResponseFromHttp(url);
                    exercises = NetworkUtil.extractJSONResponse(JSONResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return exercises;
        }

        @Override
        protected void onPostExecute(ArrayList<Exercise> exercises) {
            // A failed fetch leaves the list without an adapter, so it stays empty.
            if (exercises == null) {
                return;
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CompletionActivity.this, LinearLayoutManager.HORIZONTAL, false);
            // Shuffles in place before the adapter is built, so the adapter's ten-item cap shows a
            // random subset each time.
            Collections.shuffle(exercises);
            CompletionActivity.this.mAdapter = new CompletionAdapter(exercises, CompletionActivity.this);
            CompletionActivity.this.recyclerView.setLayoutManager(linearLayoutManager);
            CompletionActivity.this.recyclerView.setAdapter(CompletionActivity.this.mAdapter);
        }
    }

    private void initializeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }
}
