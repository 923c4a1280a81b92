// Stand-in for the Firestore SDK (not available here): one document's address.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * Lacks the SDK reference's set, delete and snapshot listeners.
 */
public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String id) {
        return new CollectionReference(db, FirebaseFirestore.checkPath(path + "/" + id, true));
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<DocumentSnapshot> get(Source source) {
        return db.getDocument(path, source);
    }

    public Task<Void> update(Map<String, Object> data) {
        return db.write("update", path, data, path, id -> null);
    }
}
