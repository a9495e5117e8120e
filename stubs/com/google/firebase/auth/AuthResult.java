package com.google.firebase.auth;

/**
 * Stands in for Firebase Auth (stubs/): the result of a successful sign-in or account creation.
 */
public final class AuthResult {

    AuthResult() {}
}
