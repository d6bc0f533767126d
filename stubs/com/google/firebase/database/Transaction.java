/*
 * Stand-in for Firebase Realtime Database's Transaction: the handler that runTransaction calls
 * and the result it returns.
 */
package com.google.firebase.database;

public class Transaction {

    public static Result success(MutableData data) {
        return new Result(data);
    }

    public static class Result {

        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData mutableData);

        void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot);
    }
}
