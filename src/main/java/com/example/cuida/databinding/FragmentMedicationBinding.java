/*
 * Binds the medication screen's layout to typed fields: a floating add button, a RecyclerView for
 * the list, an empty-state text and a title, under a ConstraintLayout root. Inflate loads the
 * fragment_medication layout and hands its root to bind, which looks up the four children by id
 * and either builds the binding or throws, naming the first absent view.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentMedicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddMedication;

  @NonNull
  public final RecyclerView recyclerMedication;

  @NonNull
  public final TextView textEmptyMedications;

  @NonNull
  public final TextView textTitle;

  private FragmentMedicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddMedication, @NonNull RecyclerView recyclerMedication,
      @NonNull TextView textEmptyMedications, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.fabAddMedication = fabAddMedication;
    this.recyclerMedication = recyclerMedication;
    this.textEmptyMedications = textEmptyMedications;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done by hand, so a null parent is only
    // allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is fab, recycler, empty text, title; if two are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.fab_add_medication;
      FloatingActionButton fabAddMedication = ViewBindings.findChildViewById(rootView, id);
      if (fabAddMedication == null) {
        break missingId;
      }

      id = R.id.recycler_medication;
      RecyclerView recyclerMedication = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMedication == null) {
        break missingId;
      }

      id = R.id.text_empty_medications;
      TextView textEmptyMedications = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyMedications == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentMedicationBinding((ConstraintLayout) rootView, fabAddMedication,
          recyclerMedication, textEmptyMedications, textTitle);
    }
    // id still holds the failing lookup's value, e.g. R.id.text_title when the title is the first
    // view not found, and getResourceName turns that into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
