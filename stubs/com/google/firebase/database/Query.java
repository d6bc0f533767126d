/*
 * Stand-in for Firebase Realtime Database's Query: a path in the in-memory tree, optionally
 * filtered to the children whose given child equals a value.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public void addChildEventListener(ChildEventListener listener) {
        database.addListener(this, listener);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(key(), currentValue()));
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    /**
     * The last part of the path, or null for the root.
     */
    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A copy of the data this query sees now, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    Object currentValue() {
        Object value = database.read(path);
        if (equalTo == null) {
            return value;
        }
        Map<String, Object> matching = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                Object field = child.getValue() instanceof Map
                        ? ((Map<String, Object>) child.getValue()).get(orderBy) : null;
                if (equalTo.equals(field)) {
                    matching.put(child.getKey(), child.getValue());
                }
            }
        }
        return matching.isEmpty() ? null : matching;
    }
}
