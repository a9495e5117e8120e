/*
 * Creates an account and then its profile. register checks the fields, creates the Firebase Auth
 * user, and writes a User to "utilizadores" under the new uid. It then adds the gender with a
 * separate update and restarts the task at MainActivity. Nothing is written to Firestore unless
 * the account was created.
 */
package com.example.cuida.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cuida.MainActivity;
import com.example.cuida.data.model.User;
import com.example.cuida.databinding.ActivityRegisterBinding;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The register screen: creates the Firebase Auth account, writes the profile to "utilizadores"
 * under the new uid and opens the main screen for the signed-in user.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Options offered in the gender drop-down; the check below only requires the field to be
     * non-empty.
     */
    private static final String[] GENDERS = {"Masculino", "Feminino", "Outro"};

    private ActivityRegisterBinding binding;
    private FirebaseAuth auth;
    private FirebaseFirestore db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        auth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        // Fills the drop-down from GENDERS using the platform's one-line item layout.
        binding.genderAutoComplete.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, GENDERS));

        binding.registerButton.setOnClickListener(v -> register());
        // Finishing returns to the screen below in the back stack, LoginActivity when started from
        // its link.
        binding.loginLink.setOnClickListener(v -> finish());
    }

    private void register() {
        String name = binding.nameEditText.getText().toString().trim();
        String email = binding.emailEditText.getText().toString().trim();
        String password = binding.passwordEditText.getText().toString();
        String ageStr = binding.ageEditText.getText().toString().trim();
        String utente = binding.utenteEditText.getText().toString().trim();
        String gender = binding.genderAutoComplete.getText().toString();

        // Every field is required; the password is kept untrimmed, as in LoginActivity.
        if (name.isEmpty() || email.isEmpty() || password.isEmpty() || ageStr.isEmpty()
                || utente.isEmpty() || gender.isEmpty()) {
            Toast.makeText(this, "Preencha todos os campos", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same rule as the profile's edit dialog.
        if (utente.length() != 9) {
            Toast.makeText(this, "O Nº de Utente tem de ter 9 dígitos", Toast.LENGTH_SHORT).show();
            return;
        }

        // An age that does not parse, such as "12a" or a number beyond int range, is stored as 0
        // instead of blocking registration.
        int age = 0;
        try { age = Integer.parseInt(ageStr); } catch (NumberFormatException e) {}
        User user = new User(name, email, password, age, utente);

        auth.createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener(result -> {
                    // Creating the account also signs it in, so the current user here is the new
                    // account.
                    String userId = auth.getCurrentUser().getUid();
                    // Keying the document by uid lets any screen find the profile from the
                    // signed-in user.
                    db.collection("utilizadores").document(userId).set(user)
                            .addOnFailureListener(e -> Log.w("RegisterActivity", "Error saving profile", e));
                    // User has no gender field; it is kept under Perfil's key.
                    db.collection("utilizadores").document(userId).update("sexo", gender);

                    Intent intent = new Intent(this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes LoginActivity and this screen, so Back from
                    // MainActivity leaves the app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                })
                .addOnFailureListener(e -> {
                    Log.w("RegisterActivity", "Registration failed", e);
                    Toast.makeText(this, "Erro no registo: " + e.getMessage(), Toast.LENGTH_LONG).show();
                });
    }
}
