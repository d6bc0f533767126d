/*
 * Stand-in for Firebase Realtime Database's ValueEventListener: told the data at once and again
 * whenever it changes.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
