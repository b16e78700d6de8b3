// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served
// here): one in-memory tree per FirebaseApp. It holds only what came in through setValue, and tells
// value listeners about it on the main looper, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    /** The real client's key order: integer keys first, by value, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = index(a), y = index(b);
        if (x != null && y != null)
            return x.compareTo(y);
        if (x != null || y != null)
            return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private final FirebaseApp app;
    /**
     * The tree: Long, Double, String and Boolean leaves under TreeMaps in KEY_ORDER, null when
     * empty. A write replaces the maps on its path instead of changing them, so a snapshot keeps
     * the tree it was taken from.
     */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = instances.get(app.getName());
        // An app registered again under a used name (after the apps were cleared) starts empty.
        if (database == null || database.app != app) {
            database = new FirebaseDatabase(app);
            instances.put(app.getName(), database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** The key's value when it is an integer key (int range, no leading zero), else null. */
    static Long index(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}"))
            return null;
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? value : null;
    }

    static Object child(Object node, List<String> path) {
        for (String key : path)
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object replace(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size())
            return value;
        if (value == null && !(node instanceof Map))
            return node;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map)
            map.putAll((Map<String, Object>) node);
        String key = path.get(depth);
        Object child = replace(map.get(key), path, depth + 1, value);
        if (child == null)
            map.remove(key);
        else
            map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    /** Puts value at path, then tells each value listener whose view of the tree changed. */
    synchronized void write(List<String> path, Object value) {
        Object before = root;
        root = replace(root, path, 0, value);
        for (Registration registration : registrations) {
            Object now = registration.query.view(root);
            if (!Objects.equals(registration.query.view(before), now))
                deliver(registration, now);
        }
    }

    /** A value listener hears the current value at once, and after each change; a single one once. */
    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        if (!once)
            registrations.add(registration);
        deliver(registration, query.view(root));
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.query.sameAs(query))
                it.remove();
        }
    }

    private void deliver(Registration registration, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A listener removed before its event runs hears nothing more.
            synchronized (this) {
                if (!registration.once && !registrations.contains(registration))
                    return;
            }
            registration.listener.onDataChange(registration.query.snapshot(value));
        });
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
