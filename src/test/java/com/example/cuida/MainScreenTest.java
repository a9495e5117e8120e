/*
 * Checks the signed-in main screen. The bottom bar swaps the fragment shown in the nav host, and
 * the home card follows medications saved through the medication view model. Each test starts from
 * Screens.signedInMain, which registers a new account first.
 */
package com.example.cuida;

import static com.example.cuida.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.cuida.data.model.Medication;
import com.example.cuida.ui.appointments.AppointmentsFragment;
import com.example.cuida.ui.home.HomeFragment;
import com.example.cuida.ui.medication.MedicationFragment;
import com.example.cuida.ui.medication.MedicationViewModel;
import com.example.cuida.ui.profile.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void bottomBarSwitchesBetweenTheFourScreens() {
        // Home is the start destination, shown before any tab is chosen.
        MainActivity main = Screens.signedInMain();
        assertTrue(Screens.currentFragment(main) instanceof HomeFragment);
        assertTrue(Screens.openTab(main, R.id.navigation_appointments) instanceof AppointmentsFragment);
        assertTrue(Screens.openTab(main, R.id.navigation_medication) instanceof MedicationFragment);
        assertTrue(Screens.openTab(main, R.id.navigation_profile) instanceof ProfileFragment);
        assertTrue(Screens.openTab(main, R.id.navigation_home) instanceof HomeFragment);
    }

    @Test
    public void homeShowsTheEarliestMedicationOnceOneIsSaved() {
        MainActivity main = Screens.signedInMain();
        View card = main.findViewById(R.id.card_next_medication);
        // The card stays hidden while no medication exists.
        assertEquals(View.GONE, card.getVisibility());

        // A separate MedicationViewModel built on the application writes to the store the home
        // screen reads. The card updates without the medication tab ever being opened.
        MedicationViewModel medications = new MedicationViewModel(RuntimeEnvironment.getApplication());
        // Paracetamol at 20:00 is inserted before Creme at 08:30. The card must therefore pick by
        // time, not by insertion order, and show Creme at 08:30.
        medications.insert(new Medication("Paracetamol", "20:00", "Via Oral", "", null));
        medications.insert(new Medication("Creme", "08:30", "Via Tópica", "", null));
        idle();

        // The card appears only once idle has delivered the inserts.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Creme", ((TextView) main.findViewById(R.id.next_med_name)).getText().toString());
        assertEquals("08:30", ((TextView) main.findViewById(R.id.next_med_time)).getText().toString());
    }
}
