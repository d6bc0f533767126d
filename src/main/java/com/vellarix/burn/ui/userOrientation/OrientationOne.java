/*
 * Shows the first orientation screen and moves on to OrientationTwo when its next handler runs.
 */
package com.vellarix.burn.ui.userOrientation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vellarix.burn.R;

public class OrientationOne extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orientation_one);

    }

    /**
     * Takes a View parameter so a layout can name it as a click handler. This activity is not
     * finished, so it stays on the back stack.
     */
    public void next(View view)
    {
        Intent nextIntent = new Intent(this, OrientationTwo.class);
        startActivity(nextIntent);
    }
}
