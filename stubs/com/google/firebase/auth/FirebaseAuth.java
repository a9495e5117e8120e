package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Firebase Auth (stubs/): accounts by email and password, kept in memory for the
 * life of the process, and the one account signed in. No tokens, no mail.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Null while nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Fails when the email is already taken; on success the new account is signed in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Any email and password are accepted here, unlike Firebase, which rejects a malformed
        // email or a password under six characters; failures are a plain Exception, not a
        // FirebaseAuth exception.
        return MainThread.later(() -> {
            if (accounts.containsKey(email)) {
                throw new Exception("Este email já está registado noutra conta.");
            }
            FirebaseUser user = new FirebaseUser(this, email, password);
            accounts.put(email, user);
            currentUser = user;
            return new AuthResult();
        });
    }

    /** Fails for an unknown email or a wrong password; on success that account is signed in. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return MainThread.later(() -> {
            FirebaseUser user = accounts.get(email);
            if (user == null || !user.password.equals(password)) {
                throw new Exception("Email ou palavra-passe incorretos.");
            }
            currentUser = user;
            return new AuthResult();
        });
    }
}
