/*
 * Builds the tuning_riding_fr_ten layout, or wraps a view already inflated from it, and exposes
 * the root and three child views as typed fields. Both inflate overloads create the root and hand
 * it to bind. bind finds each child by ID and reaches the private constructor only when all are
 * found, so every instance holds non-null views.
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

public final class TuningRidingFrTenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout FrTENView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private TuningRidingFrTenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout FrTENView, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.FrTENView = FrTENView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingFrTenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingFrTenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater uses the parent only to build layout params.
    // Adding to the parent happens below, and only when asked.
    View root = inflater.inflate(R.layout.tuning_riding_fr_ten, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingFrTenBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // id is written before each null test, so a break leaves it holding the absent view's ID. If
    // labelText is missing, valueText is never searched.
    missingId: {
      id = R.id.FrTENView;
      ConstraintLayout FrTENView = ViewBindings.findChildViewById(rootView, id);
      if (FrTENView == null) {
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

      // Throws ClassCastException when the given root is not a ConstraintLayout, even if all three
      // children were found.
      return new TuningRidingFrTenBinding((ConstraintLayout) rootView, FrTENView, labelText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
