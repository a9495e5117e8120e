package com.google.firebase.firestore;

/**
 * Stands in for Firestore (stubs/): why a call failed.
 */
public class FirebaseFirestoreException extends Exception {

    /**
     * Message only here; Firestore's exception also carries a Code.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
