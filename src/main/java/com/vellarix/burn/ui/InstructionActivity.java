package com.vellarix.burn.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.vellarix.burn.R;
import com.vellarix.burn.ui.POJO.Exercise;

public class InstructionActivity extends AppCompatActivity {

    private Exercise selectedExercise;
    private int duration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        getSupportActionBar().hide();

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            selectedExercise = getIntent().getExtras().getParcelable(AddExerciseActivity.EXERCISE_KEY);
            duration = getIntent().getExtras().getInt(AddExerciseActivity.TIME_KEY);
            // If the exercise extra is missing, no fragment is added.
            if (selectedExercise != null) {
                InstructionFragment instructionFragment = new InstructionFragment();
                instructionFragment.setExercise(selectedExercise);
                instructionFragment.setDuration(duration);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.instruction_container, instructionFragment)
                        .commit();
            }
        }
    }

    // Back presses are handled by the instruction fragment
    @Override
    public void onBackPressed(){
        // The fragment alone decides whether the screen closes. super.onBackPressed is only
        // called when no fragment was added, and closes the empty screen.
        InstructionFragment currentFragment = (InstructionFragment)
                getSupportFragmentManager().findFragmentById(R.id.instruction_container);
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
