// Stand-in for the Firestore SDK (not available here): a query, run by the stand-in backend.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Supports only equality filters and ordering, unlike the SDK query, which also has range filters,
 * limits and snapshot listeners.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Object> where, orderBy;

    Query(FirebaseFirestore db, String path, List<Object> where, List<Object> orderBy) {
        this.db = db;
        this.path = path;
        this.where = where;
        this.orderBy = orderBy;
    }

    private Query with(List<Object> list, Object item) {
        List<Object> w = new ArrayList<>(where), o = new ArrayList<>(orderBy);
        if (list == where) w.add(item);
        if (list == orderBy) o.add(item);
        return new Query(db, path, w, o);
    }

    public Query whereEqualTo(String field, Object value) {
        return with(where, Arrays.asList(field, "==", value));
    }

    public Query orderBy(String field, Direction direction) {
        return with(orderBy, Arrays.asList(field, direction == Direction.ASCENDING ? "asc" : "desc"));
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        Map<String, Object> req = FirebaseFirestore.request(path);
        req.put("where", where);
        req.put("orderBy", orderBy);
        return db.runQuery(req, source);
    }
}
