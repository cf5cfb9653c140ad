/*
 * Builds the tuning_riding_kebc layout, or wraps a view already inflated from it, and exposes the
 * root, a container, error and label texts, an image and a switch as typed fields. The inflate
 * overloads produce the root and defer to bind. bind resolves the children in a fixed order and
 * constructs the binding only when every one is present.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningRidingKebcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout KEBCView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final SwitchCompat switch1;

  private TuningRidingKebcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout KEBCView, @NonNull ConstraintLayout baseLayout,
      @NonNull TextView errorText, @NonNull ImageView imageView, @NonNull TextView labelText,
      @NonNull SwitchCompat switch1) {
    this.rootView = rootView;
    this.KEBCView = KEBCView;
    this.baseLayout = baseLayout;
    this.errorText = errorText;
    this.imageView = imageView;
    this.labelText = labelText;
    this.switch1 = switch1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingKebcBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingKebcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuning_riding_kebc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingKebcBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order shown and id is set before each, so if both labelText and switch1
    // are absent the message names labelText.
    missingId: {
      id = R.id.KEBCView;
      ConstraintLayout KEBCView = ViewBindings.findChildViewById(rootView, id);
      if (KEBCView == null) {
        break missingId;
      }

      // No search here: findChildViewById looks only beneath the root, so the root itself serves
      // as baseLayout and getRoot() returns the same object. This cast throws ClassCastException
      // for a non-ConstraintLayout root before errorText is searched.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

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

      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      return new TuningRidingKebcBinding((ConstraintLayout) rootView, KEBCView, baseLayout,
          errorText, imageView, labelText, switch1);
    }
    // Reached only through a break; getResourceName gives the package-qualified name of id, which
    // is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
