/*
 * Drives the home screen: it shows the calories burnt today against a daily goal, fills a drawer
 * header with the user's name and photo, and opens the add, diary and settings screens. onCreate
 * builds the views and Firebase references, but no data is read until the auth listener,
 * registered in onResume, reports a signed-in user. onSignedInInitialize then either sends a
 * first-time user to orientation or attaches the database listeners. Those listeners rebuild
 * today's total from every received workout entry, read the goal and lifetime total, and copy the
 * figures into default shared preferences before asking BurnWidgetService to refresh the widgets.
 * Signing out runs onSignedOutCleanup, which detaches the listeners and clears the gathered
 * entries.
 */
package com.vellarix.burn.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.vellarix.burn.R;
import com.vellarix.burn.sync.ReminderJobDispatcher;
import com.vellarix.burn.ui.POJO.Exercise;
import com.vellarix.burn.ui.POJO.User;
import com.vellarix.burn.ui.POJO.WorkoutEntry;
import com.vellarix.burn.ui.drawer.DiaryActivity;
import com.vellarix.burn.ui.drawer.UserSettingActivity;
import com.vellarix.burn.ui.userOrientation.OrientationActivity;
import com.vellarix.burn.ui.widget.BurnWidgetService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * MainActivity is the main screen, showing today's burnt calories against the daily goal,
 * with a navigation drawer and shortcuts for adding exercises.
 */

public class MainActivity extends AppCompatActivity {

    // Constants and Firebase tags
    public static final String TAG = "TESTMainActivity" ;
    public static final String FIREBASE_DATABASE = "database";
    public static final String FIREBASE_HOME_JSON = "homedatabase.json";
    public static final String FIREBASE_GYM_JSON = "gymdatabase.json";
    public static final String FIREBASE_WORK_JSON = "workdatabase.json";
    public static final String FIREBASE_USERS = "users";
    public static final String FIREBASE_NAME = "name";
    public static final String FIREBASE_UID = "uid";
    public static final String FIREBASE_PROFILEPIC = "profile_pics";
    public static final String FIREBASE_USERPHOTO = "userPhoto";
    public static final String FIREBASE_TOTAL_CAL_BURNT = "totalCaloriesBurned";
    public static final String FIREBASE_SESSION_CAL_BURNT = "sessionCalBurnt";
    public static final String FIREBASE_WORKOUT_ID = "workoutID";
    public static final String FIREBASE_ACTIVITIES = "activities";
    public static final String FIREBASE_DATETIMEISO = "dateTimeISO";
    public static final String FIREBASE_DURATIONINMILS = "durationInMils";
    public static final String FIREBASE_DISPLAY_NAME = "displayName";
    public static final String FIREBASE_EMAIL = "email";
    /**
     * These three URLs are public statics filled by the asynchronous download-URL lookups in
     * onCreate, so each stays null until its own lookup succeeds.
     */
    public static String HOME_QUERY_URL;
    public static String WORK_QUERY_URL;
    public static String GYM_QUERY_URL;
    /**
     * Set by the auth listener before onSignedInInitialize runs. It prefixes the per-user
     * preference keys and names the users node that detachDatabaseReadListener removes listeners
     * from.
     */
    public static String UID;

    // return results
    public static final int RC_SIGN_IN = 9001;
    /**
     * Request code used by photoPickerOpener. It lets onActivityResult tell a picked image apart
     * from a sign-in result.
     */
    public static final int RC_PHOTO_PICKER = 1234;

    // widget keys
    public static final String WIDGET_GOAL_CAL = "widget_goal_cal";
    public static final String WIDGET_BURNED_CAL = "widget_burned_cal";

    // drawer
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.add_fab)
    FloatingActionButton fab;
    @BindView(R.id.nvView)
    NavigationView navigationView;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private ArrayList<WorkoutEntry> workoutEntries;
    /**
     * Fraction of the screen width taken away when the drawer width is set in onCreate, so the
     * drawer gets the remaining 40 percent.
     */
    public static final float NAV_FACTOR = 0.6f;

    // views needed as reference
    @BindView(R.id.goal_calories_tv)
    TextView goalCalTextView;
    @BindView(R.id.burnt_calories_tv)
    TextView burntCalTextView;
    private TextView userNameTextView;
    private ImageView profilePicImageView;
    @BindView(R.id.veil_view)
    View veilView;

    // Firebase
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseStorage mFirebaseStorage;
    private FirebaseAuth mFirebaseAuth;
    private DatabaseReference mActivitiesDatabaseReference;
    private DatabaseReference mUsersDatabaseReference;
    private StorageReference mUserPhotoStorageReference;
    private FirebaseAuth.AuthStateListener mAuthStateListener;
    private ChildEventListener mChildEventListener;
    private ValueEventListener totalCalListener;
    private ValueEventListener goalCalListener;
    /**
     * Holds every raw entry the child listener has received for this user, in arrival order. Each
     * new entry triggers a full recount over this list, and detachDatabaseReadListener empties it.
     */
    private ArrayList<Map<String, Object>> maplist;

    // Shared prefs info
    private SharedPreferences sharedPreferences;
    /**
     * Lifetime total read from the user record by totalCalListener. It is 0 when that record or
     * its field is absent.
     */
    private int totalCal;
    /**
     * Filled by goalCalListener; it stays 0 until that listener first fires.
     */
    private int goalCal;
    private Exercise lastExercise;
    private String mUsername;
    /**
     * Sum of sessionCalBurnt over the received entries whose date falls on today. It is recomputed
     * from zero on every added entry.
     */
    private double burntCal;
    /**
     * Preference key that stores totalCal, the lifetime figure, not today's burnt total.
     */
    public static final String BURNT_CAL_KEY = "burnt_cal";

    // Ads
    @BindView(R.id.adView)
    AdView mAdView;

    // Insights
    @BindView(R.id.fire_hint)
    TextView fireHint;
    @BindView(R.id.firelogo_image)
    ImageView fireLogoImageView;
    public static final String DIALOG_TAG = "quick";
    /**
     * Non-null only after the welcome tour has been started. The fire logo click cleans it up so
     * the overlay does not stay over the dialog.
     */
    private TourGuide mTourGuideHandler;


    /**
     * Keys for intent extras and shared preferences
     */
    public static final String WORKOUT_ENTRY_KEY = "workout_entry";
    public static final String USERNAME_KEY = "username_key";


    /**
     * Sets up views, the drawer, Firebase references and click handlers. It only builds the auth
     * listener; registering it is left to onResume, so sign-in handling and database reads begin
     * after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding
        ButterKnife.bind(this);

        // Default preferences are shared with the other screens and the widget code, which read
        // the username and calorie keys written here.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        // schedule reminder notifications
        ReminderJobDispatcher.scheduleChargingReminder(this);

        // create map list for database entries
        maplist = new ArrayList<>();

        // set initial burnt Cal textview
        burntCalTextView.setText("0");

        // Drawer Layout
        setupDrawerContent(navigationView);

        // Both titles start as the activity title, so opening and closing the drawer show the same
        // text until one of them is changed.
        mTitle = mDrawerTitle = getTitle();

        // The toggle swaps the action bar title as the drawer opens and closes, and
        // invalidateOptionsMenu makes the menu be rebuilt for the new state.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open,
                R.string.drawer_close)
        {
            @Override
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView){
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };

        // set drawer width
        float deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // The drawer gets the screen width minus 60 percent of it. On a 1080 px wide screen that
        // is 1080 - 648 = 432 px.
        float navDrawerWidth = getResources().getDisplayMetrics().widthPixels - (NAV_FACTOR * deviceWidth);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.width = (int) navDrawerWidth;
        navigationView.setLayoutParams(params);

        // Find views inside drawer header
        View header = navigationView.getHeaderView(0);
        userNameTextView = (TextView) header.findViewById(R.id.username_tv);
        profilePicImageView = (ImageView) header.findViewById(R.id.profilepic);
        // Tapping the header photo opens the image picker; the chosen image comes back through
        // onActivityResult and is uploaded by uploadPhoto.
        profilePicImageView.setOnClickListener(photoPickerOpener(this));

        // The toggle must be registered as a drawer listener for its open and close callbacks and
        // the hamburger animation to run.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Firebase create instance
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        mFirebaseAuth = FirebaseAuth.getInstance();
        mActivitiesDatabaseReference = mFirebaseDatabase.getReference().child(FIREBASE_ACTIVITIES);
        mUsersDatabaseReference = mFirebaseDatabase.getReference().child(FIREBASE_USERS);
        mUserPhotoStorageReference = mFirebaseStorage.getReference().child(FIREBASE_PROFILEPIC);

        // get query database urls
        mFirebaseStorage.getReference().child(FIREBASE_DATABASE).child(FIREBASE_HOME_JSON).getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // save uri in static variable
                        String databaseURL = uri.toString();
                        // Each of the three JSON files under the database folder is resolved
                        // separately, so the URLs can arrive in any order. Only successes are
                        // handled, so a failed lookup leaves its static field null.
                        HOME_QUERY_URL = databaseURL;
                    }
                });

        mFirebaseStorage.getReference().child(FIREBASE_DATABASE).child(FIREBASE_WORK_JSON).getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // save uri in static variable
                        String databaseURL = uri.toString();
                        WORK_QUERY_URL = databaseURL;
                    }
                });

        mFirebaseStorage.getReference().child(FIREBASE_DATABASE).child(FIREBASE_GYM_JSON).getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // save uri in static variable
                        String databaseURL = uri.toString();
                        GYM_QUERY_URL = databaseURL;
                    }
                });

        // Called when the listener is added in onResume and on every later auth change. A
        // signed-in user sets UID, initializes the screen and writes the display name and email
        // under users/<uid>. A signed-out user gets cleanup and the sign-in flow.
        mAuthStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                // if user is signed in
                if (user != null) {
                    // set up global UID
                    UID = user.getUid();
                    // UID has to be assigned on the line above first, because onSignedInInitialize
                    // builds its preference keys from it.
                    onSignedInInitialize(user.getDisplayName());

                    // add name to user database profile section
                    mUsersDatabaseReference.child(user.getUid()).child(FIREBASE_DISPLAY_NAME)
                            .setValue(user.getDisplayName());
                    // add email to user database profile section
                    mUsersDatabaseReference.child(user.getUid()).child(FIREBASE_EMAIL)
                            .setValue(user.getEmail());

                } else {
                    onSignedOutCleanup();
                    // Launches the FirebaseUI sign-in screen with email and Google providers and
                    // Smart Lock off. Its result returns under RC_SIGN_IN.
                    startActivityForResult(
                            AuthUI.getInstance()
                                    .createSignInIntentBuilder()
                                    .setAvailableProviders(Arrays.asList(
                                            new AuthUI.IdpConfig.Builder(AuthUI.EMAIL_PROVIDER).build(),
                                            new AuthUI.IdpConfig.Builder(AuthUI.GOOGLE_PROVIDER).build()
                                    ))
                                    .setTheme(R.style.LoginTheme)
                                    .setIsSmartLockEnabled(false)
                                    .build(),
                            RC_SIGN_IN);
                }
            }
        };


        // The add button always opens AddExerciseActivity and passes no extras.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddExerciseActivity.class);
                startActivity(intent);
            }
        });


        // Removes any running tour overlay before showing the quick-add dialog, so the overlay
        // does not sit over it.
        fireLogoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTourGuideHandler != null){
                    mTourGuideHandler.cleanUp();
                }
                QuickAddDialogFragment newFragment = new QuickAddDialogFragment();
                newFragment.show(getSupportFragmentManager(), DIALOG_TAG);

            }
        });

        //load photo
        loadPhoto();
        // loadPhoto on the line above only does anything when a user is already signed in at
        // creation; onResume calls it again.
        initializeAd();

    }

    /**
     * Stores the name for other screens, then branches on the per-user first-time flag. A
     * first-time user is sent to orientation with the veil still shown and no listeners attached.
     * Otherwise the veil is hidden, the tour may be shown once, the name goes into the drawer and
     * the database listeners are attached.
     */
    private void onSignedInInitialize(String username) {
        mUsername = username;
        //save to shared prefs for other activities
        sharedPreferences.edit().putString(USERNAME_KEY, mUsername).commit();
        //detects first time opening the application
        boolean isFirstTime = sharedPreferences.getBoolean(UID+"isFirstTime",true);
        // Both flags default to true and are keyed by UID, so each account on the same device gets
        // its own first-run and tutorial state.
        boolean showTutorial = sharedPreferences.getBoolean(UID+"showTutorial",true);
        // In the first-time branch the tutorial flag is not cleared, so the tour can still appear
        // on a later sign-in.
        if(isFirstTime){
            // open orientation screen
            orientationLanding();
        }else {
            // Hide veil
            veilView.setVisibility(View.GONE);
            // start tour guide if first time
            if(showTutorial){
                // Click technique: the tooltip and overlay point at the fire hint text, and the
                // handler is kept so the fire logo click can clean it up.
                mTourGuideHandler= TourGuide.init(this).with(TourGuide.Technique.Click)
                        .setPointer(new Pointer())
                        .setToolTip(new ToolTip()
                        .setTitle("Welcome!")
                        .setDescription("Click here to start your first workout!")
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary)))
                        .setOverlay(new Overlay())
                        .playOn(fireHint);
            }
            // set tutorial to false for next opening
            sharedPreferences.edit().putBoolean(UID+"showTutorial",false).commit();
            // set drawer header to this user name
            userNameTextView.setText(mUsername);
            // attach database reads
            attachDatabaseReadListener();
        }

    }

    /**
     * Covers the screen with the veil, shows the anonymous name and drops the database listeners
     * along with today's gathered entries.
     */
    private void onSignedOutCleanup() {
        // veil view
        veilView.setVisibility(View.VISIBLE);
        // Only the drawer text and the field change here; the username saved in shared preferences
        // keeps the last signed-in name.
        mUsername = getString(R.string.anonymous);
        userNameTextView.setText(mUsername);
        detachDatabaseReadListener();

    }

    /**
     * Routes sign-in and photo-picker results. Sign-in results with codes other than OK or
     * CANCELED fall through and do nothing. A cancelled sign-in closes the activity, because the
     * auth listener would otherwise start sign-in again on the next resume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                // Sign-in succeeded
                IdpResponse response = IdpResponse.fromResultIntent(data);
                // After a successful sign-in the auth listener, not this branch, loads the user's
                // data.
                Toast.makeText(this, R.string.signin_success, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                // Sign in was canceled by the user, finish the activity
                Toast.makeText(this, R.string.signin_failed, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            // The picker result carries the content URI of the chosen image in its data.
            Uri selectedImageUri = data.getData();
            // upload photo to firebase
            uploadPhoto(selectedImageUri);

        }

    }

    /**
     * Opens the system image picker. The picked image comes back to the activity's
     * onActivityResult under RC_PHOTO_PICKER.
     */
    public static View.OnClickListener photoPickerOpener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image MIME type lets any app that provides images
                // answer the request.
                Intent pickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickerIntent.setType("image/*");
                activity.startActivityForResult(pickerIntent, RC_PHOTO_PICKER);
            }
        };
    }

    /**
     * Looks for the photo at profile_pics/<uid>/userPhoto, the fixed name that uploadPhoto writes.
     * It returns at once when nobody is signed in.
     */
    private void loadPhoto(){
        if(mFirebaseAuth.getCurrentUser() != null){
            StorageReference photoDownLoadRefUser = mUserPhotoStorageReference
                    .child(mFirebaseAuth.getCurrentUser().getUid()).child(FIREBASE_USERPHOTO);
            photoDownLoadRefUser.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    // Only runs when a stored photo exists. Otherwise the header keeps its default
                    // image. The lookup may end after the screen is gone, and Glide refuses a
                    // destroyed activity.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                        Glide.with(MainActivity.this).load(uri).into(profilePicImageView);
                    }
                }
            });
        }
    }

    /**
     * Writes the picked image twice: under its own last path segment and under the fixed userPhoto
     * name that loadPhoto reads. Only the second upload has a listener, and that listener shows
     * the new image in the drawer header.
     */
    private void uploadPhoto(Uri selectedImageUri){
        // save photo to firebase storage
        StorageReference photoDownLoadRefUser = mUserPhotoStorageReference
                .child(mFirebaseAuth.getCurrentUser().getUid()).child(FIREBASE_USERPHOTO);
        StorageReference photoRef = mUserPhotoStorageReference
                .child(mFirebaseAuth.getCurrentUser().getUid())
                .child(selectedImageUri.getLastPathSegment());

        photoRef.putFile(selectedImageUri);
        // Passing the activity makes this an activity-scoped listener, which the Tasks API removes
        // when the activity stops. A late upload therefore does not call Glide for a stopped
        // screen.
        photoDownLoadRefUser.putFile(selectedImageUri).addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                @SuppressWarnings("VisibleForTests")
                Uri downloadUrl = taskSnapshot.getDownloadUrl();
                Glide.with(MainActivity.this).load(downloadUrl).into(profilePicImageView);
            }
        });

    }

    /**
     * Each listener is created and attached only while its field is null, so repeated calls after
     * sign-in do not register duplicates. All three need a signed-in user, because the query and
     * paths are built from the current uid.
     */
    private void attachDatabaseReadListener() {

        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // set up generic indicator
                    GenericTypeIndicator<HashMap<String,Object>> ti =
                            new GenericTypeIndicator<HashMap<String,Object>>() {};
                    // pull json object containing database entry
                    Map<String, Object> transitionHash = dataSnapshot.getValue(ti);

                    // add to map list
                    maplist.add(transitionHash);

                    // The entry list and today's total are rebuilt from scratch on every added
                    // child. Adding n entries therefore walks 1 + 2 + ... + n maps, but each pass
                    // ends with a complete, consistent list.
                    workoutEntries = new ArrayList<>();
                    burntCal = 0.0;
                    // iterate through the list retrieving information
                    for (int i = 0; i < maplist.size(); i++) {
                        Map<String, Object> map = maplist.get(i);

                        String exerciseName = (String) map.get(FIREBASE_NAME);
                        String exerciseUID = (String) map.get(FIREBASE_UID);
                        // Time and duration are read as Long, the numeric type Firebase gives for
                        // whole numbers.
                        long dateTimeISO = (Long) map.get(FIREBASE_DATETIMEISO);
                        long durationMils = (Long) map.get(FIREBASE_DURATIONINMILS);
                        // Going through String.valueOf lets the ID and the session calories parse
                        // the same way whether they were stored as numbers or as text.
                        int workoutID = Integer.parseInt(String.valueOf(map.get(FIREBASE_WORKOUT_ID)));
                        double sessionTotal = Double.parseDouble(String.valueOf(map.get(FIREBASE_SESSION_CAL_BURNT)));

                        // compare dates by day
                        SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());


                        // today's date
                        Calendar calendar = Calendar.getInstance();
                        Date dt = calendar.getTime();
                        String todayStr = df.format(dt);

                        // work out date
                        calendar.setTimeInMillis(dateTimeISO);
                        dt = calendar.getTime();
                        String workoutDateStr = df.format(dt);
                        // Example: today formats as "Mar 05 2024" and a workout at 23:30 local
                        // time yesterday formats as "Mar 04 2024", so its calories are left out,
                        // while any workout from earlier today is added.
                        if(todayStr.equals(workoutDateStr)){
                            burntCal += sessionTotal;
                        }

                        WorkoutEntry workoutEntry = new WorkoutEntry(dateTimeISO,durationMils,exerciseName,
                                sessionTotal,exerciseUID,workoutID);
                        workoutEntries.add(workoutEntry);

                    }
                    int lastWorkoutID = workoutEntries.get(workoutEntries.size()-1).getWorkoutID();

                    // update ui burnt calories
                    burntCalTextView.setText(String.format("%.1f",burntCal));
                    // The hint text changes only when something has been burnt today, and it is
                    // not set back in this method.
                    if(burntCal > 0){
                        fireHint.setText("*crackling*");
                    }
                    SharedPreferences shpref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    // save to shared preferences for widget
                    shpref.edit().putString(WIDGET_BURNED_CAL,burntCalTextView.getText().toString()).commit();
                    // goalCal is filled by goalCalListener, which saves it again once it has fired.
                    shpref.edit().putString(WIDGET_GOAL_CAL,String.valueOf(goalCal)).commit();
                    // Asks the widget service to redraw from the two preference values just
                    // written.
                    BurnWidgetService.startActionUpdateBurnWidgets(MainActivity.this);

                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            // attach listener
            mActivitiesDatabaseReference.orderByChild(FIREBASE_UID)
                    .equalTo(mFirebaseAuth.getCurrentUser().getUid())
                    .addChildEventListener(mChildEventListener);
        }

        // Listens to the whole users/<uid> node. When the record or its total is missing, reading
        // it throws a NullPointerException that is caught, and totalCal stays 0.
        if(totalCalListener == null){
            totalCalListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // get user object
                    User myUser = dataSnapshot.getValue(User.class);
                    // Reset before each read, so a field that has disappeared does not keep its
                    // previous value.
                    totalCal = 0;
                    try{
                        totalCal = myUser.getTotalCaloriesBurned();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                    // Save total calories in shared prefs for later updates
                    sharedPreferences.edit().putInt(BURNT_CAL_KEY,totalCal).commit();
                    }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            // attach listener
            mUsersDatabaseReference.child(mFirebaseAuth.getCurrentUser().getUid())
                    .addValueEventListener(totalCalListener);
        }

        // Watches the same users/<uid> node as totalCalListener, so any change to the user record
        // fires both listeners.
        if(goalCalListener == null){
            goalCalListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    User myUser = dataSnapshot.getValue(User.class);
                    goalCal = 0;
                    try{
                        goalCal = myUser.getUserDailyGoal();
                    }
                    catch (NullPointerException e){
                        e.printStackTrace();
                    }
                    finally {
                        // A zero or missing goal in the database falls back to the goal_key
                        // preference, stored as a string and keyed by UID. It defaults to "0" when
                        // that preference is absent.
                        if(goalCal == 0){
                            goalCal = Integer.parseInt(sharedPreferences.getString(UID+"goal_key","0"));
                        }
                        // Goals above 5000 are replaced with 100. For example, 6000 shows as 100,
                        // while 5000 itself is kept.
                        if(goalCal > 5000){
                            goalCal = 100;
                        }
                        // For example, a goal of 300 shows as "/ 300 Calories burned" next to
                        // today's burnt figure.
                        goalCalTextView.setText("/ "+ String.valueOf(goalCal)+" Calories burned");
                        // Stores the final goal, so the widget value no longer depends on the
                        // possibly stale goalCal written by the child listener.
                        sharedPreferences.edit().putString(WIDGET_GOAL_CAL,String.valueOf(goalCal)).commit();
                        BurnWidgetService.startActionUpdateBurnWidgets(MainActivity.this);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            // attach listener
            mUsersDatabaseReference.child(mFirebaseAuth.getCurrentUser().getUid())
                    .addValueEventListener(goalCalListener);
        }

    }

    /**
     * Each removed listener's field is set back to null so attachDatabaseReadListener will create
     * it again. The user-node removals rely on UID still holding the last signed-in id.
     */
    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mActivitiesDatabaseReference.removeEventListener(mChildEventListener);
            // Nulling the field lets the next attachDatabaseReadListener call create and attach a
            // fresh listener, which delivers every entry again, so the received ones and today's
            // total are dropped.
            mChildEventListener = null;
            maplist.clear();
            workoutEntries = null;
            // Shows zero until a fresh listener delivers the entries again.
            burntCalTextView.setText("0");
        }

        if(totalCalListener != null){
            mUsersDatabaseReference.child(UID).removeEventListener(totalCalListener);
            totalCalListener = null;
        }

        if(goalCalListener != null){
            mUsersDatabaseReference.child(UID).removeEventListener(goalCalListener);
            goalCalListener = null;
        }
    }

    /**
     * Syncing here, after the saved state is restored, shows the drawer indicator in the state the
     * drawer was left in.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mActionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the configuration change on so the toggle can refresh its indicator.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle handle the home button so it opens or closes the drawer. Other items go
        // to the default handling.
        if (mActionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The auth listener is added here and removed in onPause, so sign-in state, including the
     * sign-in prompt, is checked again on each resume. The photo is reloaded in case it changed on
     * another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadPhoto();
        mFirebaseAuth.addAuthStateListener(mAuthStateListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is built in onCreate, so it is normally non-null here. The check only
        // guards the removal call.
        if(mAuthStateListener != null){
            mFirebaseAuth.removeAuthStateListener(mAuthStateListener);
        }

    }

    /**
     * Every selection is handled by selectDrawerItem and returns true, so the item is shown as
     * selected.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }

    /**
     * Maps a drawer item to a screen, then always marks the item, sets the title and closes the
     * drawer. That includes the home item, which starts nothing.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        // Open the activity matching the selected drawer item
        Intent newIntent = null;
        switch (menuItem.getItemId()) {
            // Home leaves newIntent null, so no activity is started.
            case R.id.nav_first_fragment:
                //home
                break;
            case R.id.nav_second_fragment:
                // user settings
                newIntent = new Intent(this,UserSettingActivity.class);
                // Settings and diary receive the current list of entries. The list is null before
                // any entry has arrived or after detachDatabaseReadListener has run.
                newIntent.putParcelableArrayListExtra(WORKOUT_ENTRY_KEY,workoutEntries);
                break;
            case R.id.nav_third_fragment:
                // diary
                newIntent = new Intent(this,DiaryActivity.class);
                newIntent.putParcelableArrayListExtra(WORKOUT_ENTRY_KEY,workoutEntries);
                break;
            // Any other menu ID opens the add-exercise screen.
            default:
                newIntent = new Intent(this,AddExerciseActivity.class);
        }
        if(newIntent != null){
            startActivity(newIntent);
        }

        // Highlight the selected item, update the title, and close the drawer
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mDrawerLayout.closeDrawers();
    }

    /**
     * Loads a default ad request into the banner bound from the layout.
     */
    private void initializeAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Launches landing screen for first time users
     */
    private void orientationLanding(){
        // open landing screen
        Intent landingIntent = new Intent(this, OrientationActivity.class);
        // Launches the orientation screen on top of this one. This activity stays in the back
        // stack behind it.
        startActivity(landingIntent);
    }


}
