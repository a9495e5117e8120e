/*
 * Drives booking end to end on a signed-in MainActivity under Robolectric. Each test starts on the
 * schedule screen, three days ahead. The tests check the confirm rules, the listed booking, the
 * reminder alarm and its notification, the warning for an urgent reason, the split of old
 * appointments into the past list, and that a destroyed screen's ViewModel stops following new
 * bookings.
 */
package com.example.cuida;

import static com.example.cuida.Screens.idle;
import static com.example.cuida.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.data.model.Appointment;
import com.example.cuida.ui.appointments.AppointmentsFragment;
import com.example.cuida.ui.appointments.AppointmentsViewModel;
import com.example.cuida.ui.schedule.ScheduleAppointmentFragment;
import com.example.cuida.ui.schedule.ScheduleViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    /**
     * Typed into the doctor field, and expected back unchanged as the appointment's type on its
     * row.
     */
    private static final String DOCTOR = "Dr. Rui Costa - Cardiologia (Coração)";

    private MainActivity main;
    private Calendar day;
    private String dayText;

    @Before
    public void openSchedule() {
        main = Screens.signedInMain();
        Screens.openTab(main, R.id.navigation_appointments);
        day = Calendar.getInstance();
        // Three days ahead keeps both the 10:00 slot and its 09:00 reminder in the future.
        day.add(Calendar.DAY_OF_MONTH, 3);
        // MONTH is zero-based, hence the +1; the zero padding makes the text match the dd/MM/yyyy
        // form shown on rows.
        dayText = String.format("%02d/%02d/%04d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
        main.findViewById(R.id.button_book_appointment).performClick();
        idle();
        assertTrue(Screens.currentFragment(main) instanceof ScheduleAppointmentFragment);
    }

    /**
     * Sets the picker to day on every call, so moving day and calling this again changes the date
     * on screen. The return is the button at the time's position among the laid-out rows.
     */
    private View slot(String time) {
        DatePicker picker = main.findViewById(R.id.datePicker);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        idle();
        RecyclerView slots = main.findViewById(R.id.recycler_time_slots);
        return slots.getChildAt(rows(slots, R.id.btn_time_slot).indexOf(time));
    }

    /**
     * Fills the doctor, picks 10:00, types the reason and confirms, waiting for the main looper
     * after each step that triggers work.
     */
    private void confirm(String reason) {
        Screens.type(main, R.id.spinner_doctor, DOCTOR);
        slot("10:00").performClick();
        idle();
        Screens.type(main, R.id.edit_reason, reason);
        main.findViewById(R.id.btn_confirm_appointment).performClick();
        idle();
    }

    @Test
    public void confirmingNeedsASlotAndAReason() {
        // With nothing chosen, the slot is checked before the reason.
        main.findViewById(R.id.btn_confirm_appointment).performClick();
        assertEquals("Por favor selecione um horário", ShadowToast.getTextOfLatestToast());
        // With a slot chosen but an empty reason, the reason toast comes next.
        confirm("");
        assertEquals("Por favor indique o motivo", ShadowToast.getTextOfLatestToast());

        // Moving to the next day and re-picking the date is expected to drop the chosen slot, so
        // confirming asks for a slot again.
        day.add(Calendar.DAY_OF_MONTH, 1);
        slot("10:00");
        Screens.type(main, R.id.edit_reason, "Consulta de rotina");
        main.findViewById(R.id.btn_confirm_appointment).performClick();
        assertEquals("Por favor selecione um horário", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingIsListedBooksTheSlotAndRemindsAnHourBefore() {
        // The alarm is set through the ViewModel's Application: the one that the factory holds.
        Application app = new ViewModelProvider(Screens.currentFragment(main)).get(ScheduleViewModel.class).getApplication();
        // After success the app is expected back on the appointments list, showing exactly one
        // future row.
        confirm("Consulta de rotina");
        assertEquals("Consulta agendada com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.currentFragment(main) instanceof AppointmentsFragment);
        RecyclerView future = main.findViewById(R.id.recycler_appointments_future);
        assertEquals(Collections.singletonList(dayText), rows(future, R.id.text_date));
        assertEquals(Collections.singletonList("10:00"), rows(future, R.id.text_time));
        assertEquals(Collections.singletonList(DOCTOR), rows(future, R.id.text_type));
        assertEquals(Collections.singletonList("Consulta de rotina"), rows(future, R.id.text_reason));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Calendar reminder = Calendar.getInstance();
        reminder.setTimeInMillis(alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        // The reminder falls on the appointment day, one hour before: 10:00 gives hour 9.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), reminder.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, reminder.get(Calendar.HOUR_OF_DAY));
        // Firing the alarm runs ReminderReceiver, which is checked here by the notification title
        // it posts.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lembrete de Consulta", posted.extras.getString(Notification.EXTRA_TITLE));

        main.findViewById(R.id.button_book_appointment).performClick();
        idle();
        // The booked 10:00 slot is now disabled, while the next half hour, 10:30, stays free.
        assertFalse(slot("10:00").isEnabled());
        assertTrue(slot("10:30").isEnabled());
    }

    @Test
    public void urgentReasonWarnsAndCanBookAnyway() {
        // This reason is expected to raise a warning dialog instead of booking, so the screen
        // stays on the schedule.
        confirm("Tenho dor no peito");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Screens.currentFragment(main) instanceof ScheduleAppointmentFragment);
        // The positive button books anyway, and the reason then appears on the future list.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Consulta agendada com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Tenho dor no peito"),
                rows(main.findViewById(R.id.recycler_appointments_future), R.id.text_reason));
    }

    @Test
    public void anAppointmentAlreadyPastMovesToThePastList() {
        // Built directly rather than through a provider; inserts go to the same data the screens
        // read.
        AppointmentsViewModel appointments = new AppointmentsViewModel(RuntimeEnvironment.getApplication());
        // Both appointments are stored with isPast false but dated long ago, so the list split is
        // by date; the test expects them newest first.
        appointments.insert(new Appointment(DOCTOR, "02/01/2020", "10:00", "Análises", false, null));
        appointments.insert(new Appointment(DOCTOR, "01/01/2020", "10:00", "Raio-X", false, null));
        // Going back from the schedule screen rebuilds the appointments list from the data.
        main.onBackPressed();
        idle();
        assertEquals(0, rows(main.findViewById(R.id.recycler_appointments_future), R.id.text_date).size());
        assertEquals(Arrays.asList("02/01/2020", "01/01/2020"),
                rows(main.findViewById(R.id.recycler_appointments_past), R.id.text_date));
    }

    @Test
    public void theListsStopFollowingTheStoreWhenTheirScreenIsGone() {
        // A second, separate MainActivity whose tab supplies a ViewModel owned by that screen
        // alone.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment tab = Screens.openTab(screen.get(), R.id.navigation_appointments);
        AppointmentsViewModel appointments = new ViewModelProvider(tab).get(AppointmentsViewModel.class);
        // Destroying that screen ends its view's observers, before a booking is made on main.
        screen.pause().stop().destroy();
        confirm("Consulta de rotina");
        // The value is expected to be a non-null empty list, not null.
        assertTrue(appointments.getFutureAppointments().getValue().isEmpty());
    }
}
