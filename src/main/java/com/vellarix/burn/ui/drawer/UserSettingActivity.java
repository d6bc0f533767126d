/*
 * Settings screen for the signed-in user, backed by the record at users/<uid> and the photo under
 * the profile-picture path in storage. On create it reads the record once and fills the goal,
 * weight and both spinners. After that, every spinner choice and every weight change is written
 * back at once, while the goal is saved only in onPause, both to the record and to shared
 * preferences. A picked photo is uploaded and shown, and the drawer leads to the other screens,
 * finishing this one.
 */
package com.vellarix.burn.ui.drawer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.vellarix.burn.R;
import com.vellarix.burn.ui.AddExerciseActivity;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.User;
import com.vellarix.burn.ui.POJO.WorkoutEntry;

import java.util.ArrayList;

/**
 * Shows and edits the signed-in user's gender, weight, unit and daily goal, with the lifetime total.
 */
public class UserSettingActivity extends AppCompatActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nvView)
    NavigationView navigationView;
    @BindView(R.id.settings_userphoto)
    ImageView settingsUserPhoto;
    @BindView(R.id.gender_spinner)
    Spinner genderSpinner;
    @BindView(R.id.settings_totalburned)
    TextView totalBurnedTextView;
    @BindView(R.id.weight_input)
    EditText weightInput;
    @BindView(R.id.user_goal)
    EditText userGoal;
    @BindView(R.id.unitspinner)
    Spinner unitSpinner;

    private ActionBarDrawerToggle mActionBarDrawerToggle;
    /**
     * Comes in with the intent and is only handed on to DiaryActivity when the diary is chosen
     * from the drawer.
     */
    private ArrayList<WorkoutEntry> workoutEntries;
    private SharedPreferences sharedPreferences;
    /**
     * The uid keys the database record, the storage path of the photo and the preference key of
     * the local goal.
     */
    private String uid;
    private DatabaseReference mUserDatabaseReference;
    private StorageReference mUserPhotoStorageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);

        workoutEntries = getIntent().getParcelableArrayListExtra(MainActivity.WORKOUT_ENTRY_KEY);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A user must already be signed in when this screen opens, since the uid is read straight
        // away.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        mUserDatabaseReference = FirebaseDatabase.getInstance().getReference()
                .child(MainActivity.FIREBASE_USERS).child(uid);
        mUserPhotoStorageReference = FirebaseStorage.getInstance().getReference()
                .child(MainActivity.FIREBASE_PROFILEPIC).child(uid).child(MainActivity.FIREBASE_USERPHOTO);

        // drawer with the same header and menu as the other screens
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
        // The toggle links the drawer to the action bar's home button, which is why onPostCreate,
        // onConfigurationChanged and onOptionsItemSelected all forward to it.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open,
                R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        View headerView = navigationView.getHeaderView(0);
        ((TextView) headerView.findViewById(R.id.username_tv)).setText(sharedPreferences
                .getString(MainActivity.USERNAME_KEY, getString(R.string.anonymous)));
        // The drawer header picture and the large settings photo open the same picker from
        // MainActivity.
        headerView.findViewById(R.id.profilepic).setOnClickListener(MainActivity.photoPickerOpener(this));
        settingsUserPhoto.setOnClickListener(MainActivity.photoPickerOpener(this));

        // The lifetime total is taken from local preferences under BURNT_CAL_KEY, not from the
        // record, and shows 0 when nothing has been stored.
        totalBurnedTextView.setText(String.valueOf(sharedPreferences.getInt(MainActivity.BURNT_CAL_KEY, 0)));

        // read the record once, then save each choice the user makes
        mUserDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue gives null when nothing is stored at the path, and the empty User that
                // replaces it has a goal of 0 and null strings, so the steps below still run.
                User user = dataSnapshot.getValue(User.class);
                if (user == null) {
                    user = new User();
                }
                // A record without a goal falls back to the one saved at orientation.
                int goal = user.getUserDailyGoal();
                if (goal == 0) {
                    // For example, a record without a goal plus a local value of "2000" under
                    // "<uid>goal_key" shows 2000; with neither, the default "0" shows 0.
                    goal = Integer.parseInt(sharedPreferences.getString(uid + "goal_key", "0"));
                }
                userGoal.setText(String.valueOf(goal));
                // A missing weight leaves the field as laid out instead of writing "null" into it.
                if (user.getWeight() != null) {
                    weightInput.setText(user.getWeight());
                }
                // An unknown or null value leaves the spinner on its current item.
                selectItem(genderSpinner, user.getGender());
                selectItem(unitSpinner, user.getUnit());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // One listener serves both spinners and picks the child key by which spinner fired: the
        // gender spinner writes "gender", any other spinner writes "unit". The item's text is
        // stored as a string.
        AdapterView.OnItemSelectedListener saveChoice = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String key = parent == genderSpinner ? "gender" : "unit";
                mUserDatabaseReference.child(key).setValue(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        genderSpinner.setOnItemSelectedListener(saveChoice);
        unitSpinner.setOnItemSelectedListener(saveChoice);

        loadPhoto();
    }

    private void selectItem(Spinner spinner, String value) {
        // ArrayAdapter.getPosition returns -1 when no item equals the value, and that case is
        // skipped.
        int position = ((ArrayAdapter<CharSequence>) spinner.getAdapter()).getPosition(value);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Called by the weight field's text watcher on every change.
     */
    void onWeightChanged() {
        // Each change writes the raw text as a string, so typing "72" writes "7" and then "72",
        // and clearing the field writes an empty string.
        mUserDatabaseReference.child("weight").setValue(weightInput.getText().toString());
    }

    /**
     * The goal is saved when the screen is left, on the record and locally for MainActivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // For example, "2500" writes the integer 2500 to userDailyGoal and the text "2500" to
            // the same preference key read in onDataChange; commit writes it before onPause
            // returns.
            int goal = Integer.parseInt(userGoal.getText().toString());
            mUserDatabaseReference.child("userDailyGoal").setValue(goal);
            sharedPreferences.edit().putString(uid + "goal_key", String.valueOf(goal)).commit();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from the photo request counts; a cancelled picker or other request
        // codes are ignored.
        if (requestCode == MainActivity.RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            // The upload overwrites the single file at the user's photo path. Because the listener
            // is registered with this activity, the Tasks API drops it when the activity stops.
            mUserPhotoStorageReference.putFile(data.getData())
                    .addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Glide.with(UserSettingActivity.this).load(taskSnapshot.getDownloadUrl())
                                    .into(settingsUserPhoto);
                        }
                    });
        }
    }

    private void loadPhoto() {
        // Only success is handled, so when no photo has been uploaded yet the view keeps its
        // default image.
        mUserPhotoStorageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // The lookup may end after the screen is gone, and Glide refuses a destroyed
                // activity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                    // isDestroyed exists only from API 17, so older versions load without that
                    // check.
                    Glide.with(UserSettingActivity.this).load(uri).into(settingsUserPhoto);
                }
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer indicator is synced after restore so it matches whether the drawer was left
        // open.
        mActionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button, opening or closing the drawer; any other item falls
        // through to the default handling.
        return mActionBarDrawerToggle.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    /**
     * Like the diary's drawer: settings stays, every other item replaces this screen.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        // A null intent means staying on this screen, which is the case for the settings item. The
        // diary gets the forwarded entries, and any id not listed opens AddExerciseActivity.
        Intent newIntent = null;
        switch (menuItem.getItemId()) {
            case R.id.nav_first_fragment:
                newIntent = new Intent(this, MainActivity.class);
                break;
            case R.id.nav_second_fragment:
                break;
            case R.id.nav_third_fragment:
                newIntent = new Intent(this, DiaryActivity.class);
                newIntent.putParcelableArrayListExtra(MainActivity.WORKOUT_ENTRY_KEY, workoutEntries);
                break;
            default:
                newIntent = new Intent(this, AddExerciseActivity.class);
                break;
        }
        if (newIntent != null) {
            // Finishing first keeps this screen off the back stack, so Back from the new screen
            // does not return here.
            finish();
            startActivity(newIntent);
        }
        // The item is checked and its title set even when no screen changes.
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mDrawerLayout.closeDrawers();
    }
}
