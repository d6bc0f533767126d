/*
 * Shows the workout diary: onCreate reads the entries passed in the launching intent, shows either
 * a filled or an empty banner, lists the entries in a vertical RecyclerView and builds a
 * navigation drawer 40% of the screen wide. The drawer header shows the saved username and a
 * profile picture kept in Firebase Storage under the signed-in user's uid. loadPhoto reads that
 * picture at startup, and uploadPhoto replaces it when the picker returns through
 * onActivityResult. Drawer items and addLog finish this screen before starting the next one, so it
 * does not stay on the back stack. Both photo methods call getCurrentUser().getUid(), so they need
 * a signed-in user.
 */
package com.vellarix.burn.ui.drawer;

import android.content.Intent;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.vellarix.burn.R;
import com.vellarix.burn.ui.AddExerciseActivity;
import com.vellarix.burn.ui.DiaryAdapter;
import com.vellarix.burn.ui.MainActivity;
import com.vellarix.burn.ui.POJO.WorkoutEntry;

import java.util.ArrayList;

public class DiaryActivity extends AppCompatActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    @BindView(R.id.nvView)
    NavigationView navigationView;
    @BindView(R.id.diary_rv)
    RecyclerView diaryRecyclerView;
    private DiaryAdapter mAdapter;

    /**
     * mTitle is shown in the action bar when the drawer closes and mDrawerTitle when it opens;
     * onCreate sets both to the same activity title.
     */
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * Taken from the launching intent and may be null; the same list goes to the adapter and is
     * forwarded to the settings screen.
     */
    private ArrayList<WorkoutEntry> workoutEntries;

    @BindView(R.id.comment_tv)
    TextView commentTextView;

    @BindView(R.id.banner_photo)
    ImageView bannerPhoto;

    @BindView(R.id.banner_photo_empty)
    ImageView emptyPhoto;

    private ValueEventListener totalCalListener;
    private TextView userNameTextView;
    private ImageView profilePicImageView;

    // Firebase variables
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseAuth mFirebaseAuth;
    private ChildEventListener mChildEventListener;
    private FirebaseAuth.AuthStateListener mAuthStateListener;
    private DatabaseReference mUsersDatabaseReference;
    private DatabaseReference mActivitiesDatabaseReference;

    private FirebaseStorage mFirebaseStorage;
    private StorageReference mUserPhotoStorageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        setTitle(getString(R.string.diary));
        // Fills every @BindView field from the layout set just above, so no bound view may be used
        // before this call.
        ButterKnife.bind(this);

        workoutEntries = getIntent().getParcelableArrayListExtra(MainActivity.WORKOUT_ENTRY_KEY);
        // A null list and an empty list both count as empty, so both fall to the else branch.
        if (workoutEntries!= null && workoutEntries.size() > 0) {
            bannerPhoto.setVisibility(View.VISIBLE);
            emptyPhoto.setVisibility(View.GONE);
            commentTextView.setText(R.string.diary_notempty_text);
        } else {
            // INVISIBLE rather than GONE keeps the banner's space in the layout while the empty
            // image is shown.
            bannerPhoto.setVisibility(View.INVISIBLE);
            emptyPhoto.setVisibility(View.VISIBLE);
            commentTextView.setText(R.string.diary_empty_text);
        }

        // drawer layout  parameters
        setupDrawerContent(navigationView);
        mTitle = mDrawerTitle = getTitle();
        // The overrides swap the action bar title and rebuild the options menu each time the
        // drawer finishes opening or closing.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };
        // scale the layout
        float scalingFactor = 0.6f;
        // The drawer gets the remaining 40% of the screen; on a 1080 px wide display, displayWidth
        // is 648 and the drawer is 432 px wide.
        float displayWidth = getResources().getDisplayMetrics().widthPixels * scalingFactor;
        float unusedAreaWidth = getResources().getDisplayMetrics().widthPixels - displayWidth;
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams)navigationView.getLayoutParams();
        lp.width = (int)unusedAreaWidth;
        navigationView.setLayoutParams(lp);
        // configure welcome message in the header
        View headerView = navigationView.getHeaderView(0);
        userNameTextView = (TextView) headerView.findViewById(R.id.username_tv);
        // Falls back to the anonymous string when no username has been saved under
        // MainActivity.USERNAME_KEY.
        userNameTextView.setText(PreferenceManager.getDefaultSharedPreferences(this)
                .getString(MainActivity.USERNAME_KEY, getString(R.string.anonymous)));
        profilePicImageView = (ImageView) headerView.findViewById(R.id.profilepic);
        // A picked image coming back with MainActivity.RC_PHOTO_PICKER is handled in
        // onActivityResult, which uploads it.
        profilePicImageView.setOnClickListener(MainActivity.photoPickerOpener(this));
        // register the listener
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // The home button shows the toggle's drawer icon; taps on it reach the toggle through
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        mFirebaseAuth = FirebaseAuth.getInstance();
        mUsersDatabaseReference = mFirebaseDatabase.getReference().child(MainActivity.FIREBASE_USERS);
        // Profile pictures live under this root, then the user's uid, then
        // MainActivity.FIREBASE_USERPHOTO; loadPhoto and uploadPhoto build the same path, so an
        // upload is what the next load finds.
        mUserPhotoStorageReference = mFirebaseStorage.getReference().child(MainActivity.FIREBASE_PROFILEPIC);
        mActivitiesDatabaseReference = mFirebaseDatabase.getReference().child(MainActivity.FIREBASE_ACTIVITIES);

        mAdapter = new DiaryAdapter(workoutEntries);
        diaryRecyclerView.setAdapter(mAdapter);
        diaryRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        // Must run after mFirebaseAuth and mUserPhotoStorageReference are set above, since it
        // builds the photo path from both.
        loadPhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-in closes the diary, while a successful one only shows a toast; other
        // result codes do nothing.
        if (requestCode == MainActivity.RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.signin_success, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.signin_failed, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == MainActivity.RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            // Reached only when the picker returned RESULT_OK, and the returned Uri is handed
            // straight to uploadPhoto.
            Uri selectedImageUri = data.getData();
            uploadPhoto(selectedImageUri);
        }
    }

    /**
     * Uploads the picked image to the user's fixed photo path and, once that upload succeeds,
     * loads its download URL into the drawer header.
     */
    private void uploadPhoto(Uri selectedImageUri) {
        StorageReference photoRef = mUserPhotoStorageReference.child(mFirebaseAuth.getCurrentUser().getUid()).child(MainActivity.FIREBASE_USERPHOTO);
        StorageReference photoRef2 = mUserPhotoStorageReference.child(mFirebaseAuth.getCurrentUser().getUid()).child(selectedImageUri.getLastPathSegment());
        // This second upload stores another copy under the picked file's last path segment;
        // nothing observes its result.
        photoRef2.putFile(selectedImageUri);
                // Registering with the activity removes the listener when the activity stops, so a
                // late upload does not reach a stopped screen.
                photoRef.putFile(selectedImageUri)
                        .addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                Uri downloadUrl = taskSnapshot.getDownloadUrl();
                                Glide.with(DiaryActivity.this)
                                        .load(downloadUrl)
                                        .into(profilePicImageView);
                            }
                        });
    }

    /**
     * Looks up the download URL of the user's fixed photo path and loads it into the drawer
     * header; with no failure listener, a missing photo leaves the header image as the layout sets
     * it.
     */
    private void loadPhoto() {
        StorageReference photoRef = mUserPhotoStorageReference.child(mFirebaseAuth.getCurrentUser().getUid()).child(MainActivity.FIREBASE_USERPHOTO);
        // This listener is not tied to the activity, hence the destroyed check below; isDestroyed
        // exists only from API 17, so older versions skip the check.
        photoRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // The lookup may end after the diary is gone, and Glide refuses a destroyed
                // activity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                    Glide.with(DiaryActivity.this)
                            .load(uri)
                            .into(profilePicImageView);
                }
            }
        });
    }

    /**
     * Returning true marks the tapped item as handled, so the NavigationView shows it as selected.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }});
    }
    // Make sure this is the method with just `Bundle` as the signature
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after any saved state is restored, so the drawer indicator matches whether the
        // drawer is actually open.
        mActionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle can update its drawer indicator for the new
        // configuration.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The toggle returns true only when it consumed the tap; every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        return mActionBarDrawerToggle.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    /**
     * Each case except the diary item finishes this screen first, so Back from the new screen does
     * not return here; the settings screen also receives the current entries.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        Intent newIntent = null;
        switch(menuItem.getItemId()) {
            case R.id.nav_first_fragment:
                finish();
                newIntent = new Intent(this, MainActivity.class);
                break;
            case R.id.nav_second_fragment:
                finish();
                newIntent = new Intent(this, UserSettingActivity.class);
                newIntent.putParcelableArrayListExtra(MainActivity.WORKOUT_ENTRY_KEY, workoutEntries);
                break;
            // The diary item keeps this screen open, so newIntent stays null and no activity is
            // started.
            case R.id.nav_third_fragment:
                break;
            default:
                finish();
                newIntent = new Intent(this, AddExerciseActivity.class);
                break;
        }
        if (newIntent != null) startActivity(newIntent);
        // Runs for every item, including those that just finished this screen, so the item is
        // checked and the title set before the drawer closes.
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        // Close the navigation drawer
        mDrawerLayout.closeDrawers();
    }

    /**
     * Takes a View so it can serve as a click handler; it finishes the diary before opening
     * AddExerciseActivity, as the drawer items do.
     */
    public void addLog(View view) {
        finish();
        Intent intent = new Intent(this, AddExerciseActivity.class);
        startActivity(intent);
    }
}
