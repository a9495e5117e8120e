/*
 * Launch screen that signs in with Firebase Auth. onCreate wires the fields and pre-fills the
 * email saved in the "prefs" SharedPreferences file. login validates the input and starts an
 * asynchronous sign-in; on success it saves the email, opens MainActivity and finishes, and on
 * failure it logs the error and shows the message.
 */
package com.example.cuida.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cuida.MainActivity;
import com.example.cuida.R;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The sign-in screen and the app's launcher: signs in with Firebase Auth, remembers the email in
 * "prefs" and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText emailEditText;
    private EditText passwordEditText;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Shared Firebase Auth instance; it is also used by RegisterActivity.
        auth = FirebaseAuth.getInstance();
        emailEditText = findViewById(R.id.email_edit_text);
        passwordEditText = findViewById(R.id.password_edit_text);

        // The email of the last sign-in, kept until logout clears "prefs".
        String savedEmail = getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("user_email", null);
        if (savedEmail != null) {
            emailEditText.setText(savedEmail);
        }

        findViewById(R.id.login_button).setOnClickListener(v -> login());
        findViewById(R.id.register_link).setOnClickListener(v ->
                startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void login() {
        // The email is trimmed, but the password is kept exactly as typed, spaces included.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();

        // Both values must be non-empty; nothing is sent to Firebase otherwise.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Preencha o email e a palavra-passe", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sign-in is asynchronous. Task listeners added this way run on the main thread, so they
        // can show toasts and start activities.
        auth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(result -> {
                    SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    // apply writes in the background; onCreate reads this key on the next launch
                    // to pre-fill the field.
                    prefs.edit().putString("user_email", email).apply();
                    startActivity(new Intent(this, MainActivity.class));
                    // Finishing removes this screen from the back stack, so Back from MainActivity
                    // does not return to sign-in.
                    finish();
                })
                .addOnFailureListener(e -> {
                    Log.w("LoginActivity", "Sign-in failed", e);
                    // Shows Firebase's own text for the failure, such as a wrong password or no
                    // network.
                    Toast.makeText(this, "Erro no login: " + e.getMessage(), Toast.LENGTH_LONG).show();
                });
    }
}
