/*
 * Gives typed, non-null access to the registration screen's eight child views and its ScrollView
 * root. A caller either inflates the registration layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated view straight to bind. Bind resolves each
 * view by id and fails at construction instead of leaving null fields, so a field read later never
 * needs a null check.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText ageEditText;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final AutoCompleteTextView genderAutoComplete;

  @NonNull
  public final TextView loginLink;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextInputEditText utenteEditText;

  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText ageEditText, @NonNull TextInputEditText emailEditText,
      @NonNull AutoCompleteTextView genderAutoComplete, @NonNull TextView loginLink,
      @NonNull TextInputEditText nameEditText, @NonNull TextInputEditText passwordEditText,
      @NonNull MaterialButton registerButton, @NonNull TextInputEditText utenteEditText) {
    this.rootView = rootView;
    this.ageEditText = ageEditText;
    this.emailEditText = emailEditText;
    this.genderAutoComplete = genderAutoComplete;
    this.loginLink = loginLink;
    this.nameEditText = nameEditText;
    this.passwordEditText = passwordEditText;
    this.registerButton = registerButton;
    this.utenteEditText = utenteEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; use the
   * three-argument overload when a parent is known.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent still supplies layout params while
    // attachment is done just below; with attachToParent true the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so when a find returns null and breaks out, id still names
    // the missing view; lookups run in field order and stop at the first gap.
    missingId: {
      id = R.id.age_edit_text;
      TextInputEditText ageEditText = ViewBindings.findChildViewById(rootView, id);
      if (ageEditText == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.gender_auto_complete;
      AutoCompleteTextView genderAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (genderAutoComplete == null) {
        break missingId;
      }

      id = R.id.login_link;
      TextView loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.utente_edit_text;
      TextInputEditText utenteEditText = ViewBindings.findChildViewById(rootView, id);
      if (utenteEditText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; a different root type throws
      // ClassCastException here even when every child was found.
      return new ActivityRegisterBinding((ScrollView) rootView, ageEditText, emailEditText,
          genderAutoComplete, loginLink, nameEditText, passwordEditText, registerButton,
          utenteEditText);
    }
    // Reached only via a break, for example when email_edit_text is absent: id holds
    // R.id.email_edit_text, getResourceName yields a name like
    // com.example.cuida:id/email_edit_text, and the thrown message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
