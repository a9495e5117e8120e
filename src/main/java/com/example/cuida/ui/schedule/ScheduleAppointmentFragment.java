/*
 * Lets the user book an appointment by choosing a doctor from a fixed list, a date, a half-hour
 * slot and a reason, then hands the booking to ScheduleViewModel. The fragment only forwards
 * choices: date changes and slot taps go to the view model, which owns the chosen date and time
 * and rebuilds the slot list. Two observers redraw the grid and react to the save result. If the
 * reason contains emergency keywords, a warning dialog appears before booking.
 */
package com.example.cuida.ui.schedule;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ScheduleAppointmentFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives configuration
     * changes and holds the chosen date, time and slots.
     */
    private ScheduleViewModel scheduleViewModel;
    private DatePicker datePicker;
    private AutoCompleteTextView spinnerDoctor;
    private RecyclerView recyclerTimeSlots;
    private TimeSlotAdapter timeSlotAdapter;
    private Button btnConfirm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_schedule_appointment, container, false);

        scheduleViewModel = new ViewModelProvider(this).get(ScheduleViewModel.class);

        datePicker = root.findViewById(R.id.datePicker);
        spinnerDoctor = root.findViewById(R.id.spinner_doctor);
        recyclerTimeSlots = root.findViewById(R.id.recycler_time_slots);
        btnConfirm = root.findViewById(R.id.btn_confirm_appointment);

        // The view model must exist before setupDatePicker runs, because that method pushes the
        // initial date into it. The adapter is built before the observers can deliver slots to it.
        setupDoctorSpinner();
        setupDatePicker();
        setupRecyclerView();
        setupObservers();

        btnConfirm.setOnClickListener(v -> {
            // The reason field is read from the current view at click time; no field keeps a
            // reference to it.
            TextInputEditText editReason = getView().findViewById(R.id.edit_reason);
            String reason = editReason.getText().toString();

            // Checks run in this order: time, reason, doctor. Only the first missing item is
            // reported.
            if (scheduleViewModel.getSelectedTime().getValue() == null) {
                Toast.makeText(getContext(), "Por favor selecione um horário", Toast.LENGTH_SHORT).show();
                return;
            }
            if (reason.isEmpty()) {
                Toast.makeText(getContext(), "Por favor indique o motivo", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // Any non-empty text in the dropdown field is accepted and passed on as the
            // appointment's type.
            String selectedDoctor = spinnerDoctor.getText().toString();
            if (selectedDoctor.isEmpty()) {
                Toast.makeText(getContext(), "Por favor selecione um médico", Toast.LENGTH_SHORT).show();
                return;
            }

            // Check for Urgent Symptoms
            if (isUrgentSymptom(reason)) {
                showUrgencyAlert(selectedDoctor, reason);
            } else {
                // Normal confirmation
                scheduleViewModel.confirmAppointment(selectedDoctor, reason);
            }
        });

        return root;
    }

    /**
     * Matching is a case-insensitive substring test on the lower-cased reason. For example, "Tenho
     * DOR NO PEITO" becomes "tenho dor no peito", which contains "dor no peito", so the result is
     * true. The keywords must stay lower case to match, and "perda de vis" also matches longer
     * words that start with it.
     */
    private boolean isUrgentSymptom(String reason) {
        String lowerReason = reason.toLowerCase();
        
        // Keywords that suggest an emergency
        String[] urgentKeywords = {
            "dor no peito", "falta de ar", "desmaio", "sangramento", 
            "paralisia", "perda de vis", "dormência", "confusão",
            "aperto no peito", "convulsão", "hemorragia", "asfixia"
        };

        for (String keyword : urgentKeywords) {
            if (lowerReason.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the positive button books, using the same doctor and reason; Cancel just closes the
     * dialog.
     */
    private void showUrgencyAlert(String selectedDoctor, String reason) {
        new AlertDialog.Builder(requireContext())
            .setTitle("Aviso de Urgência Médica")
            .setMessage("O motivo indicado parece necessitar de atendimento urgente. Para situações graves, dirija-se ao Hospital mais próximo ou ligue 112.\n\nPretende continuar com o agendamento normal?")
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton("Agendar na mesma", (dialog, which) -> {
                scheduleViewModel.confirmAppointment(selectedDoctor, reason);
            })
            .setNegativeButton("Cancelar", null)
            .show();
    }

    /**
     * The list is shuffled each time the view is created, so the order changes between visits;
     * nothing is preselected and the field starts empty.
     */
    private void setupDoctorSpinner() {
        List<String> doctors = new ArrayList<>();
        doctors.add("Dr. Paulo Silva - Clínica Geral");
        doctors.add("Dra. Maria Mendes - Pediatria (Crianças)");
        doctors.add("Dr. Rui Costa - Cardiologia (Coração)");
        doctors.add("Dra. Ana Ferreira - Dermatologia (Pele)");
        doctors.add("Dr. João Almeida - Ortopedia (Ossos)");
        doctors.add("Dra. Sofia Martins - Oftalmologia (Olhos)");
        doctors.add("Dr. Pedro Oliveira - Psiquiatria (Saúde Mental)");
        doctors.add("Dra. Inês Cardoso - Ginecologia (Mulher)");
        doctors.add("Dr. Tiago Santos - Neurologia (Cérebro)");
        
        Collections.shuffle(doctors); // Shuffle for "randomness"

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                doctors
        );
        spinnerDoctor.setAdapter(adapter);
    }

    private void setupDatePicker() {
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based; setDate adds one when it formats the date string.
        datePicker.init(
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH),
                (view, year, monthOfYear, dayOfMonth) -> scheduleViewModel.setDate(year, monthOfYear, dayOfMonth)
        );
        
        // Ensure initial value is set for ViewModel (defaulting to today)
        scheduleViewModel.setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        
        // Past days cannot be chosen; the minimum is set one second before the current time.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        // Hide Year Spinner to only show Dia | Mês
        int yearSpinnerId = android.content.res.Resources.getSystem().getIdentifier("year", "id", "android");
        if (yearSpinnerId != 0) {
            View yearSpinner = datePicker.findViewById(yearSpinnerId);
            if (yearSpinner != null) {
                yearSpinner.setVisibility(View.GONE);
            }
        }
        
        // Ensure Day is displayed BEFORE Month
        int daySpinnerId = android.content.res.Resources.getSystem().getIdentifier("day", "id", "android");
        int monthSpinnerId = android.content.res.Resources.getSystem().getIdentifier("month", "id", "android");
        
        if (daySpinnerId != 0 && monthSpinnerId != 0) {
            View daySpinner = datePicker.findViewById(daySpinnerId);
            View monthSpinner = datePicker.findViewById(monthSpinnerId);
            
            if (daySpinner != null && monthSpinner != null) {
                ViewGroup parent = (ViewGroup) daySpinner.getParent();
                if (parent != null && parent.equals(monthSpinner.getParent())) {
                    // Example: month at index 0 and day at index 1, so the day is removed and put
                    // back at 0, and the month moves to 1. Nothing moves when the day is already
                    // first or the two views have different parents.
                    int dIndex = parent.indexOfChild(daySpinner);
                    int mIndex = parent.indexOfChild(monthSpinner);
                    
                    if (dIndex > mIndex) {
                        parent.removeView(daySpinner);
                        parent.addView(daySpinner, mIndex);
                    }
                }
            }
        }
    }

    private void setupRecyclerView() {
        timeSlotAdapter = new TimeSlotAdapter();
        // A tap only reports the time; the view model marks the selected slot and republishes the
        // list, which redraws the grid through the observer.
        timeSlotAdapter.setOnTimeSlotSelectedListener(time -> scheduleViewModel.setTime(time));
        recyclerTimeSlots.setLayoutManager(new GridLayoutManager(getContext(), 4)); // 4 colunas
        recyclerTimeSlots.setAdapter(timeSlotAdapter);
    }

    private void setupObservers() {
        // Each emission replaces the adapter's list, both after a date change and after a slot
        // tap.
        scheduleViewModel.getTimeSlots().observe(getViewLifecycleOwner(), slots -> {
            timeSlotAdapter.setTimeSlots(slots);
        });

        scheduleViewModel.getSaveSuccess().observe(getViewLifecycleOwner(), success -> {
            // Navigates back only on true; a failed save posts false, so the screen stays.
            if (success) {
                Toast.makeText(getContext(), "Consulta agendada com sucesso!", Toast.LENGTH_SHORT).show();
                // Returns to the screen that opened this one.
                NavController navController = Navigation.findNavController(getView());
                navController.popBackStack(); // Volta ao ecrã anterior
            } else {
                Toast.makeText(getContext(), "Erro ao agendar a consulta.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
