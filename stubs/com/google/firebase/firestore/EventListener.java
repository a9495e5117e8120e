package com.google.firebase.firestore;

/**
 * Stands in for Firestore (stubs/): called with the current matches, or with an error.
 */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
