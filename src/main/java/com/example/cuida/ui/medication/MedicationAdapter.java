/*
 * Adapts a list of Medication objects to rows with a "taken" box. setMedications replaces the list
 * and redraws it. Each bind fills the texts, restores the box without firing, then wires the box
 * and the row to the caller's listener for that item.
 */
package com.example.cuida.ui.medication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.R;
import com.example.cuida.data.model.Medication;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per medication with its "taken" box; ticking the box or tapping the row is handed
 * to the listener.
 */
public class MedicationAdapter extends RecyclerView.Adapter<MedicationAdapter.MedicationViewHolder> {

    /**
     * Callbacks for one row: onCheckClick after the box changes, with taken already updated on the
     * item, and onItemClick for a tap on the row.
     */
    public interface OnItemClickListener {
        void onCheckClick(Medication medication);

        void onItemClick(Medication medication);
    }

    /**
     * Called without a null check, so the constructor must receive a listener.
     */
    private final OnItemClickListener listener;
    private List<Medication> medications = new ArrayList<>();

    public MedicationAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMedications(List<Medication> medications) {
        // A null list becomes an empty one; a non-null list is kept by reference.
        this.medications = medications != null ? medications : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MedicationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medication, parent, false);
        return new MedicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MedicationViewHolder holder, int position) {
        Medication medication = medications.get(position);
        holder.textName.setText(medication.name);
        holder.textTime.setText(medication.time);
        holder.textDosage.setText(medication.dosage);
        holder.textNotes.setText(medication.notes);

        // The listener is cleared first so that restoring a recycled row's box is not taken as a
        // tick.
        holder.checkTaken.setOnCheckedChangeListener(null);
        holder.checkTaken.setChecked(medication.taken);
        holder.checkTaken.setOnCheckedChangeListener((button, isChecked) -> {
            // The item is changed in place, so the caller's own list already holds the new value
            // when the listener runs.
            medication.taken = isChecked;
            listener.onCheckClick(medication);
        });
        // Replaces the click listener left over from the item this recycled row showed before.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(medication));
    }

    @Override
    public int getItemCount() {
        return medications.size();
    }

    static class MedicationViewHolder extends RecyclerView.ViewHolder {
        final TextView textName;
        final TextView textTime;
        final TextView textDosage;
        final TextView textNotes;
        final CheckBox checkTaken;

        MedicationViewHolder(@NonNull View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.text_med_name);
            textTime = itemView.findViewById(R.id.text_med_time);
            textDosage = itemView.findViewById(R.id.text_med_dosage);
            textNotes = itemView.findViewById(R.id.text_med_notes);
            checkTaken = itemView.findViewById(R.id.checkbox_taken);
        }
    }
}
