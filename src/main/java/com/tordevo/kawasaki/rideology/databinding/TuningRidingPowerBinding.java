/*
 * Binds the tuning_riding_power layout by inflating the tree and having bind pull out four child
 * views by id, stopping at the first absent one. The constructor then stores the children and the
 * root in final fields. PowerView, imageView, labelText and valueText are found by search.
 * baseLayout is not looked up at all: it is the root itself, so that field and getRoot return the
 * same object.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningRidingPowerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout PowerView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private TuningRidingPowerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout PowerView, @NonNull ConstraintLayout baseLayout,
      @NonNull ImageView imageView, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.PowerView = PowerView;
    this.baseLayout = baseLayout;
    this.imageView = imageView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here and then done by addView only when asked, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tuning_riding_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingPowerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    int id;
    missingId: {
      id = R.id.PowerView;
      ConstraintLayout PowerView = ViewBindings.findChildViewById(rootView, id);
      if (PowerView == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here, after PowerView has already been found.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // Runs only when all four searched views were found.
      return new TuningRidingPowerBinding((ConstraintLayout) rootView, PowerView, baseLayout,
          imageView, labelText, valueText);
    }
    // id still holds the lookup that failed; for example, it is R.id.labelText when imageView was
    // found but labelText was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
