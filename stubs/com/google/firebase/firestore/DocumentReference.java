package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Firestore (stubs/): one document of a collection, which may not exist yet.
 */
public class DocumentReference {

    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return MainThread.later(() -> {
            Map<String, Object> fields = db.documents(collection).get(id);
            return new DocumentSnapshot(id, fields == null ? null : new LinkedHashMap<>(fields));
        });
    }

    /** Replaces the whole document with the object's fields. */
    public Task<Void> set(Object data) {
        return MainThread.later(() -> {
            db.write(collection, id, FirebaseFirestore.toFields(data));
            return null;
        });
    }

    /** Changes one field of a document that exists. */
    public Task<Void> update(String field, Object value) {
        return MainThread.later(() -> {
            Map<String, Object> fields = db.documents(collection).get(id);
            if (fields == null) {
                throw new FirebaseFirestoreException("No document to update: " + collection + "/" + id);
            }
            Map<String, Object> updated = new LinkedHashMap<>(fields);
            // The field name is one plain key here, so "a.b" becomes a top-level field, unlike
            // Firestore, which reads the dots as a path into nested maps.
            updated.put(field, FirebaseFirestore.toStored(value));
            db.write(collection, id, updated);
            return null;
        });
    }

    public Task<Void> delete() {
        return MainThread.later(() -> {
            db.write(collection, id, null);
            return null;
        });
    }
}
