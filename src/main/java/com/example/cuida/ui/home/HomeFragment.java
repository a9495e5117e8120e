/*
 * Home tab: observes the next medication from its own MedicationViewModel. The card is shown with
 * that medication's name and time, or hidden entirely when the value is null.
 */
package com.example.cuida.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.cuida.R;
import com.example.cuida.ui.medication.MedicationViewModel;

/**
 * The start screen: a card with the next medication from MedicationViewModel, hidden while the
 * user has none.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Scoped to this fragment, so this is a separate instance from the medication tab's
        // ViewModel, with its own LiveData.
        MedicationViewModel medicationViewModel = new ViewModelProvider(this).get(MedicationViewModel.class);

        View cardNextMedication = root.findViewById(R.id.card_next_medication);
        TextView nextMedName = root.findViewById(R.id.next_med_name);
        TextView nextMedTime = root.findViewById(R.id.next_med_time);

        medicationViewModel.getNextMedication().observe(getViewLifecycleOwner(), medication -> {
            // null means there is no next medication; GONE also frees the card's space in the
            // layout.
            if (medication == null) {
                cardNextMedication.setVisibility(View.GONE);
            } else {
                cardNextMedication.setVisibility(View.VISIBLE);
                nextMedName.setText(medication.name);
                nextMedTime.setText(medication.time);
            }
        });

        return root;
    }
}
