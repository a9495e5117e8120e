package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

import java.util.UUID;

/**
 * Stands in for Firebase Auth (stubs/): one account, whose email and password are what the next
 * sign-in checks.
 */
public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid = UUID.randomUUID().toString();
    private String email;
    String password;

    FirebaseUser(FirebaseAuth auth, String email, String password) {
        this.auth = auth;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    /** Fails when another account already has the new email. */
    public Task<Void> updateEmail(String newEmail) {
        // No recent sign-in is needed here, unlike Firebase.
        return MainThread.later(() -> {
            FirebaseUser holder = auth.accounts.get(newEmail);
            if (holder != null && holder != this) {
                throw new Exception("Este email já está registado noutra conta.");
            }
            auth.accounts.remove(email);
            auth.accounts.put(newEmail, this);
            email = newEmail;
            return null;
        });
    }

    public Task<Void> updatePassword(String newPassword) {
        return MainThread.later(() -> {
            // Any password is taken, unlike Firebase, which rejects a weak one.
            password = newPassword;
            return null;
        });
    }
}
