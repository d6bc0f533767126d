/*
 * Stand-in for Firebase Auth's user. The uid is derived from the e-mail, so the same e-mail is
 * always the same user.
 */
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;

    FirebaseUser(String displayName, String email) {
        byte[] emailBytes = email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        this.uid = UUID.nameUUIDFromBytes(emailBytes).toString().replace("-", "");
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
