/*
 * A dialog for adding or editing one medication: a name, notes, a 24-hour "HH:mm" time chosen in a
 * time picker, and a route picked by radio button and stored in the dosage field. Before showing
 * it, the caller sets a save listener, optionally a delete listener, and the medication to edit.
 * With a medication set, the form is prefilled, titled for editing and given a delete button, and
 * saving changes that same object and hands it back. Otherwise saving builds a new Medication. The
 * dialog writes nothing itself; storing and deleting are left to the listeners.
 */
package com.example.cuida.ui.medication;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.example.cuida.R;
import com.example.cuida.data.model.Medication;

import java.util.Calendar;
import java.util.Locale;

public class MedicationDialog extends DialogFragment {

    public interface OnMedicationSaveListener {
        void onSave(Medication medication);
    }

    public interface OnMedicationDeleteListener {
        void onDelete(Medication medication);
    }

    private EditText editName;
    private EditText editNotes;
    private TextView textTime;
    private RadioGroup radioGroupRoute;
    private RadioButton radioOral, radioTopical, radioInhalatory;
    private OnMedicationSaveListener listener;
    private OnMedicationDeleteListener deleteListener;

    /**
     * Null means add mode. Otherwise this instance is changed in place on save, so every holder of
     * the reference sees the new values.
     */
    private Medication medicationToEdit;

    public void setListener(OnMedicationSaveListener listener) {
        this.listener = listener;
    }

    public void setDeleteListener(OnMedicationDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * This must be called before the dialog is created, since onCreateDialog reads it to choose
     * the mode and the buttons.
     */
    public void setMedicationToEdit(Medication medication) {
        this.medicationToEdit = medication;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners and the medication can't go in a Bundle, so the dialog is kept whole
        // when the activity is recreated, e.g. on rotation.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // It is inflated with no parent because the AlertDialog takes the view through setView.
        View view = inflater.inflate(R.layout.dialog_add_medication, null);

        editName = view.findViewById(R.id.edit_med_name);
        editNotes = view.findViewById(R.id.edit_med_notes);
        textTime = view.findViewById(R.id.text_med_time);
        radioGroupRoute = view.findViewById(R.id.radio_group_route);
        radioOral = view.findViewById(R.id.radio_oral);
        radioTopical = view.findViewById(R.id.radio_topical);
        radioInhalatory = view.findViewById(R.id.radio_inhalatory);

        textTime.setOnClickListener(v -> showTimePicker());

        if (medicationToEdit != null) {
            editName.setText(medicationToEdit.name);
            editNotes.setText(medicationToEdit.notes);
            textTime.setText(medicationToEdit.time);
            
            // The route is recovered by substring from the dosage text that saving writes ("Via
            // Oral", "Via Tópica", "Via Inalatória"). Any other value, including "Via não
            // especificada", leaves no button checked.
            String dosage = medicationToEdit.dosage;
            if (dosage != null) {
                if (dosage.contains("Oral")) radioOral.setChecked(true);
                else if (dosage.contains("Tópica")) radioTopical.setChecked(true);
                else if (dosage.contains("Inalatória")) radioInhalatory.setChecked(true);
            }
            builder.setTitle("Editar Medicamento");
        } else {
            builder.setTitle("Adicionar Medicamento");
            // A new medication starts at the current clock time; at 9:05 the label shows "09:05".
            Calendar cal = Calendar.getInstance();
            updateTimeLabel(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        }

        builder.setView(view)
                .setPositiveButton("Guardar", (dialog, which) -> {
                    // The texts are taken as typed, empty strings included.
                    String name = editName.getText().toString();
                    String notes = editNotes.getText().toString();
                    String time = textTime.getText().toString();
                    
                    String dosageValue = "Via não especificada";
                    // When no button is checked this returns -1, which matches no id, so the
                    // default text is kept.
                    int selectedId = radioGroupRoute.getCheckedRadioButtonId();
                    if (selectedId == R.id.radio_oral) dosageValue = "Via Oral";
                    else if (selectedId == R.id.radio_topical) dosageValue = "Via Tópica";
                    else if (selectedId == R.id.radio_inhalatory) dosageValue = "Via Inalatória";
                    
                    // The passed object is changed and handed back as is, which keeps its id for
                    // the listener.
                    if (medicationToEdit != null) {
                        medicationToEdit.name = name;
                        medicationToEdit.dosage = dosageValue;
                        medicationToEdit.notes = notes;
                        medicationToEdit.time = time;
                        
                        if (listener != null) {
                            listener.onSave(medicationToEdit);
                        }
                    } else {
                        // The last argument is passed as null; a new record gets its id when it
                        // is inserted.
                        Medication newMed = new Medication(name, time, dosageValue, notes, null);
                        if (listener != null) {
                            listener.onSave(newMed);
                        }
                    }
                });

        // The delete button exists only in edit mode.
        if (medicationToEdit != null) {
            builder.setNeutralButton("Eliminar", (dialog, which) -> {
                if (deleteListener != null) {
                    deleteListener.onDelete(medicationToEdit);
                }
            });
        }

        AlertDialog alertDialog = builder.create();

        // The buttons exist only once the dialog is shown, so styling happens here. getButton
        // gives null for a button that was never set, such as the neutral one in add mode.
        alertDialog.setOnShowListener(d -> {
            android.widget.Button btnPos = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (btnPos != null) {
                btnPos.setBackgroundResource(R.drawable.btn_outline_primary);
                btnPos.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_color));
                // This converts 16dp to pixels; at density 2.0 that is 32 px of side padding.
                int paddingPx = (int) (16 * getResources().getDisplayMetrics().density);
                btnPos.setPadding(paddingPx, 0, paddingPx, 0);
            }

            android.widget.Button btnNeu = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (btnNeu != null) {
                btnNeu.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color));
                btnNeu.setBackgroundResource(R.drawable.btn_outline_error);
                int paddingPx = (int) (16 * getResources().getDisplayMetrics().density);
                btnNeu.setPadding(paddingPx, 0, paddingPx, 0);
                
                ViewGroup.LayoutParams lp = btnNeu.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                    // An extra 8dp on the right separates the delete button from the buttons
                    // beside it.
                    int marginPx = (int) (8 * getResources().getDisplayMetrics().density);
                    marginLp.setMargins(marginLp.leftMargin, marginLp.topMargin, marginLp.rightMargin + marginPx, marginLp.bottomMargin);
                    btnNeu.setLayoutParams(marginLp);
                }
            }
        });

        return alertDialog;
    }

    /**
     * The picker starts at the current time, or in edit mode at the stored time rather than the
     * label's current text. If parsing stops partway, the value already read is kept. For example,
     * "10:xx" gives hour 10 with the current minute, and null or "9" keeps both current values.
     */
    private void showTimePicker() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        
        if (medicationToEdit != null) {
            try {
                String[] parts = medicationToEdit.time.split(":");
                hour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
            } catch (Exception ignored) {}
        }

        // The last argument selects 24-hour mode, which fits the "HH:mm" text the label and alarm
        // code use.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                (view, hourOfDay, selectedMinute) -> {
                    updateTimeLabel(hourOfDay, selectedMinute);
                }, hour, minute, true);
        timePickerDialog.show();
    }

    private void updateTimeLabel(int hourOfDay, int minute) {
        // Both parts are zero-padded to two digits, so 7 and 5 give "07:05".
        String time = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
        textTime.setText(time);
    }
}
