/*
 * Shared helpers that drive the app's screens: they type into fields, click, and then drain the
 * main looper. Robolectric runs queued main-thread work only when told to, so each helper that
 * starts asynchronous work idles before it returns. register and signedInMain leave a new account
 * signed in for the calling test.
 */
package com.example.cuida;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.ui.auth.RegisterActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Drives the app's screens for the tests as a user would. */
final class Screens {

    private Screens() {}

    /** Runs what the main thread has queued: Firebase results, listeners, navigation. */
    static void idle() {
        // Without this, Firebase callbacks and navigation stay queued, and assertions see the
        // state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String newEmail() {
        // Eight characters of a random UUID keep each address from clashing with ones used
        // earlier.
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@cuida.pt";
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Registers through the register screen; the new account is signed in afterwards. */
    static RegisterActivity register(String email, String password, String utente) {
        // Every field gets a valid value unless the caller passes a bad one. A test that passes a
        // bad email, password or utente number therefore sees only that fault.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.name_edit_text, "Ana Silva");
        type(activity, R.id.email_edit_text, email);
        type(activity, R.id.password_edit_text, password);
        type(activity, R.id.age_edit_text, "34");
        type(activity, R.id.utente_edit_text, utente);
        type(activity, R.id.gender_auto_complete, "Feminino");
        activity.findViewById(R.id.register_button).performClick();
        idle();
        return activity;
    }

    static MainActivity signedInMain() {
        register(newEmail(), "segredo1", "123456789");
        // The main screen is built after registration, so it starts with the new user signed in.
        // The extra idle lets its first loads finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static Fragment openTab(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        idle();
        return currentFragment(main);
    }

    static Fragment currentFragment(MainActivity main) {
        // The bottom bar switches destinations inside the nav host. The fragment shown is
        // therefore the host's primary navigation fragment, not one found by a fixed id.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the view with this id in each row that the list shows. */
    static List<String> rows(RecyclerView recycler, int id) {
        // A RecyclerView has no child rows until it is measured and laid out. A frame of 1080 by
        // 4000 leaves room for the few rows these tests add.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
