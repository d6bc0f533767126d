/*
 * Stand-in for Firebase Realtime Database's ChildEventListener. The stand-in calls onChildAdded
 * for each matching child present when the listener is added and for each new one after.
 */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey);

    void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey);

    void onChildRemoved(DataSnapshot dataSnapshot);

    void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey);

    void onCancelled(DatabaseError databaseError);
}
