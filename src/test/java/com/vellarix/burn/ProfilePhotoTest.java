package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.vellarix.burn.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfilePhotoTest extends AppTest {

    @Test
    public void pickedPhotoIsUploadedShownAndLoadedOnTheNextStart() throws Exception {
        String uid = signInReturning("photo@example.com");
        MainActivity home = launch(MainActivity.class);
        header(home).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("exercise.png");
             FileOutputStream out = new FileOutputStream(picked)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        showsPhoto(home);

        Task<Uri> stored = FirebaseStorage.getInstance().getReference().child("profile_pics")
                .child(uid).child("userPhoto").getDownloadUrl();
        assertTrue(stored.isSuccessful());
        assertEquals(picked.length(), new File(stored.getResult().getPath()).length());
        showsPhoto(launch(MainActivity.class));
    }

    private static ImageView header(Activity screen) {
        return ((NavigationView) screen.findViewById(R.id.nvView)).getHeaderView(0).findViewById(R.id.profilepic);
    }

    /**
     * Waits until Glide replaced the header's placeholder shape with the photo.
     */
    private static void showsPhoto(final Activity screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header(screen).getDrawable() != null
                        && !(header(screen).getDrawable() instanceof GradientDrawable);
            }
        });
    }
}
