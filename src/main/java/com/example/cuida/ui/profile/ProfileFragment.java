/*
 * Shows the signed-in user's profile from the Firestore "utilizadores" document keyed by the auth
 * UID, and lets the user edit it, change the password or log out. loadUserData fills the shared
 * currentUser field. showEditDialog refuses to open while that field is null, changes it in place,
 * and writes the whole object back. The photo picker is registered when the fragment is
 * constructed and reports into tempProfileUri and dialogImageView, which the edit dialog resets or
 * clears. A changed email goes to Firebase Auth first and reaches Firestore only if that update
 * succeeds.
 */
package com.example.cuida.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.cuida.R;
import com.example.cuida.data.model.User;
import com.example.cuida.databinding.FragmentProfileBinding;
import com.example.cuida.ui.auth.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public class ProfileFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; asynchronous callbacks check it for null
     * before touching views.
     */
    private FragmentProfileBinding binding;
    private FirebaseFirestore db;
    private FirebaseAuth auth;
    /**
     * Null until the first successful load; the edit dialog changes this same object and then
     * saves it whole.
     */
    private User currentUser;
    /**
     * Photo chosen in the currently open edit dialog; null means the stored picture is kept on
     * save.
     */
    private Uri tempProfileUri;

    /**
     * Image view of the open edit dialog, so the picker callback can preview the pick; null when
     * no dialog is open, and then a late pick only sets tempProfileUri.
     */
    private ImageView dialogImageView;

    /**
     * Created as a field initializer because result launchers must be registered before the
     * fragment is created. OpenDocument takes a MIME-type array and hands back null when the user
     * cancels.
     */
    private final ActivityResultLauncher<String[]> pickMedia =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
                if (uri != null) {
                    tempProfileUri = uri;
                    // Persist permission
                    try {
                        // Keeps read access to the picked image after this process restarts, since
                        // only the URI string is saved. The document picker offers persistable
                        // grants; a failure is ignored and the pick still counts.
                        requireContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) { e.printStackTrace(); }

                    if (dialogImageView != null) {
                        dialogImageView.setImageURI(uri);
                    }
                }
            });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment returns its root as the view.
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        db = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();

        // Load user data from Firestore
        loadUserData();

        // Edit profile button
        binding.buttonEditProfile.setOnClickListener(v -> showEditDialog());

        // Logout
        binding.buttonLogout.setOnClickListener(v -> {
            // Signs out, wipes the "prefs" preferences (including the "user_email" that a save
            // writes), opens the login screen and finishes the host activity so Back does not
            // return here.
            auth.signOut();
            getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().apply();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        });

        return binding.getRoot();
    }

    private void loadUserData() {
        // With no signed-in user no read is made, so currentUser stays null and the edit dialog
        // refuses to open.
        if (auth.getCurrentUser() == null) return;
        String userId = auth.getCurrentUser().getUid();

        db.collection("utilizadores").document(userId)
                .get()
                .addOnSuccessListener(documentSnapshot -> {
                    if (documentSnapshot.exists()) {
                        // Each successful read replaces the object, including the reload after a
                        // save; a missing document leaves the previous value untouched, which is
                        // null on the first load.
                        currentUser = new User();
                        currentUser.id = documentSnapshot.getId();
                        currentUser.name = documentSnapshot.getString("name");
                        currentUser.email = documentSnapshot.getString("email");
                        currentUser.utenteNumber = documentSnapshot.getString("utenteNumber");
                        currentUser.profilePictureUri = documentSnapshot.getString("profilePictureUri");
                        
                        // Handle age safely (could be Long or String in DB)
                        Object ageObj = documentSnapshot.get("age");
                        // Firestore returns whole numbers as Long. For example, Long 42 gives 42
                        // and String "42" gives 42, while "4x", a missing field or any other type
                        // gives 0.
                        if (ageObj instanceof Long) {
                            currentUser.age = ((Long) ageObj).intValue();
                        } else if (ageObj instanceof String) {
                            try {
                                currentUser.age = Integer.parseInt((String) ageObj);
                            } catch (NumberFormatException e) {
                                currentUser.age = 0;
                            }
                        } else {
                            currentUser.age = 0;
                        }

                        // The read finishes asynchronously; if the view was destroyed
                        // meanwhile, binding is null and must not be touched.
                        if (currentUser != null && isAdded() && binding != null) {
                            binding.profileName.setText(currentUser.name);
                            binding.profileEmail.setText(currentUser.email);
                            binding.profileAge.setText(String.valueOf(currentUser.age));
                            // An absent number shows "N/A"; absent name or email are passed to
                            // setText as null.
                            binding.profileUtente.setText(currentUser.utenteNumber != null ? currentUser.utenteNumber : "N/A");
                            
                            // Load profile pic if set
                            if (currentUser.profilePictureUri != null && !currentUser.profilePictureUri.isEmpty()) {
                                // Looked up by id on the root view, and skipped if the layout has
                                // no such view.
                                ImageView profileImage = binding.getRoot().findViewById(R.id.profile_image);
                                if (profileImage != null) {
                                    try {
                                        // Any exception while loading the saved URI is logged
                                        // instead of escaping the Firestore callback.
                                        profileImage.setImageURI(Uri.parse(currentUser.profilePictureUri));
                                    } catch (Exception e) {
                                        Log.e("ProfileFragment", "Error loading profile pic view: " + e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    // Only shown while attached, since getContext returns null after detaching.
                    if (isAdded()) {
                        Toast.makeText(getContext(), "Failed to load profile data", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showEditDialog() {
        // The dialog pre-fills from and writes back to currentUser, so it cannot work before the
        // first load finishes.
        if (currentUser == null) {
            Toast.makeText(getContext(), "Erro: Utilizador não carregado.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Otherwise a photo picked in an earlier, cancelled dialog would be saved with this one.
        tempProfileUri = null; // Reset temp

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // A null parent is used because the AlertDialog provides the container for the custom
        // view.
        View dialogView = inflater.inflate(R.layout.dialog_edit_profile, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();

        EditText editName = dialogView.findViewById(R.id.edit_name);
        EditText editAge = dialogView.findViewById(R.id.edit_age);
        EditText editUtente = dialogView.findViewById(R.id.edit_utente);
        EditText editEmail = dialogView.findViewById(R.id.edit_email);
        // Kept in a field because the picker callback runs after this method has returned.
        dialogImageView = dialogView.findViewById(R.id.edit_profile_image);
        View btnChangePhoto = dialogView.findViewById(R.id.button_change_photo);
        View btnChangePassword = dialogView.findViewById(R.id.button_change_password);
        View btnSave = dialogView.findViewById(R.id.button_save);
        View btnCancel = dialogView.findViewById(R.id.button_cancel);

        // Pre-fill
        editName.setText(currentUser.name);
        // An age of 0 from a missing or unparsable value is pre-filled as "0".
        editAge.setText(String.valueOf(currentUser.age));
        editUtente.setText(currentUser.utenteNumber);
        editEmail.setText(currentUser.email);
        
        // Pre-fill images
        if (currentUser.profilePictureUri != null && !currentUser.profilePictureUri.isEmpty()) {
            dialogImageView.setImageURI(Uri.parse(currentUser.profilePictureUri));
        }

        // Listeners
        dialogImageView.setOnClickListener(v -> pickMedia.launch(new String[]{"image/*"}));
        // The image itself and this button open the same picker, filtered to image MIME types.
        btnChangePhoto.setOnClickListener(v -> pickMedia.launch(new String[]{"image/*"}));
        btnChangePassword.setOnClickListener(v -> showChangePasswordDialog());

        btnSave.setOnClickListener(v -> {
            String newName = editName.getText().toString();
            String ageStr = editAge.getText().toString();
            String newUtente = editUtente.getText().toString();
            String newEmail = editEmail.getText().toString();

            // No trimming is done, so a field holding only spaces passes this check.
            if (newName.isEmpty() || ageStr.isEmpty() || newUtente.isEmpty() || newEmail.isEmpty()) {
                Toast.makeText(getContext(), "Preencha todos os campos", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // Only the length is checked: 8 characters are refused and 9 pass.
            if (newUtente.length() != 9) {
                Toast.makeText(getContext(), "O Nº de Utente tem de ter 9 dígitos", Toast.LENGTH_SHORT).show();
                return;
            }

            int newAge = 0;
            // A value that fails to parse, such as "abc" or one past the int range, is saved as 0
            // instead of being refused.
            try { newAge = Integer.parseInt(ageStr); } catch (NumberFormatException e) {}

            // Compared before any field changes; the stored email is only replaced inside
            // saveToFirestore, so a rejected Auth update leaves it as it was.
            boolean emailChanged = !newEmail.equals(currentUser.email);

            // Update object fields (excluding password)
            currentUser.name = newName;
            currentUser.age = newAge;
            currentUser.utenteNumber = newUtente;

            // No pick in this dialog keeps the stored picture.
            if (tempProfileUri != null) {
                currentUser.profilePictureUri = tempProfileUri.toString();
            }

            // Wrapped so the same write can run right away or only after the Auth email update
            // succeeds. set replaces the whole document with the User object's fields.
            Runnable saveToFirestore = () -> {
                currentUser.email = newEmail;
                String userId = auth.getCurrentUser().getUid();
                db.collection("utilizadores").document(userId)
                        .set(currentUser)
                        .addOnSuccessListener(aVoid -> {
                            if (emailChanged) {
                                // Keeps the locally stored login email in line with the new one,
                                // through the dialog's context, as the user may have left.
                                v.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                                        .edit().putString("user_email", newEmail).apply();
                            }
                            // The reload refreshes the header from Firestore; dismissing and
                            // clearing the preview field happen only while the fragment is
                            // attached.
                            if (isAdded()) {
                                loadUserData();
                                Toast.makeText(getContext(), "Dados atualizados com sucesso!", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                dialogImageView = null;
                            }
                        })
                        .addOnFailureListener(e -> {
                            if (isAdded()) {
                                Toast.makeText(getContext(), "Erro a guardar perfil.", Toast.LENGTH_SHORT).show();
                            }
                        });
            };

            // A changed email is sent to Firebase Auth first. On failure the exception message is
            // shown and the dialog stays open without writing to Firestore.
            if (emailChanged && auth.getCurrentUser() != null) {
                auth.getCurrentUser().updateEmail(newEmail)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                saveToFirestore.run();
                            } else {
                                Toast.makeText(v.getContext(), "Erro no email: " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
            } else {
                saveToFirestore.run();
            }
        });

        // Clearing the field stops a late pick result from touching the closed dialog's view;
        // tempProfileUri is reset the next time the dialog opens.
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            dialogImageView = null;
        });

        dialog.show();
    }

    /**
     * Opened from the edit dialog, which already requires a loaded profile.
     */
    private void showChangePasswordDialog() {
        if (currentUser == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_change_password, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        
        EditText editNewPassword = dialogView.findViewById(R.id.new_password);
        View btnSave = dialogView.findViewById(R.id.button_save_password);
        View btnCancel = dialogView.findViewById(R.id.button_cancel_password);

        btnSave.setOnClickListener(v -> {
            String newPass = editNewPassword.getText().toString();
            
            // Only emptiness is checked here; other password rules come from Firebase Auth, whose
            // error message is shown.
            if (newPass.isEmpty()) {
                Toast.makeText(getContext(), "Insira a nova palavra-passe", Toast.LENGTH_SHORT).show();
                return;
            }

            // With no signed-in user the click does nothing and the dialog stays open.
            if (auth.getCurrentUser() != null) {
                auth.getCurrentUser().updatePassword(newPass)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                Toast.makeText(v.getContext(), "Palavra-passe alterada!", Toast.LENGTH_SHORT).show();
                                // Only this dialog closes on success; the edit dialog under it
                                // stays open.
                                dialog.dismiss();
                            } else {
                                Toast.makeText(v.getContext(), "Erro a alterar: " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending Firestore callbacks check for this null and skip their view updates.
        binding = null;
    }
}
