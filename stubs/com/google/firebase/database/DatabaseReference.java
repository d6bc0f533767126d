/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree that
 * can be written to.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        StringBuilder joined = new StringBuilder(this.path);
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(key);
        }
        return new DatabaseReference(database, joined.toString());
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    /**
     * Runs the handler on the current value and stores the result. Nothing else writes between the
     * two, so the transaction always commits.
     */
    public void runTransaction(Transaction.Handler handler) {
        MutableData data = new MutableData(database.read(path));
        Transaction.Result result = handler.doTransaction(data);
        database.write(path, result.data.getValue());
        handler.onComplete(null, true, new DataSnapshot(key(), database.read(path)));
    }
}
