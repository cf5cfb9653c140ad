/*
 * Resolves the exit button of a NestedScrollView-rooted layout; both inflate overloads end in
 * bind, which either returns an instance holding the button or throws naming its id.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * Binding for rename_done_from_tutorials_activity. Only the exit button is required.
 */
public final class RenameDoneFromTutorialsActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnExit;

  private RenameDoneFromTutorialsActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnExit) {
    this.rootView = rootView;
    this.btnExit = btnExit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameDoneFromTutorialsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameDoneFromTutorialsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so bind sees the inflated root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rename_done_from_tutorials_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameDoneFromTutorialsActivityBinding bind(@NonNull View rootView) {
    int id;
    // There is one lookup, so a break can only come from btnExit being absent, and id still holds
    // its value for the message.
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, not the ConstraintLayout used by most sibling
      // bindings, or the cast throws.
      return new RenameDoneFromTutorialsActivityBinding((NestedScrollView) rootView, btnExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
