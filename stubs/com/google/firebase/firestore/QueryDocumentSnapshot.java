package com.google.firebase.firestore;

import java.util.Map;

/**
 * Stands in for Firestore (stubs/): a document that a query matched, so it always exists.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        super(id, fields);
    }
}
