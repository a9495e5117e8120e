/*
 * Exercises the sign-in and register screens end to end under Robolectric. Each test builds a
 * screen, types into its fields with the Screens helpers, clicks, and drains the main looper. It
 * then checks the latest toast, the profile document in Firestore, the prefs file or the next
 * activity started. Every test registers a new address from Screens.newEmail, so no test depends
 * on another's accounts. Every assertion on a Firebase outcome comes after an idle, so the queued
 * callbacks have run by then.
 */
package com.example.cuida;

import static com.example.cuida.Screens.idle;
import static com.example.cuida.Screens.newEmail;
import static com.example.cuida.Screens.nextStarted;
import static com.example.cuida.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.cuida.ui.auth.LoginActivity;
import com.example.cuida.ui.auth.RegisterActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * Opens a new sign-in screen, fills both fields and clicks login. The idle at the end lets the
     * sign-in attempt and its listeners run before the caller looks at toasts or started
     * activities.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email_edit_text, email);
        type(activity, R.id.password_edit_text, password);
        activity.findViewById(R.id.login_button).performClick();
        idle();
        return activity;
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSigningIn() {
        // The refusal is checked two ways: by its exact toast text and by no activity being
        // started at all.
        LoginActivity activity = login("ana@cuida.pt", "");
        assertEquals("Preencha o email e a palavra-passe", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void registerStoresTheProfileAndOpensMainOnceAnEmail() {
        // The first registration with an unused address succeeds and hands over to MainActivity.
        String email = newEmail();
        RegisterActivity first = Screens.register(email, "segredo1", "123456789");
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());

        // Registration leaves the new account signed in, so its uid names the profile document in
        // the utilizadores collection.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A one-element array lets the lambda store the snapshot, since a captured local must be
        // effectively final. It stays null until idle delivers the read.
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection("utilizadores").document(uid).get()
                .addOnSuccessListener(snapshot -> doc[0] = snapshot);
        idle();
        assertEquals("Ana Silva", doc[0].getString("name"));
        assertEquals("Feminino", doc[0].getString("sexo"));
        // The age is typed as text but must come back as a Long, so the screen parses it before
        // storing.
        assertEquals(34L, doc[0].get("age"));

        // Registering the same email again must fail, even with a different password and utente
        // number. No activity starts, and the toast carries the error prefix.
        RegisterActivity second = Screens.register(email, "outra123", "987654321");
        assertNull(nextStarted(second));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro no registo"));
    }

    @Test
    public void registerChecksTheFields() {
        // The utente number here has only eight digits. Screens.register has already clicked and
        // idled, so the toast can be checked at once.
        RegisterActivity activity = Screens.register(newEmail(), "segredo1", "12345678");
        assertEquals("O Nº de Utente tem de ter 9 dígitos", ShadowToast.getTextOfLatestToast());
        // Fixing the utente number at the same time leaves the empty gender as the only fault on
        // this second click.
        type(activity, R.id.gender_auto_complete, "");
        type(activity, R.id.utente_edit_text, "123456789");
        activity.findViewById(R.id.register_button).performClick();
        idle();
        assertEquals("Preencha todos os campos", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void signInRemembersTheEmailAndRefusesAWrongPassword() {
        String email = newEmail();
        // Registers the account that the later logins use; the intent returned here is thrown
        // away.
        nextStarted(Screens.register(email, "segredo1", "123456789"));
        // Signing out means the logins below start with no current user.
        FirebaseAuth.getInstance().signOut();

        // A wrong password must open no screen and must show a toast that starts with the login
        // error prefix.
        LoginActivity wrong = login(email, "errada");
        assertNull(nextStarted(wrong));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro no login"));

        LoginActivity right = login(email, "segredo1");
        Intent main = nextStarted(right);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After starting MainActivity, the sign-in screen finishes itself.
        assertTrue(right.isFinishing());
        Context context = RuntimeEnvironment.getApplication();
        // A successful sign-in saves the email under user_email in the prefs file.
        assertEquals(email, context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("user_email", null));

        // A new sign-in screen fills its email field from that saved value, and its register link
        // opens RegisterActivity.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(email, ((TextView) again.findViewById(R.id.email_edit_text)).getText().toString());
        again.findViewById(R.id.register_link).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
