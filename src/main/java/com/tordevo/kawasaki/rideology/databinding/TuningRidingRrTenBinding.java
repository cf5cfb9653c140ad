/*
 * Gives typed access to the tuning_riding_rr_ten layout, whose required children are RrTENView,
 * labelText and valueText. The path is inflate to bind to the private constructor. bind looks up
 * the three ids in order and either returns a filled instance or throws NullPointerException
 * naming the first id it could not find.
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

public final class TuningRidingRrTenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout RrTENView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private TuningRidingRrTenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout RrTENView, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.RrTENView = RrTENView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingRrTenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingRrTenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only informs layout params, because attachment is refused; addView runs
    // later if requested, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.tuning_riding_rr_ten, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingRrTenBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    int id;
    // id is overwritten before each lookup, so its value at a break always matches the view that
    // came back null.
    missingId: {
      id = R.id.RrTENView;
      ConstraintLayout RrTENView = ViewBindings.findChildViewById(rootView, id);
      if (RrTENView == null) {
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

      // Only reachable after all three lookups succeed; the cast to ConstraintLayout can still
      // throw if the root has another type.
      return new TuningRidingRrTenBinding((ConstraintLayout) rootView, RrTENView, labelText,
          valueText);
    }
    // If labelText is absent, RrTENView was already found, valueText is never searched, and the
    // message names labelText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
