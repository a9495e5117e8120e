package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Stands in for Firestore (stubs/): the documents that a query matched when it ran.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
