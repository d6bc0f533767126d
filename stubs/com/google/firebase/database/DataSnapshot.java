/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: a copy of one node of the in-memory
 * tree, readable as is, as a map or as a bean.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        return (T) convert(value, type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        // The indicator's type is ignored here: a map value comes back as a shallow HashMap copy
        // and anything else as null, whereas Firebase converts to the indicated type.
        if (!(value instanceof Map)) {
            return null;
        }
        return (T) new HashMap<>((Map<String, Object>) value);
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        // A number or boolean asked for as String is turned into text in this stub; Firebase
        // throws a DatabaseException instead.
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == boolean.class || type.isInstance(value)) {
            return value;
        }
        if (value instanceof Map) {
            return toBean((Map<String, Object>) value, type);
        }
        throw new IllegalArgumentException(
                "Can't convert " + value.getClass().getName() + " to " + type.getName());
    }

    /**
     * Makes a bean with its no-argument constructor and fills it through its setters, or else its
     * fields. Keys the bean doesn't have are ignored.
     */
    private static Object toBean(Map<String, Object> map, Class<?> type) {
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String name = entry.getKey();
                String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                Method setter = findSetter(type, setterName);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = findField(type, name);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(entry.getValue(), field.getType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method findSetter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }
        return null;
    }
}
