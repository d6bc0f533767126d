/*
 * Stand-in for Firebase Auth: keeps the signed-in user for the whole process and tells the
 * listeners about every sign-in and sign-out. The stand-in sign-in screen calls signIn.
 */
package com.google.firebase.auth;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signIn(String name, String email) {
        currentUser = new FirebaseUser(name, email);
        notifyListeners();
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    private void notifyListeners() {
        // A copy, because a listener may remove itself.
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
    }

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }
}
