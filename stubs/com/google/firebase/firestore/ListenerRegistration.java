package com.google.firebase.firestore;

/**
 * Stands in for Firestore (stubs/): stops a snapshot listener.
 */
public interface ListenerRegistration {
    void remove();
}
