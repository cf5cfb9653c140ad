/*
 * Binds the tuning_riding_support layout, which has two required children: RidingSupportView and
 * labelText. inflate builds the tree and calls bind. bind searches for each id in turn and
 * constructs the object only when both are present, otherwise it throws with the missing id's
 * resource name.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningRidingSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout RidingSupportView;

  @NonNull
  public final TextView labelText;

  private TuningRidingSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout RidingSupportView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.RidingSupportView = RidingSupportView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView attaches instead when the flag is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tuning_riding_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingSupportBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    int id;
    // With only two lookups, the error path can report only RidingSupportView or labelText, and
    // RidingSupportView wins when both are absent.
    missingId: {
      id = R.id.RidingSupportView;
      ConstraintLayout RidingSupportView = ViewBindings.findChildViewById(rootView, id);
      if (RidingSupportView == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast is checked here, after both children are found.
      return new TuningRidingSupportBinding((ConstraintLayout) rootView, RidingSupportView,
          labelText);
    }
    // The numeric id is converted into a readable name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
