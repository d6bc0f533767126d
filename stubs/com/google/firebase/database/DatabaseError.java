/*
 * Stand-in for Firebase Realtime Database's DatabaseError. The in-memory stand-in never fails, so
 * it is only passed as null.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
