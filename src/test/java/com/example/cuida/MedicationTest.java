/*
 * Drives the medication tab of a signed-in main screen. It covers adding and editing entries
 * through the dialog and its time picker, the order and labels of the list, one alarm per entry,
 * the taken check box, and the notification an alarm posts. openMedication keeps the list and the
 * shadow AlarmManager in fields, so the tests can read the alarms the app really scheduled. Rows
 * are read with Screens.rows, which lays the list out first so its children exist.
 */
package com.example.cuida;

import static com.example.cuida.Screens.idle;
import static com.example.cuida.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.ui.medication.MedicationViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MedicationTest {

    private MainActivity main;
    private RecyclerView list;
    /**
     * Shadow of the application's AlarmManager. Every alarm the app sets or cancels is reflected
     * in its list of scheduled alarms.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void openMedication() {
        main = Screens.signedInMain();
        Screens.openTab(main, R.id.navigation_medication);
        list = main.findViewById(R.id.recycler_medication);
        Context context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fills the open medication dialog, picking the time through its time picker, and saves. */
    private void save(String name, int hour, int minute, int routeId) {
        // The medication dialog must already be open. A null name or a route id of zero leaves
        // that field as it is, which is how edits keep the current name or route.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (name != null) {
            ((TextView) dialog.findViewById(R.id.edit_med_name)).setText(name);
        }
        if (routeId != 0) {
            ((RadioButton) dialog.findViewById(routeId)).setChecked(true);
        }
        // Clicking the time text opens a TimePickerDialog, which becomes the latest dialog.
        // Confirming it writes the time back before the outer dialog's save button is pressed.
        dialog.findViewById(R.id.text_med_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Adds Paracetamol at 20:00 with the oral route, then Creme at 08:30 with no route. The later
     * time goes in first, so sorting by time is visible in the list.
     */
    private void addTwo() {
        main.findViewById(R.id.fab_add_medication).performClick();
        idle();
        save("Paracetamol", 20, 0, R.id.radio_oral);
        main.findViewById(R.id.fab_add_medication).performClick();
        idle();
        save("Creme", 8, 30, 0);
    }

    @Test
    public void addedMedicationsAreListedByTimeWithTheirRouteAndAlarm() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_empty_medications).getVisibility());
        addTwo();

        assertEquals(View.GONE, main.findViewById(R.id.text_empty_medications).getVisibility());
        assertEquals(Arrays.asList("Creme", "Paracetamol"), rows(list, R.id.text_med_name));
        assertEquals(Arrays.asList("08:30", "20:00"), rows(list, R.id.text_med_time));
        // An entry saved with no route shows the placeholder text in the dosage slot.
        assertEquals(Arrays.asList("Via não especificada", "Via Oral"), rows(list, R.id.text_med_dosage));

        // There is one alarm per entry. Each must fire within the next 24 hours at the saved hour
        // and minute, so a time already past today falls on the next day.
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);
            assertTrue(Arrays.asList("08:30", "20:00").contains(
                    String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))));
        }
    }

    @Test
    public void editingReopensTheRouteAndTakenSurvivesAReload() {
        addTwo();
        // After sorting, child 1 is Paracetamol. Its dialog reopens with the oral route checked
        // and 20:00 shown.
        list.getChildAt(1).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_oral)).isChecked());
        assertEquals("20:00", ((TextView) dialog.findViewById(R.id.text_med_time)).getText().toString());
        // Renaming it and moving it to 21:15 replaces its alarm instead of adding another, so
        // there are still two.
        save("Ben-u-ron", 21, 15, 0);
        assertEquals(Arrays.asList("08:30", "21:15"), rows(list, R.id.text_med_time));
        assertEquals(2, alarms.getScheduledAlarms().size());
        main.findViewById(R.id.fab_add_medication).performClick();
        idle();
        // A third entry at 22:00 sorts last, so child 0 is still Creme at 08:30.
        save("Creme", 22, 0, 0);
        assertEquals(3, alarms.getScheduledAlarms().size());

        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox_taken)).performClick();
        idle();
        Screens.openTab(main, R.id.navigation_home);
        Screens.openTab(main, R.id.navigation_medication);
        list = main.findViewById(R.id.recycler_medication);
        rows(list, R.id.text_med_name);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox_taken)).isChecked());
        assertTrue(!((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox_taken)).isChecked());
    }

    @Test
    public void anOpenEditDialogStillSavesAfterTheScreenIsRecreated() {
        // A second MainActivity opens an edit dialog and is then recreated with the dialog still
        // open. Saving afterwards must still update the store, and the first screen's list shows
        // the change.
        addTwo();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.openTab(screen.get(), R.id.navigation_medication);
        RecyclerView shown = screen.get().findViewById(R.id.recycler_medication);
        rows(shown, R.id.text_med_name);
        shown.getChildAt(1).performClick();
        idle();
        screen.recreate();
        idle();
        save(null, 21, 15, 0);
        assertEquals(Arrays.asList("08:30", "21:15"), rows(list, R.id.text_med_time));
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void theListStopsFollowingTheStoreWhenItsScreenIsGone() {
        // The view model comes from the tab's own scope, and then its activity is destroyed.
        // Entries added afterwards through the other screen must not reach it, so its value stays
        // an empty list.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment tab = Screens.openTab(screen.get(), R.id.navigation_medication);
        MedicationViewModel medications = new ViewModelProvider(tab).get(MedicationViewModel.class);
        screen.pause().stop().destroy();
        addTwo();
        assertTrue(medications.getAllMedications().getValue().isEmpty());
    }

    @Test
    public void deleteLeavesTheOtherAndCancelsItsAlarm() {
        addTwo();
        // Row 0 is Creme. The edit dialog's neutral button deletes it, which leaves Paracetamol
        // and only its alarm.
        list.getChildAt(0).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();

        assertEquals(Arrays.asList("Paracetamol"), rows(list, R.id.text_med_name));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Firing the remaining alarm must post a notification that names the medication and its
        // route.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        idle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Hora do Medicamento", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("É hora de tomar: Paracetamol (Via Oral)", posted.extras.getString(Notification.EXTRA_TEXT));
    }
}
