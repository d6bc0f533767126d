/*
 * Stand-in for Firebase Realtime Database: one tree in memory for the whole process. Nodes are
 * TreeMaps (children in key order), leaves are String, Boolean, Long and Double. Listeners are
 * called synchronously on the thread that writes.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    String nextPushKey() {
        // Zero-padded, so the keys sort in creation order.
        pushCount++;
        return String.format(Locale.ROOT, "-K%012d", pushCount);
    }

    /**
     * Returns a copy of the value at the path, or null when there is none.
     */
    Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /**
     * Stores the value at the path (null removes it), then tells every listener whose data changed.
     */
    void write(String path, Object value) {
        root = put(root, keys(path), 0, toTree(value));
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registrations.contains(registration)) {
                registration.update(false);
            }
        }
    }

    void addListener(Query query, Object listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        registration.update(true);
    }

    /**
     * Removes the listener where it was added at the query's path; one added at another path,
     * such as a child's, stays.
     */
    void removeListener(Query query, Object listener) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            Registration registration = iterator.next();
            if (registration.listener == listener && registration.query.path.equals(query.path)) {
                iterator.remove();
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map
                ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * Turns a value given to setValue into tree form: maps and beans become TreeMaps, whole
     * numbers become Long and other numbers Double.
     */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return toTreeNumber((Number) value);
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            try {
                for (Method method : value.getClass().getMethods()) {
                    String property = propertyName(method);
                    if (property != null) {
                        putChild(map, property, method.invoke(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            map.put(key, child);
        }
    }

    private static Object toTreeNumber(Number number) {
        if (number instanceof Double || number instanceof Float) {
            double value = number.doubleValue();
            if (value == Math.rint(value) && !Double.isInfinite(value)) {
                return (long) value;
            }
            return value;
        }
        return number.longValue();
    }

    /**
     * The property a public getter stands for: getWorkoutID is workoutID, isDone is done. Null for
     * any other method.
     */
    private static String propertyName(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        String property;
        if (name.startsWith("get") && name.length() > 3) {
            property = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            property = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(property.charAt(0)) + property.substring(1);
    }

    /**
     * One listener on one query. It remembers what it last reported, so it is only called again
     * when its data changes.
     */
    private static class Registration {

        final Query query;
        final Object listener;
        private Object lastValue;
        private Set<String> lastKeys = new HashSet<>();

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        @SuppressWarnings("unchecked")
        void update(boolean first) {
            Object value = query.currentValue();
            if (listener instanceof ValueEventListener) {
                if (first || !Objects.equals(value, lastValue)) {
                    lastValue = value;
                    DataSnapshot snapshot = new DataSnapshot(query.key(), copy(value));
                    ((ValueEventListener) listener).onDataChange(snapshot);
                }
                return;
            }
            Map<String, Object> children = value instanceof Map
                    ? (Map<String, Object>) value : new TreeMap<String, Object>();
            Set<String> seen = lastKeys;
            lastKeys = new HashSet<>(children.keySet());
            String previousKey = null;
            for (Map.Entry<String, Object> child : children.entrySet()) {
                if (!seen.contains(child.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    ((ChildEventListener) listener).onChildAdded(snapshot, previousKey);
                }
                previousKey = child.getKey();
            }
        }
    }
}
