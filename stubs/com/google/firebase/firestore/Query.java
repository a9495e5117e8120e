package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stands in for Firestore (stubs/): the documents of one collection whose named fields all equal
 * the given values.
 */
public class Query {

    final FirebaseFirestore db;
    final String collection;
    private final Map<String, Object> filters;

    Query(FirebaseFirestore db, String collection, Map<String, Object> filters) {
        this.db = db;
        this.collection = collection;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(filters);
        more.put(field, FirebaseFirestore.toStored(value));
        return new Query(db, collection, more);
    }

    public Task<QuerySnapshot> get() {
        return MainThread.later(this::run);
    }

    /**
     * Fires once with the current matches, then again after every write to the collection, until
     * the registration is removed.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listen(this, listener);
    }

    QuerySnapshot run() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        // Matches come in insertion order, unlike Firestore, which orders them by document id.
        for (Map.Entry<String, Map<String, Object>> doc : db.documents(collection).entrySet()) {
            boolean match = true;
            for (Map.Entry<String, Object> filter : filters.entrySet()) {
                // A missing field equals a null filter here, so whereEqualTo(f, null) also matches
                // documents without f, unlike Firestore.
                match &= Objects.equals(doc.getValue().get(filter.getKey()), filter.getValue());
            }
            if (match) {
                matches.add(new QueryDocumentSnapshot(doc.getKey(), new LinkedHashMap<>(doc.getValue())));
            }
        }
        return new QuerySnapshot(matches);
    }
}
