// Stand-in for the Firestore SDK (not available here): one document as read.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /** Field value; a dotted path reads nested maps. */
    public Object get(String field) {
        Object o = data;
        for (String part : field.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(part) : null;
        return o;
    }

    public String getString(String field) {
        Object v = get(field);
        if (v != null && !(v instanceof String)) throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        return (String) v;
    }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : new Gson().fromJson(new Gson().toJson(data), type);
    }
}
