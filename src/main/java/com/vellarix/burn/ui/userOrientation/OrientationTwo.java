/*
 * Shows the second orientation screen, where the user picks an activity level that becomes a daily
 * calorie goal string. onCreate binds the three buttons and makes this activity their shared click
 * listener. Each click opens MainActivity and writes two values to default shared preferences,
 * both keyed with a MainActivity.UID prefix: the goal and a flag marking orientation as done.
 */
package com.vellarix.burn.ui.userOrientation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellarix.burn.R;
import com.vellarix.burn.ui.MainActivity;

public class OrientationTwo extends AppCompatActivity implements View.OnClickListener
{

    SharedPreferences sharedPref;

    @BindView(R.id.low_activity)
    Button lowActivityButton;
    @BindView(R.id.medium_activity)
    Button mediumActivityButton;
    @BindView(R.id.high_activity)
    Button highActivityButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orientation_two);
        // Must run after setContentView, so the button fields are filled before listeners are
        // attached to them below.
        ButterKnife.bind(this);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);


        lowActivityButton.setOnClickListener(this);
        mediumActivityButton.setOnClickListener(this);
        highActivityButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        int itemID = v.getId();
        // Fallback for a clicked view that matches no case. For example, the medium button and an
        // unknown ID both yield "100".
        String goalCal = "100";
        switch (itemID)
        {
            case R.id.low_activity:
                goalCal = "50";
                break;
            case R.id.medium_activity:
                goalCal = "100";
                break;
            case R.id.high_activity:
                goalCal = "200";
                break;
            default:
                break;
        }

        Intent finishIntent = new Intent (this, MainActivity.class);
        startActivity(finishIntent);

        // Prefixing keys with MainActivity.UID gives each user separate goal and first-time
        // entries. commit writes them synchronously.
        sharedPref.edit().putString(MainActivity.UID +"goal_key", goalCal).commit();
        sharedPref.edit().putBoolean(MainActivity.UID +"isFirstTime", false).commit();

    }
}
