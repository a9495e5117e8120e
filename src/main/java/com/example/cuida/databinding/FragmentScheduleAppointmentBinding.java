/*
 * Binds the appointment scheduling layout to typed fields: a confirm button, a DatePicker, a
 * reason text field, a RecyclerView for time slots and a doctor picker, under a LinearLayout root.
 * Both inflate overloads load fragment_schedule_appointment and end in bind, which also accepts a
 * view inflated elsewhere. The doctor field is typed AutoCompleteTextView, so callers use its text
 * and adapter methods rather than Spinner ones.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentScheduleAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmAppointment;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextInputEditText editReason;

  @NonNull
  public final RecyclerView recyclerTimeSlots;

  @NonNull
  public final AutoCompleteTextView spinnerDoctor;

  private FragmentScheduleAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmAppointment, @NonNull DatePicker datePicker,
      @NonNull TextInputEditText editReason, @NonNull RecyclerView recyclerTimeSlots,
      @NonNull AutoCompleteTextView spinnerDoctor) {
    this.rootView = rootView;
    this.btnConfirmAppointment = btnConfirmAppointment;
    this.datePicker = datePicker;
    this.editReason = editReason;
    this.recyclerTimeSlots = recyclerTimeSlots;
    this.spinnerDoctor = spinnerDoctor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the returned root has no parent layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching afterwards with addView means attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_schedule_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleAppointmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, confirm button first and doctor picker last; each records its id
    // before searching, so a break leaves the failing id behind.
    missingId: {
      id = R.id.btn_confirm_appointment;
      Button btnConfirmAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAppointment == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.edit_reason;
      TextInputEditText editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.recycler_time_slots;
      RecyclerView recyclerTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTimeSlots == null) {
        break missingId;
      }

      id = R.id.spinner_doctor;
      AutoCompleteTextView spinnerDoctor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDoctor == null) {
        break missingId;
      }

      // All five views were found; the cast requires the layout root to be a LinearLayout.
      return new FragmentScheduleAppointmentBinding((LinearLayout) rootView, btnConfirmAppointment,
          datePicker, editReason, recyclerTimeSlots, spinnerDoctor);
    }
    // For example, with only recycler_time_slots absent, the first three lookups pass, id is
    // R.id.recycler_time_slots at the break, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
