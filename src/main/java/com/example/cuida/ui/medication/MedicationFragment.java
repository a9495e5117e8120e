/*
 * Lists the user's medications from MedicationViewModel, with an empty-state text when there are
 * none. The floating button opens MedicationDialog to add a medication, and tapping a row opens it
 * to edit. A save goes to insert or update and then schedules a reminder alarm at the next
 * occurrence of the medication's time, keyed by the hash of its document id. A delete removes the
 * document and cancels the alarm under the same key.
 */
package com.example.cuida.ui.medication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.cuida.data.model.Medication;
import com.example.cuida.databinding.FragmentMedicationBinding;
import com.example.cuida.utils.AlarmScheduler;

import java.util.Calendar;

public class MedicationFragment extends Fragment {

    private MedicationViewModel medicationViewModel;
    private FragmentMedicationBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to the fragment, so it and its Firestore listener outlive a
        // recreated view.
        medicationViewModel = new ViewModelProvider(this).get(MedicationViewModel.class);

        binding = FragmentMedicationBinding.inflate(inflater, container, false);

        MedicationAdapter adapter = new MedicationAdapter(new MedicationAdapter.OnItemClickListener() {
            @Override
            public void onCheckClick(Medication medication) {
                // The row's object is written back whole, since update replaces the entire
                // document.
                medicationViewModel.update(medication);
            }

            @Override
            public void onItemClick(Medication medication) {
                showMedicationDialog(medication);
            }
        });

        binding.recyclerMedication.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerMedication.setAdapter(adapter);

        // Observing with the view lifecycle stops callbacks before onDestroyView clears the
        // binding.
        medicationViewModel.getAllMedications().observe(getViewLifecycleOwner(), medications -> {
            adapter.setMedications(medications);
            if (medications == null || medications.isEmpty()) {
                binding.recyclerMedication.setVisibility(View.GONE);
                binding.textEmptyMedications.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerMedication.setVisibility(View.VISIBLE);
                binding.textEmptyMedications.setVisibility(View.GONE);
            }
        });

        binding.fabAddMedication.setOnClickListener(v -> showMedicationDialog(null));

        return binding.getRoot();
    }

    /**
     * A null medication means add mode. The captured argument, not the object's id, picks insert
     * or update below.
     */
    private void showMedicationDialog(@Nullable Medication medication) {
        MedicationDialog dialog = new MedicationDialog();
        dialog.setMedicationToEdit(medication);
        dialog.setListener(medicationToSave -> {
            if (medication == null) {
                medicationViewModel.insert(medicationToSave);
            } else {
                medicationViewModel.update(medicationToSave);
            }

            // Schedule Alarm
            try {
                // The time is expected as "HH:mm". A time that doesn't split into two integers
                // throws, is caught and skips only the alarm; the save and the dismiss still
                // happen.
                String[] timeParts = medicationToSave.time.split(":");
                int hour = Integer.parseInt(timeParts[0]);
                int minute = Integer.parseInt(timeParts[1]);

                // The time is set on today's date with seconds zeroed; milliseconds keep the
                // current value.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                // A time that has already passed today, or is happening now, moves to tomorrow. At
                // 14:00, a time of "08:30" fires tomorrow at 08:30.
                if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }

                String title = "Hora do Medicamento";
                String msg = "É hora de tomar: " + medicationToSave.name + " (" + medicationToSave.dosage + ")";
                // The alarm id comes from the document id's hash, so a rename replaces the
                // medication's own alarm and medications with the same name keep one each.
                AlarmScheduler.scheduleAlarm(dialog.requireContext(), calendar.getTimeInMillis(), title, msg, medicationToSave.id.hashCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.dismiss();
        });

        // The document is deleted before the alarm is cancelled; the cancel runs even if the
        // delete later fails, since the delete is not awaited.
        dialog.setDeleteListener(medicationToDelete -> {
            medicationViewModel.delete(medicationToDelete);
            
            // Cancel Alarm
            try {
                // Uses the same document id hash as scheduling.
                AlarmScheduler.cancelAlarm(dialog.requireContext(), medicationToDelete.id.hashCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show(getParentFragmentManager(), "MedicationDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops the view references once the view is gone; the binding is not used after
        // this.
        binding = null;
    }
}
