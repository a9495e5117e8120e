package com.google.firebase.firestore;

import java.util.Map;

/**
 * Stands in for Firestore (stubs/): a copy of one document as it was read; its fields are null
 * when the document does not exist.
 */
public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        // Dots in the name are not a path into nested maps here, unlike Firestore.
        return fields == null ? null : fields.get(field);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    /** Null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : FirebaseFirestore.toObject(fields, id, valueType);
    }
}
