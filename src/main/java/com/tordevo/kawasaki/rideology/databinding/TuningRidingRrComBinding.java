/*
 * Holds typed references to the root and three child views of the tuning_riding_rr_com layout.
 * inflate creates the tree and delegates to bind, which resolves RrCOMView, labelText and
 * valueText in that order. bind builds the object only when all three lookups succeed, and
 * otherwise throws with the name of the first missing id.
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

public final class TuningRidingRrComBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout RrCOMView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private TuningRidingRrComBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout RrCOMView, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.RrCOMView = RrCOMView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingRrComBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingRrComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does that when requested, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.tuning_riding_rr_com, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingRrComBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    int id;
    // Breaking out of this labelled block skips the constructor call and goes to the error path,
    // with id left on the failed lookup.
    missingId: {
      id = R.id.RrCOMView;
      ConstraintLayout RrCOMView = ViewBindings.findChildViewById(rootView, id);
      if (RrCOMView == null) {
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

      // The root cast is the last check, so a wrong root type surfaces only after all three
      // children were found.
      return new TuningRidingRrComBinding((ConstraintLayout) rootView, RrCOMView, labelText,
          valueText);
    }
    // For example, if RrCOMView is missing, no later lookup runs and the message reports
    // RrCOMView's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
