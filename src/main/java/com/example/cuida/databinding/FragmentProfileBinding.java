/*
 * Binds the profile layout's six views in one pass. inflate builds the view tree and hands it to
 * bind, which finds every required child by id and then either builds the binding or throws naming
 * the first missing view.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the profile screen, rooted at a LinearLayout, with six required children.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind sets its type from the layout's root element.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view here is non-null once an instance exists, because bind throws before the
   * constructor runs if any lookup fails.
   */
  @NonNull
  public final MaterialButton buttonEditProfile;

  @NonNull
  public final MaterialButton buttonLogout;

  @NonNull
  public final TextView profileAge;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profileUtente;

  /**
   * Private, so every instance comes through bind after all six views have been found.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonEditProfile, @NonNull MaterialButton buttonLogout,
      @NonNull TextView profileAge, @NonNull TextView profileEmail, @NonNull TextView profileName,
      @NonNull TextView profileUtente) {
    this.rootView = rootView;
    this.buttonEditProfile = buttonEditProfile;
    this.buttonLogout = buttonLogout;
    this.profileAge = profileAge;
    this.profileEmail = profileEmail;
    this.profileName = profileName;
    this.profileUtente = profileUtente;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params generated from a container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; attached afterwards on request.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // attachToParent true needs a non-null parent or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break names the first view that is missing.
    missingId: {
      id = R.id.button_edit_profile;
      // Searches the views below rootView for this id and returns null when none matches.
      MaterialButton buttonEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfile == null) {
        break missingId;
      }

      id = R.id.button_logout;
      MaterialButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.profile_age;
      TextView profileAge = ViewBindings.findChildViewById(rootView, id);
      if (profileAge == null) {
        break missingId;
      }

      id = R.id.profile_email;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_utente;
      TextView profileUtente = ViewBindings.findChildViewById(rootView, id);
      if (profileUtente == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new FragmentProfileBinding((LinearLayout) rootView, buttonEditProfile, buttonLogout,
          profileAge, profileEmail, profileName, profileUtente);
    }
    // Reports the missing view by its resource name instead of its raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name, e.g. "com.example.cuida:id/profile_age" when that view
    // is missing, so the message points at the layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
