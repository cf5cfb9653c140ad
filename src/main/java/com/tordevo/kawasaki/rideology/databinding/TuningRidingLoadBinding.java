/*
 * Builds the tuning_riding_load layout, or wraps a view already inflated from it, and exposes the
 * root, a container and label and value texts as typed fields. Inflation ends in bind, which looks
 * each child up by ID and constructs the binding only when all are present, so no field is null.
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

public final class TuningRidingLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout LoadAdjustmentView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private TuningRidingLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LoadAdjustmentView, @NonNull ConstraintLayout baseLayout,
      @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.LoadAdjustmentView = LoadAdjustmentView;
    this.baseLayout = baseLayout;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuning_riding_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingLoadBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // Three lookups can fail, and the first null breaks out with id left at that view's ID. A
    // missing LoadAdjustmentView stops the search before labelText.
    missingId: {
      id = R.id.LoadAdjustmentView;
      ConstraintLayout LoadAdjustmentView = ViewBindings.findChildViewById(rootView, id);
      if (LoadAdjustmentView == null) {
        break missingId;
      }

      // Not searched: findChildViewById skips the root, so the root is cast and used as baseLayout
      // and is the same object getRoot() returns. A non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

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

      return new TuningRidingLoadBinding((ConstraintLayout) rootView, LoadAdjustmentView,
          baseLayout, labelText, valueText);
    }
    // Only reached by a break; the message carries the package-qualified name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
