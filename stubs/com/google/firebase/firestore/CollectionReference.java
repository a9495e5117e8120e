package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Stands in for Firestore (stubs/): one collection of documents.
 */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String collection) {
        super(db, collection, new LinkedHashMap<>());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, collection, id);
    }

    /** A new document under a generated id, stored once it is set. */
    public DocumentReference document() {
        // Ids here are 32 hex characters, unlike Firestore's 20-character alphanumeric ids.
        return document(UUID.randomUUID().toString().replace("-", ""));
    }

    /** Stores the object as a new document under a generated id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document();
        return MainThread.later(() -> {
            db.write(collection, document.getId(), FirebaseFirestore.toFields(data));
            return document;
        });
    }
}
