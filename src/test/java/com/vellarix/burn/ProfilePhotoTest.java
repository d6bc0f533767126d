/*
 * Checks the drawer header's profile photo. Tapping it opens an image picker, and the picked file
 * is uploaded to storage under the user's uid and shown. A new home launch shows it again, and a
 * second pick replaces it. pick returns a generated one-colour PNG as the picker's result, and
 * showsPhoto waits for Glide to show a bitmap and compares the red and blue of its middle pixel.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.vellarix.burn.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfilePhotoTest extends AppTest {

    @Test
    public void pickedPhotoIsUploadedShownAndLoadedOnTheNextStart() throws Exception {
        String uid = signInReturning("photo@example.com");
        MainActivity home = launch(MainActivity.class);
        // 0xFF0000 is pure red.
        File red = pick(home, header(home), "red.png", 0xFF0000);
        showsPhoto(header(home), true);

        Task<Uri> stored = FirebaseStorage.getInstance().getReference().child("profile_pics")
                .child(uid).child("userPhoto").getDownloadUrl();
        assertTrue(stored.isSuccessful());
        // The uploaded file must match the picked file's length, a cheap check that the whole
        // picture was stored.
        assertEquals(red.length(), new File(stored.getResult().getPath()).length());
        // A fresh activity never saw the pick, so showing red there means it loaded the stored
        // photo.
        MainActivity newHome = launch(MainActivity.class);
        showsPhoto(header(newHome), true);

        // A second photo replaces the first at once, and on the next start.
        pick(newHome, header(newHome), "blue.png", 0x0000FF);
        // 0x0000FF is pure blue, so red=false, both on the current screen and after another
        // launch.
        showsPhoto(header(newHome), false);
        showsPhoto(header(launch(MainActivity.class)), false);
    }

    /**
     * Taps the view, checks that it opened the image picker and picks a new one-colour picture.
     */
    private static File pick(Activity screen, ImageView opener, String name, int rgb) throws Exception {
        opener.performClick();
        // Replying with the same request intent lets the activity's result handler see the request
        // code it asked with.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // 128 px: Glide halves it to the header's 64 px, so no crop is drawn, which the default
        // graphics mode would leave blank.
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        // Every pixel gets the colour, so any pixel Glide samples or scales from has it.
        for (int x = 0; x < 128; x++) {
            for (int y = 0; y < 128; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", picked);
        // The result's data is a file URI to the picture just written to the cache directory.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return picked;
    }

    private static ImageView header(Activity screen) {
        // The photo sits in the drawer's first header view, so it is re-read on each call in case
        // a new screen was launched.
        return ((NavigationView) screen.findViewById(R.id.nvView)).getHeaderView(0).findViewById(R.id.profilepic);
    }

    /**
     * Waits until Glide shows a photo in the view whose middle is red, or blue.
     */
    private static void showsPhoto(ImageView view, boolean red) throws Exception {
        waitUntil(() -> {
            // getCurrent unwraps a layered or transition drawable to the one now shown. Anything
            // that is not a GlideBitmapDrawable yet returns false, and the wait goes on.
            Drawable shown = view.getDrawable() == null ? null : view.getDrawable().getCurrent();
            if (!(shown instanceof GlideBitmapDrawable)) {
                return false;
            }
            Bitmap photo = ((GlideBitmapDrawable) shown).getBitmap();
            // For a red pixel (255, 0, 0) red > blue is true and matches red=true; for blue (0, 0,
            // 255) it is false and matches red=false.
            int middle = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
            return (Color.red(middle) > Color.blue(middle)) == red;
        });
    }
}
