/*
 * Holds booking state for the schedule screen as LiveData: the chosen date as dd/MM/yyyy, the
 * chosen time as HH:mm, the slot list and the save result. setDate clears the time and builds the
 * slots twice: once with nothing booked, then again when the Firestore query for the user's own
 * "consultas" on that date returns. setTime flips the selected flags on the current list.
 * confirmAppointment writes a new document, sets a reminder one hour before when that moment is
 * still ahead, and posts the result. The date and time strings made here are parsed back in
 * confirmAppointment, so their formats must stay in step.
 */
package com.example.cuida.ui.schedule;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.cuida.data.model.Appointment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleViewModel extends AndroidViewModel {

    /**
     * Example: day 7 with zero-based month 0 becomes "07/01/" followed by the four-digit year.
     */
    private final MutableLiveData<String> selectedDate = new MutableLiveData<>();
    /**
     * Time label of the chosen slot, such as "10:30"; null when none is chosen.
     */
    private final MutableLiveData<String> selectedTime = new MutableLiveData<>();
    private final MutableLiveData<List<TimeSlot>> timeSlots = new MutableLiveData<>();
    /**
     * true after a stored booking, false after a failed write; nothing is posted when the user,
     * date or time is missing.
     */
    private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();

    private final com.google.firebase.firestore.FirebaseFirestore db = com.google.firebase.firestore.FirebaseFirestore.getInstance();
    private final com.google.firebase.auth.FirebaseAuth auth = com.google.firebase.auth.FirebaseAuth.getInstance();

    public ScheduleViewModel(@NonNull Application application) {
        super(application);
    }

    public void setDate(int year, int month, int dayOfMonth) {
        // month + 1 turns the zero-based Calendar month into the calendar number; for example
        // month 11, day 3 gives "03/12/" plus the year.
        String date = String.format("%02d/%02d/%04d", dayOfMonth, month + 1, year);
        selectedDate.setValue(date);
        // A time picked for another date may be past or booked on this one, so it is picked anew.
        selectedTime.setValue(null);
        // When date changes, regenerate time slots
        loadTimeSlots(date);
    }

    public LiveData<String> getSelectedDate() {
        return selectedDate;
    }

    /**
     * Marks only the slot whose label equals the given time. The same list is set again so
     * observers redraw; with no list yet, only the time is stored.
     */
    public void setTime(String time) {
        selectedTime.setValue(time);
        // Update selection status in the list
        List<TimeSlot> currentSlots = timeSlots.getValue();
        if (currentSlots != null) {
            for (TimeSlot slot : currentSlots) {
                slot.setSelected(slot.getTime().equals(time));
            }
            timeSlots.setValue(currentSlots);
        }
    }

    public LiveData<String> getSelectedTime() {
        return selectedTime;
    }

    public LiveData<List<TimeSlot>> getTimeSlots() {
        return timeSlots;
    }

    public LiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    /**
     * Showing unbooked slots first means the grid is never empty while the query runs.
     */
    private void loadTimeSlots(String date) {
        // First show generated slots immediately (UX)
        timeSlots.setValue(generateTimeSlots(new ArrayList<>(), date));

        // With no signed-in user the unbooked list stays.
        if (auth.getCurrentUser() == null) return;
        String userId = auth.getCurrentUser().getUid();
        
        // Fetch booked slots from Firestore
        db.collection("consultas")
                .whereEqualTo("userId", userId)
                .whereEqualTo("date", date)
                .get()
                .addOnCompleteListener(task -> {
                    // A late reply for a date that is no longer picked is dropped.
                    if (!date.equals(selectedDate.getValue())) return;
                    // Only documents with this user's id and the same date string come back, so
                    // only the user's own bookings are marked. On failure, the unbooked list from
                    // above stays.
                    if (task.isSuccessful()) {
                        List<String> bookedTimes = new ArrayList<>();
                        for (com.google.firebase.firestore.QueryDocumentSnapshot document : task.getResult()) {
                            // Documents without a time are skipped.
                            Appointment appt = document.toObject(Appointment.class);
                            if (appt.time != null) {
                                bookedTimes.add(appt.time);
                            }
                        }
                        // Re-generate slots with booked status
                        List<TimeSlot> slots = generateTimeSlots(bookedTimes, date);
                        timeSlots.setValue(slots);
                    } else {
                        Log.e("ScheduleViewModel", "Error getting booked slots", task.getException());
                    }
                });
    }

    /**
     * Produces labels from 08:00 to 19:00 every half hour, with no 19:30, which gives 23 slots.
     * For today, slots at or before the current time are left out. At 10:15, for example, 08:00 to
     * 10:00 are dropped and 10:30 is the first slot; at 10:30 exactly, 10:30 is dropped too.
     */
    private List<TimeSlot> generateTimeSlots(List<String> bookedTimes, String selectedDateStr) {
        List<TimeSlot> slots = new ArrayList<>();
        
        // Clinic hours: 08:00 to 19:00
        int startHour = 8;
        int endHour = 19;

        Calendar now = Calendar.getInstance();
        boolean isToday = false;
        
        if (selectedDateStr != null) {
            // Today's date in the same dd/MM/yyyy format as selectedDateStr
            String todayStr = String.format("%02d/%02d/%04d", 
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
            // The match compares formatted strings, and a null date is treated as not today.
            if (todayStr.equals(selectedDateStr)) {
                isToday = true;
            }
        }
        
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);

        for (int h = startHour; h <= endHour; h++) {
            if (!isToday || h > currentHour || (h == currentHour && 0 > currentMinute)) {
                String time = String.format("%02d:00", h);
                addSlot(slots, time, bookedTimes);
            }
            
            // Adicionar meia hora por padrão em todos os horários, exceto no último (ex: para não sair do expediente)
            if (h != endHour) {
                if (!isToday || h > currentHour || (h == currentHour && 30 > currentMinute)) {
                    String timeHalf = String.format("%02d:30", h);
                    addSlot(slots, timeHalf, bookedTimes);
                }
            }
        }

        return slots;
    }

    private void addSlot(List<TimeSlot> slots, String time, List<String> bookedTimes) {
        boolean isBooked = bookedTimes.contains(time);
        // Keeps the chosen slot marked when the list is rebuilt. setDate clears the time first, so
        // after a date change no slot is marked.
        boolean isSelected = time.equals(selectedTime.getValue());
        slots.add(new TimeSlot(time, isBooked, isSelected));
    }

    /**
     * Does nothing when no user is signed in or when the date or time is null. type receives the
     * doctor text from the fragment.
     */
    public void confirmAppointment(String type, String reason) {
        String date = selectedDate.getValue();
        String time = selectedTime.getValue();

        if (auth.getCurrentUser() == null) return;
        String userId = auth.getCurrentUser().getUid();
        
        if (date != null && time != null) {
            Appointment appointment = new Appointment(type, date, time, reason, false, userId);
            
            db.collection("consultas")
                    .add(appointment)
                    .addOnSuccessListener(documentReference -> {
                         // Schedule Reminder (1h before)
                         try {
                            // Parse date and time
                            String[] dateParts = date.split("/");
                            // Parses the strings back. For example, "07/01/…" and "10:30" give day
                            // 7, month 0, hour 10 and minute 30, and subtracting an hour gives
                            // 09:30.
                            int day = Integer.parseInt(dateParts[0]);
                            int month = Integer.parseInt(dateParts[1]) - 1;
                            int year = Integer.parseInt(dateParts[2]);
                            String[] timeParts = time.split(":");
                            int hour = Integer.parseInt(timeParts[0]);
                            int minute = Integer.parseInt(timeParts[1]);
                            
                            Calendar cal = Calendar.getInstance();
                            cal.set(year, month, day, hour, minute, 0);
                            cal.add(Calendar.HOUR_OF_DAY, -1); // 1 hour before
                            
                            // The reminder is skipped once its moment has passed; for example,
                            // booking 10:30 for today at 10:00 sets none.
                            if (cal.getTimeInMillis() > System.currentTimeMillis()) {
                                String title = "Lembrete de Consulta";
                                String msg = "A sua consulta é daqui a 1 hora (" + time + ").";
                                // The last argument is derived from the date and time strings, so
                                // two bookings for the same date and slot pass the same number.
                                com.example.cuida.utils.AlarmScheduler.scheduleAlarm(getApplication(), cal.getTimeInMillis(), title, msg, (date + time).hashCode());
                            }
                         } catch (Exception e) {
                             // A parse or scheduling failure is only printed; the booking still
                             // counts as saved.
                             e.printStackTrace();
                         }
                        
                        // postValue hands the value to observers on the main thread.
                        saveSuccess.postValue(true);
                    })
                    .addOnFailureListener(e -> {
                        Log.e("ScheduleViewModel", "Failed to confirm appt", e);
                        saveSuccess.postValue(false);
                    });
        }
    }
}
