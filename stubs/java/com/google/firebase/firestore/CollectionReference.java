// Stand-in for the Firestore SDK (not available here): a collection (also a query of all its documents).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Map;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, new ArrayList<>(), new ArrayList<>());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, FirebaseFirestore.checkPath(path + "/" + id, false));
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        // Here the backend picks the id, while the real SDK makes it on the device.
        return db.write("add", path, data, null, id -> new DocumentReference(db, path + "/" + id));
    }
}
