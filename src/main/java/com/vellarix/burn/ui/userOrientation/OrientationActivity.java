/*
 * First-run screen that takes the user's weight and unit. next checks that a weight was typed,
 * writes the weight and the unit as two separate values under the user's record, then moves on to
 * the next orientation page.
 */
package com.vellarix.burn.ui.userOrientation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.vellarix.burn.R;
import com.vellarix.burn.ui.MainActivity;

/**
 * Landing screen of the first run: asks for the user's weight and its unit.
 */
public class OrientationActivity extends AppCompatActivity
{
    @BindView(R.id.measurement_radio_group)
    RadioGroup measurementRadioGroup;
    @BindView(R.id.lbs_button)
    RadioButton lbsButton;
    @BindView(R.id.kg_button)
    RadioButton kgButton;
    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orientation);
        ButterKnife.bind(this);
    }

    /**
     * Saves the weight and unit on the user's record and opens the intro page. An empty weight
     * keeps the user on this screen.
     */
    public void next(View view)
    {
        // The weight is trimmed and then stored as text with no numeric check, so " 70 " is saved
        // as "70".
        String weight = editText.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            Toast.makeText(this, R.string.no_weight_entered_warning, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a checked kg button gives "kg"; lbs, or neither button checked, gives "lbs".
        String unit = kgButton.isChecked() ? "kg" : "lbs";
        // The record path uses MainActivity.UID rather than asking the auth service for the
        // current user.
        DatabaseReference userReference = FirebaseDatabase.getInstance().getReference()
                .child(MainActivity.FIREBASE_USERS).child(MainActivity.UID);
        userReference.child("weight").setValue(weight);
        userReference.child("unit").setValue(unit);

        // This screen is not finished, so Back from the next page returns here.
        Intent nextIntent = new Intent(this, OrientationOne.class);
        startActivity(nextIntent);
    }
}
