/*
 * Checks the gate a signed-out user meets on the home screen. Home is covered by a veil and starts
 * the sign-in screen for a result. A completed sign-in leads to a success toast, and a cancel
 * leads to a failure toast and closes home.
 */
package com.vellarix.burn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.vellarix.burn.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInGateTest extends AppTest {

    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void signedOutHomeIsVeiledAndSigningInShowsSuccess() {
        MainActivity home = launch(MainActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.veil_view).getVisibility());
        // Sign-in is started for a result, so the test takes the intent from the
        // started-for-result queue. It then hands the outcome back to home itself with
        // receiveResult.
        Intent signInIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signInIntent.getComponent().getClassName());

        Activity signIn = open(SignInActivity.class, signInIntent).get();
        View screen = signIn.getWindow().getDecorView();
        // "E-mail" is the hint of the sign-in screen's address field and "OK" is its button label.
        findText(screen, "E-mail").setText("gate@example.com");
        findText(screen, "OK").performClick();
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("gate@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());

        shadowOf(home).receiveResult(signInIntent, Activity.RESULT_OK, shadowOf(signIn).getResultIntent());
        assertEquals(home.getString(R.string.signin_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelingSignInShowsFailureAndClosesTheApp() {
        MainActivity home = launch(MainActivity.class);
        Intent signInIntent = shadowOf(home).getNextStartedActivityForResult().intent;

        // Backing out of sign-in gives no data intent, hence the null.
        shadowOf(home).receiveResult(signInIntent, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.signin_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
