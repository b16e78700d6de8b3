// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served here): a
// location in the in-memory tree of FirebaseDatabase, optionally cut to its last children.
package com.google.firebase.database;

import java.util.List;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    /** How many of the last children the query keeps; 0 keeps them all. */
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    /**
     * Unlike the real client, a limit of 0 or less is not rejected; it keeps every child.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    /** What this query sees of a tree: the node at its path, with only its last limit children. */
    @SuppressWarnings("unchecked")
    Object view(Object root) {
        Object node = FirebaseDatabase.child(root, path);
        if (limit == 0 || !(node instanceof TreeMap) || ((TreeMap<?, ?>) node).size() <= limit)
            return node;
        TreeMap<String, Object> map = (TreeMap<String, Object>) node;
        TreeMap<String, Object> last = new TreeMap<>(map.comparator());
        for (String key : map.descendingKeySet()) {
            if (last.size() == limit)
                break;
            last.put(key, map.get(key));
        }
        return last;
    }

    boolean sameAs(Query other) {
        return path.equals(other.path) && limit == other.limit;
    }

    DataSnapshot snapshot(Object node) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
    }
}
