// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served
// here): a location in the in-memory tree of FirebaseDatabase that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {
    private static long lastPushStamp;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, 0);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/"))
            if (!key.isEmpty())
                childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new key; keys made later sort after it, and none reads as an integer. */
    public DatabaseReference push() {
        long stamp;
        synchronized (DatabaseReference.class) {
            stamp = lastPushStamp = Math.max(System.currentTimeMillis() * 1000, lastPushStamp + 1);
        }
        // Keys are a dash and 19 digits, not the real client's 20-character push IDs.
        return child(String.format("-%019d", stamp));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the value here (null removes it); the task completes once the tree has it. */
    public Task<Void> setValue(Object value) {
        database.write(path, toNode(value));
        return Tasks.forResult(null);
    }

    /**
     * The tree form of a value: Long, Double, String, Boolean, or a map in key order of these
     * (from a map, a list by index, or a bean by its public getters); null when it holds nothing.
     */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean)
            return value;
        if (value instanceof Double || value instanceof Float) {
            // The database keeps one kind of number: a whole one comes back as a Long.
            double number = ((Number) value).doubleValue();
            if (number == (long) number)
                return (long) number;
            return number;
        }
        if (value instanceof Number)
            return ((Number) value).longValue();
        TreeMap<String, Object> map = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                put(map, entry.getKey().toString(), entry.getValue());
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++)
                put(map, Integer.toString(i), list.get(i));
        } else {
            try {
                for (Method getter : value.getClass().getMethods()) {
                    String name = getter.getName();
                    // Only get-prefixed getters are read; the real mapper also reads is-getters
                    // and public fields.
                    if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0
                            && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class)
                        put(map, DataSnapshot.propertyName(name.substring(3)), getter.invoke(value));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't store " + value.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(TreeMap<String, Object> map, String key, Object value) {
        Object node = toNode(value);
        if (node != null)
            map.put(key, node);
    }
}
