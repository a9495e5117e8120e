/*
 * Covers the profile tab for the account that Screens.signedInMain registers. It checks the
 * details shown, edits saved through the edit dialog to Firestore and to the screen, and the
 * checks that keep the dialog open. It also covers email and password changes, a picture picked
 * through the document picker, and logout. Helpers read the stored profile document and try
 * sign-in directly through FirebaseAuth, so outcomes are checked in the backend as well as in the
 * views. fill clicks save without idling, which lets saveAndLeave destroy its screen while the
 * save is still pending.
 */
package com.example.cuida;

import static com.example.cuida.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cuida.ui.auth.LoginActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * saveAndLeave reassigns this field, so later prefs checks go through the last screen built.
     */
    private MainActivity main;
    /**
     * The uid of the account registered in openProfile, used by stored to read its document.
     */
    private String uid;

    @Before
    public void openProfile() {
        main = Screens.signedInMain();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Screens.openTab(main, R.id.navigation_profile);
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens the edit dialog, types into the given fields (id, text pairs) and presses save. */
    private AlertDialog fill(Object... fields) {
        main.findViewById(R.id.button_edit_profile).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        dialog.findViewById(R.id.button_save).performClick();
        return dialog;
    }

    /** As fill, and lets the save finish. */
    private AlertDialog edit(Object... fields) {
        AlertDialog dialog = fill(fields);
        idle();
        return dialog;
    }

    /**
     * Starts a new read of the profile document and idles, so the task is complete before
     * getResult is called.
     */
    private DocumentSnapshot stored() {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("utilizadores").document(uid).get();
        idle();
        return read.getResult();
    }

    /**
     * Signs out first, so the result depends only on this email and password. After idle, it
     * returns whether the task succeeded.
     */
    private boolean signsIn(String email, String password) {
        FirebaseAuth.getInstance().signOut();
        Task<?> signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        idle();
        return signIn.isSuccessful();
    }

    @Test
    public void showsTheProfileAndSavesEdits() {
        assertEquals("Ana Silva", shown(R.id.profile_name));
        // Age and utente number are the values Screens.register typed.
        assertEquals("34", shown(R.id.profile_age));
        assertEquals("123456789", shown(R.id.profile_utente));

        edit(R.id.edit_name, "Ana Costa", R.id.edit_age, "35", R.id.edit_utente, "987654321");
        assertEquals("Dados atualizados com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals("Ana Costa", shown(R.id.profile_name));
        assertEquals("35", shown(R.id.profile_age));
        assertEquals("987654321", shown(R.id.profile_utente));
        assertEquals("Ana Costa", stored().getString("name"));
        // The age is stored as a Long parsed from the text field.
        assertEquals(35L, stored().get("age"));
        assertEquals("987654321", stored().getString("utenteNumber"));
    }

    @Test
    public void editRefusesEmptyFieldsAndAShortUtente() {
        // A failed check keeps the dialog open, and the stored name stays the same.
        assertTrue(edit(R.id.edit_name, "").isShowing());
        assertEquals("Preencha todos os campos", ShadowToast.getTextOfLatestToast());
        assertTrue(edit(R.id.edit_utente, "12345678").isShowing());
        assertEquals("O Nº de Utente tem de ter 9 dígitos", ShadowToast.getTextOfLatestToast());
        assertEquals("Ana Silva", stored().getString("name"));
    }

    @Test
    public void newEmailAndPasswordAreNeededAtTheNextSignIn() {
        String email = Screens.newEmail();
        edit(R.id.edit_email, email);
        assertEquals(email, shown(R.id.profile_email));
        // Changing the email also writes it under user_email in the prefs file.
        assertEquals(email, main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("user_email", null));

        main.findViewById(R.id.button_edit_profile).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_change_password).performClick();
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        // Saving with the password field empty is refused with a toast.
        password.findViewById(R.id.button_save_password).performClick();
        assertEquals("Insira a nova palavra-passe", ShadowToast.getTextOfLatestToast());
        ((TextView) password.findViewById(R.id.new_password)).setText("nova1234");
        password.findViewById(R.id.button_save_password).performClick();
        idle();
        assertEquals("Palavra-passe alterada!", ShadowToast.getTextOfLatestToast());

        // After the change, only the new password works with the new email.
        assertFalse(signsIn(email, "segredo1"));
        assertTrue(signsIn(email, "nova1234"));
    }

    /** Saves a new email on a profile screen of its own and closes that screen at once. */
    private void saveAndLeave(String email) {
        // This screen is separate from the one opened in openProfile, so destroying it leaves that
        // one alone.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        Screens.openTab(main, R.id.navigation_profile);
        fill(R.id.edit_email, email);
        // Destroying the screen right after the un-idled save checks that the result still
        // arrives, success or failure, once the screen is gone.
        screen.pause().stop().destroy();
        idle();
    }

    @Test
    public void leavingBeforeAnEmailChangeEndsKeepsItsOutcome() {
        String email = Screens.newEmail();
        saveAndLeave(email);
        assertEquals(email, main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("user_email", null));

        String taken = Screens.newEmail();
        // Another account takes this address first, so the later change to it must fail and be
        // reported in a toast.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(taken, "outra123");
        idle();
        // Signs back in as the test account, now under its changed email and its old password.
        assertTrue(signsIn(email, "segredo1"));
        saveAndLeave(taken);
        assertEquals("Erro no email: Este email já está registado noutra conta.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChosenPictureIsStoredAsTheProfilePicture() {
        main.findViewById(R.id.button_edit_profile).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.button_change_photo).performClick();
        // The change-photo button starts an ACTION_OPEN_DOCUMENT pick for a result, and the test
        // returns that result itself.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri picture = Uri.parse("content://com.example.photos/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG is served for the chosen URI through the shadow content resolver, so the
        // screen can decode it into a BitmapDrawable.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        dialog.findViewById(R.id.button_save).performClick();
        idle();
        // The picture's URI string is what gets stored, under profilePictureUri.
        assertEquals(picture.toString(), stored().getString("profilePictureUri"));
        assertTrue(((ImageView) main.findViewById(R.id.profile_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void logoutClearsPrefsAndOpensSignIn() {
        // No idle follows this click: signing out, clearing the prefs, starting LoginActivity and
        // finishing the screen are all checked right away.
        main.findViewById(R.id.button_logout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
