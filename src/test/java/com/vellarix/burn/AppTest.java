package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.AppContextProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens on Robolectric. The stand-ins keep their data for the whole run, so each
 * test signs in with its own e-mail, and every screen a test opens is closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void installContentProviders() {
        // Android creates the manifest's content providers at start; Robolectric leaves that to us.
        Robolectric.setupContentProvider(AppContextProvider.class);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        idle();
        return controller;
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return open(screen, null).get();
    }

    /**
     * Opens the screen that the given one started last, with the intent it was started with.
     */
    protected Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return open(screen, next).get();
    }

    /**
     * Signs the user in as one who finished orientation and saw the tour, and returns the uid.
     */
    protected static String signInReturning(String email) {
        String uid = signIn(email);
        prefs().edit().putBoolean(uid + "isFirstTime", false)
                .putBoolean(uid + "showTutorial", false).commit();
        return uid;
    }

    protected static String signIn(String email) {
        FirebaseAuth.getInstance().signIn("Tester", email);
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static DatabaseReference database() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * The value stored at the path now, read the way the settings screen reads the record.
     */
    protected static Object read(String path) {
        final Object[] value = new Object[1];
        database().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return value[0];
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Lets background work (the exercise downloads) finish, running the main looper meanwhile.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Robolectric's clock stands still, so the wait counts its own steps of 10 ms of real time.
        for (int step = 0; !condition.call(); step++) {
            if (step == 1000) {
                fail("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first visible view under root whose text, or hint while it is empty, equals the given
     * one; null when there is none.
     */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            CharSequence shown = textView.length() > 0 ? textView.getText() : textView.getHint();
            if (text.equals(String.valueOf(shown))) {
                return textView;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
