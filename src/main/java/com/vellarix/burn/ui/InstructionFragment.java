/*
 * Runs one timed exercise session: it shows the exercise's steps, name and animated image, plays a
 * four-second lead-in, then counts down the chosen length while updating a progress bar, a clock
 * and a running calorie estimate. The cancel, pause and record buttons and the back key share one
 * CountDownTimer field, millisLeft and the pause button's label, which doubles as the play state.
 * When the countdown ends, or the user confirms recording, a workout entry is pushed to the
 * activities node, the user's calorie total is raised in a transaction, and a completion screen
 * opens. setExercise and setDuration must be called before the first view is created; on
 * recreation the exercise and remaining time come from the saved state.
 */
package com.vellarix.burn.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.vellarix.burn.R;
import com.vellarix.burn.ui.POJO.Exercise;
import com.vellarix.burn.ui.POJO.WorkoutEntry;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class InstructionFragment extends Fragment {


    /**
     * Extra key under which completeWorkout passes the planned length in milliseconds.
     */
    public static final String ORIGINAL_DURATION_KEY ="original_duration";

    /**
     * Extra key for the length actually done, in milliseconds.
     */
    public static final String COMPLETED_DURATION_KEY ="completed_duration";

    /**
     * Saved-state key for the clock text, read back in onViewCreated when the session was stopped.
     */
    private static final String TIMER_TV_VALUE = "timer_tv_value";
    private static final String CALORIES_TV_VALUE = "calories_tv_value";
    private static final String ISPLAY = "isplay";
    public static final String INSTRUCTION_EXERCISE_KEY = "exercise";
    /**
     * Used both as a saved-state key and as the intent extra for the calories burned.
     */
    public static final String SESSIONCAL_KEY ="sessionCal";

    public static final String TIME_LEFT_KEY = "TimeLeft";
    private Exercise exercise;
    /**
     * Milliseconds the timer runs once the lead-in ends; setDuration sets the full length, and
     * recreation replaces it with the remaining time.
     */
    private int duration;

    /**
     * True when onPause found the timer running, so the screen restarts it on return.
     */
    private boolean isPlay;
  /**
   * Remaining milliseconds from the latest tick; Resume restarts from it, and recording subtracts
   * it from originalDuration.
   */
  private long millisLeft;
    // Set when onPause stops the screen, and cleared once onViewCreated or onResume restarts it.
    private boolean stoppedOnPause;

    @BindView(R.id.workout_steps)
    TextView textView;

    @BindView(R.id.timer)
    TextView timerTextView;

    @BindView(R.id.calorietracker)
    TextView caloriesTrackerTextView;

    @BindView(R.id.workout_gif)
    ImageView imageView;

    @BindView(R.id.cancel_back_button)
    Button cancelButton;

    @BindView(R.id.play_pause_button)
    Button pauseButton;

    @BindView(R.id.stop_record_button)
    Button stopButton;

    @BindView(R.id.workout_name)
    TextView nameTextView;

    private String workoutURL;

    /**
     * Calories per minute taken from the exercise; it drives the running total.
     */
    private double caloriespm;

    /**
     * The single active timer, either the lead-in or the session; each start replaces it, and
     * cancel or pause act on whichever is current.
     */
    private CountDownTimer timer;

    private int primaryColor;
    private int blackColor;

    @BindView(R.id.countdown)
    TextView countdownTextView;

    @BindView(R.id.barTimer)
    ProgressBar barTimer;

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Recomputed on every tick from elapsed time; completedDuration is set only just before an
     * entry is written.
     */
    private double sessionCalBurned;
    private int originalDuration;
    private int completedDuration;

    //Firebase stuff
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseAuth mFirebaseAuth;
    private DatabaseReference mActivitiesDatabaseReference;
    private DatabaseReference mUsersDatabaseReference;

    public InstructionFragment(){

    }


    /**
     * Converts minutes to milliseconds for both the running and the original length, e.g. 5 gives
     * 300000. The int product overflows above about 35791 minutes.
     */
    public void setDuration(int duration){
        this.duration= duration*60*1000;
        originalDuration = duration*60*1000;

    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instruction, container, false);
        ButterKnife.bind(this, view);

        if(savedInstanceState!=null){
            // On recreation the timer resumes from the remaining time saved in
            // onSaveInstanceState, not from the full length. During the lead-in none is saved
            // yet, and duration keeps the full length. The long is narrowed to int, which holds
            // up to about 24 days of milliseconds.
            if (savedInstanceState.getLong(TIME_LEFT_KEY) > 0) {
                duration = (int) savedInstanceState.getLong(TIME_LEFT_KEY);
            }
            exercise = savedInstanceState.getParcelable(INSTRUCTION_EXERCISE_KEY);
        }

        // initialize Firebase databases
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseAuth = FirebaseAuth.getInstance();
        mActivitiesDatabaseReference = mFirebaseDatabase.getReference().child(MainActivity.FIREBASE_ACTIVITIES);
        mUsersDatabaseReference = mFirebaseDatabase.getReference().child(MainActivity.FIREBASE_USERS);


        // exercise must be non-null here, whether it came from setExercise or from the saved
        // state.
        caloriespm = exercise.getCaloriespm();
        workoutURL = exercise.getVideoURL();
        primaryColor = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        blackColor = ContextCompat.getColor(getActivity(), R.color.black);

        //initialize the Ad
        initializeAd();

        Glide.with(this.getActivity())
                .load(workoutURL)
                .into(imageView);

        if (exercise != null) {
            textView.setText(exercise.getStep());
            nameTextView.setText(exercise.getName());

        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.quit_workout_confirmation_msg);
                builder.setCancelable(true);
                // The running timer stops as soon as the dialog opens, and the button reads
                // Resume. After No, or closing the dialog, the user restarts from millisLeft with
                // that button.
                timer.cancel();
                changeToResume();

                // Yes closes the activity without writing anything.
                builder.setPositiveButton(
                        R.string.yes,
                                new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().finish();
                                    }
                                }
                        );

                builder.setNegativeButton(
                        R.string.no,
                                new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int id) {
                            changeToResume();

                            dialog.cancel();
                        }
                    });


                AlertDialog alert = builder.create();


                alert.show();

            }
        });


        // The label is the play state: Pause means running and Resume means stopped. Resume builds
        // a new timer from millisLeft, since a cancelled CountDownTimer cannot carry on.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pauseButton.getText().equals(getString(R.string.pause))) {
                    Log.i("Paused", pauseButton.getText().toString());

                    // timerPause sets the label to Pause, so changeToResume must come after it.
                    timerPause();
                    changeToResume();
                }else if(pauseButton.getText().equals(getString(R.string.resume))) {

                    changeToPause();
                    timerStart(millisLeft);
                }
            }
        });

        // Asks whether to save the session so far, then records the partial time and calories.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.record_workout_confirmation_msg);
                builder.setCancelable(true);
                timer.cancel();
                changeToResume();

                builder.setPositiveButton(
                        R.string.yes,
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {

                                String exerciseName = exercise.getName();
                                long timestamp = Calendar.getInstance().getTimeInMillis();
                                int exerciseID = exercise.getId();
                                // For example, originalDuration 600000 and millisLeft 240000 give
                                // completedDuration 360000, six minutes done.
                                completedDuration = originalDuration - (int)millisLeft;

                                // push creates a new child with its own unique key, so every entry
                                // is kept.
                                mActivitiesDatabaseReference.push().setValue(new WorkoutEntry(timestamp, completedDuration, exerciseName, sessionCalBurned, mFirebaseAuth.getCurrentUser().getUid(), exerciseID));


                                // A transaction lets concurrent updates to the total be retried
                                // instead of overwritten, so doTransaction may run more than once.
                                // It reads the stored number through its string form, which parses
                                // whether it is held as a whole or a decimal number; a missing
                                // value counts as 0.
                                mUsersDatabaseReference.child(mFirebaseAuth.getCurrentUser().getUid()).child(MainActivity.FIREBASE_TOTAL_CAL_BURNT).runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        double value = 0.0;
                                        if (mutableData.getValue() != null){

                                            String valueStr = String.valueOf(mutableData.getValue());
                                            value = Double.parseDouble(valueStr);

                                        }
                                        mutableData.setValue(value + sessionCalBurned);

                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

                                        // Transaction completed
                                    }
                                });


                                // Runs straight after the writes are started, without waiting for
                                // them to finish.
                                completeWorkout();



                            }
                        }
                );

                builder.setNegativeButton(
                        R.string.no,
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                changeToResume();
                                dialog.cancel();
                            }
                        });


                AlertDialog alert = builder.create();


                alert.show();

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new view is started here, so onResume has nothing left to restart.
        stoppedOnPause = false;

        // A recreation during the lead-in, before any remaining time is saved, takes the original
        // flow and starts the lead-in again.
        if(savedInstanceState != null && savedInstanceState.getLong(TIME_LEFT_KEY) > 0){
            // isPlay comes from the field set by onPause, which survives because the instance is
            // retained.
            if(isPlay){
                timerStart(duration);
            }else {
                // A stopped session shows the last saved clock and calorie text and waits for
                // Resume.
                timerTextView.setText(savedInstanceState.getString(TIMER_TV_VALUE));
                caloriesTrackerTextView.setText(savedInstanceState.getString(CALORIES_TV_VALUE));
                changeToResume();
            }
        }
        else {

            //original flow

            cancelButton.setEnabled(false);
            pauseButton.setEnabled(false);
            stopButton.setEnabled(false);

            countdown();

        }

    }

    /**
     * Hides the image and shows a four-second lead-in with the whole seconds left, rounded down,
     * updated every second. When it ends it shows the image, enables the buttons and starts the
     * session timer with duration.
     */
    public void countdown(){

        imageView.setVisibility(View.GONE);
        countdownTextView.setVisibility(View.VISIBLE);

        timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int countdown = (int)(millisUntilFinished/1000);

                countdownTextView.setText(String.valueOf(countdown));
            }

            @Override
            public void onFinish() {

                imageView.setVisibility(View.VISIBLE);
            countdownTextView.setVisibility(View.GONE);

            cancelButton.setEnabled(true);
            pauseButton.setEnabled(true);
            stopButton.setEnabled(true);
            timerStart(duration);


            }
        }.start();
    }


    public void timerStart(long timeInMillis) {

        // Ticks every 100 ms, so the clock, bar and calories refresh ten times a second.
        timer = new CountDownTimer(timeInMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The bar shows the elapsed share: for a 5-minute session minutesFactor is 5, and
                // with 120000 ms left 120*100/60/5 gives 40, so the bar reads 60.
                int minutesFactor = originalDuration / 60000;
                long progressPercentage = (millisUntilFinished / 1000 * 100) / 60/minutesFactor;
                barTimer.setProgress(100-(int) progressPercentage);

                millisLeft = millisUntilFinished;


                // Formats hh:mm:ss by removing whole hours from the minutes and whole minutes from
                // the seconds; 3725000 ms gives 01:02:05.
                String text = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));


                // Calories grow linearly with time measured from the full length, so time done
                // before a recreation still counts. At 6 per minute, with originalDuration 300000
                // and 180000 left, (6/60000)*120000 gives 12.
                sessionCalBurned = (caloriespm / 60000) * (originalDuration - millisUntilFinished);


                timerTextView.setText(text);

                // Below 10 shows one decimal, from 10 to 99 a whole number followed by a space,
                // and from 100 a whole number.
                if (sessionCalBurned < 10) {

                    caloriesTrackerTextView.setText(String.format("%.1f", sessionCalBurned));

                } else if (sessionCalBurned < 100) {

                    caloriesTrackerTextView.setText(String.format("%.0f", sessionCalBurned) + " ");

                } else {

                    caloriesTrackerTextView.setText(String.format("%.0f", sessionCalBurned));

                }

            }

            @Override
            public void onFinish() {

                // The shown figure is for the full length; the format branch is chosen by the last
                // tick's value.
                timerTextView.setText(R.string.timerfinish);

                if (sessionCalBurned < 10) {

                    // originalDuration/60000 is divided as int first, to whole minutes, before
                    // multiplying by the rate.
                    caloriesTrackerTextView.setText(String.format("%.1f", (originalDuration / 60000 * caloriespm)));

                } else if (sessionCalBurned < 100) {

                    caloriesTrackerTextView.setText(String.format("%.0f", (originalDuration / 60000 * caloriespm)) + " ");

                } else {

                    caloriesTrackerTextView.setText(String.format("%.0f", sessionCalBurned));

                }

                Toast.makeText(getActivity(), R.string.workout_complete, Toast.LENGTH_SHORT).show();

                String exerciseName = exercise.getName();
                long timestamp = Calendar.getInstance().getTimeInMillis();
                int exerciseID = exercise.getId();
                // The full planned length is recorded, and calories are recomputed from whole
                // minutes: 10 minutes at 8 per minute gives 80.
                completedDuration = originalDuration;
                sessionCalBurned = (originalDuration / 60000 * caloriespm);



                // Writes the entry and raises the total the same way as the record button.
                mActivitiesDatabaseReference.push().setValue(new WorkoutEntry(timestamp, completedDuration, exerciseName, sessionCalBurned, mFirebaseAuth.getCurrentUser().getUid(),exerciseID ));


                mUsersDatabaseReference.child(mFirebaseAuth.getCurrentUser().getUid()).child(MainActivity.FIREBASE_TOTAL_CAL_BURNT).runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {
                        double value = 0.0;
                        if (mutableData.getValue() != null) {
                            String valueStr = String.valueOf(mutableData.getValue());
                            value = Double.parseDouble(valueStr);
                        }
                        mutableData.setValue(value + sessionCalBurned);

                        return Transaction.success(mutableData);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

                        // Transaction completed
                    }
                });

                    completeWorkout();


            }
        };


        timer.start();
    }


    /**
     * Sets the label to Pause before cancelling, so callers that want Resume set it afterwards.
     * Does nothing before any timer exists.
     */
    public void timerPause() {

        if (timer != null) {
            changeToPause();
            timer.cancel();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // Records whether the timer was running before timerPause below changes the label.
        // onViewCreated, or onResume when the screen is not recreated, reads isPlay to decide
        // whether to restart.
        if(pauseButton.getText().equals(getString(R.string.pause))){
            isPlay = true;
        }else{
            isPlay = false;
        }
        timerPause();
        stoppedOnPause = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen comes back without being recreated, what onPause stopped goes on: the
        // running timer from the last tick, or the lead-in from its start. A paused timer reads
        // Resume again, which timerPause replaced with Pause.
        if (stoppedOnPause) {
            stoppedOnPause = false;
            if (!isPlay) {
                changeToResume();
            } else if (pauseButton.isEnabled()) {
                timerStart(millisLeft);
            } else {
                countdown();
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The retained instance keeps fields such as isPlay, millisLeft and exercise across
        // recreation while the view is rebuilt.
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the remaining time, exercise, calories, display texts and play state for
        // onCreateView and onViewCreated, then stops the timer so no tick runs after saving.
        super.onSaveInstanceState(outState);


        outState.putLong(TIME_LEFT_KEY, millisLeft);
        outState.putParcelable(INSTRUCTION_EXERCISE_KEY,exercise);
        outState.putDouble(SESSIONCAL_KEY, sessionCalBurned);
        outState.putString(TIMER_TV_VALUE, timerTextView.getText().toString());
        outState.putString(CALORIES_TV_VALUE, caloriesTrackerTextView.getText().toString());
        outState.putBoolean(ISPLAY,isPlay);
        timerPause();


    }


    /**
     * The hosting activity calls this. It runs the same flow as the cancel button, and timer must
     * be non-null, which countdown() ensures once the view is created. It can also come during
     * the lead-in, which starts again when the dialog is closed with No or by tapping outside it.
     */
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.quit_workout_confirmation_msg);
        builder.setCancelable(true);
        timer.cancel();
        changeToResume();

        builder.setPositiveButton(
                R.string.yes,
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                }
        );

        builder.setNegativeButton(
                R.string.no,
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        changeToResume();

                        dialog.cancel();
                    }
                });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The buttons stay disabled until the lead-in ends.
                if (!pauseButton.isEnabled()) {
                    changeToPause();
                    countdown();
                }
            }
        });

        AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * Closes the host activity, then opens CompletionActivity with the calories, exercise, planned
     * and done lengths. finish only schedules the close, so getActivity still serves to build and
     * start the intent.
     */
    private void completeWorkout() {
        getActivity().finish();
        Intent completeIntent = new Intent(getActivity(), CompletionActivity.class);
        completeIntent.putExtra(SESSIONCAL_KEY, sessionCalBurned);
        completeIntent.putExtra(INSTRUCTION_EXERCISE_KEY, exercise);
        completeIntent.putExtra(ORIGINAL_DURATION_KEY, originalDuration);
        completeIntent.putExtra(COMPLETED_DURATION_KEY, completedDuration);

        startActivity(completeIntent);

    }

    //create the Ad requests
    private void initializeAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows Resume in the primary color, the label the pause button treats as stopped.
     */
    private void changeToResume(){
        pauseButton.setText(R.string.resume);
        pauseButton.setTextColor(primaryColor);

    }

    /**
     * Shows Pause in black, the label the pause button treats as running.
     */
    private void changeToPause(){
        pauseButton.setText(R.string.pause);
        pauseButton.setTextColor(blackColor);
    }
}
