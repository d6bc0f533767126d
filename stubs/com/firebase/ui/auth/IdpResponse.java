/*
 * Stand-in for FirebaseUI Auth's sign-in response: the e-mail returned by the stand-in sign-in
 * screen.
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private final String email;

    private IdpResponse(String email) {
        this.email = email;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return new IdpResponse(data.getStringExtra(SignInActivity.EXTRA_EMAIL));
    }
}
