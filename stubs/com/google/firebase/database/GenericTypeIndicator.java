/*
 * Stand-in for Firebase Realtime Database's GenericTypeIndicator: names the map type wanted from
 * DataSnapshot.getValue.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
