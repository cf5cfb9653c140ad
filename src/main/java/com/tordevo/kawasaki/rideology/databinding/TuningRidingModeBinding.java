/*
 * Builds the tuning_riding_mode layout, or wraps a view already inflated from it, and exposes the
 * root, a container, a button, a guideline and label and value texts as typed fields. Both inflate
 * overloads end in bind. bind finds the children by ID in a fixed order and constructs the binding
 * only when all five are found.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningRidingModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout RidingModeView;

  @NonNull
  public final Button button;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private TuningRidingModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout RidingModeView, @NonNull Button button,
      @NonNull Guideline guideline, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.RidingModeView = RidingModeView;
    this.button = button;
    this.guideline = guideline;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingModeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root with no parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes layout params, and addView below
    // attaches the root when requested.
    View root = inflater.inflate(R.layout.tuning_riding_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingModeBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // id is updated before each search, so a break reports the first absent ID in the order
    // RidingModeView, button, guideline, labelText, valueText.
    missingId: {
      id = R.id.RidingModeView;
      ConstraintLayout RidingModeView = ViewBindings.findChildViewById(rootView, id);
      if (RidingModeView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The guideline is required too, so a layout lacking this ID fails bind even though a
      // Guideline only serves as a positioning reference.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups succeed; a non-ConstraintLayout root
      // throws ClassCastException.
      return new TuningRidingModeBinding((ConstraintLayout) rootView, RidingModeView, button,
          guideline, labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
