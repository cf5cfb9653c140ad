/*
 * Builds the tuning_riding_kqs layout, or wraps a view already inflated from it, and exposes the
 * root, a container, error and label texts, an image and a switch as typed fields. Both inflate
 * overloads funnel into bind. bind finds the children by ID in a fixed order and builds the
 * binding only once all are present.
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

public final class TuningRidingKqsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout KQSView;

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

  private TuningRidingKqsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout KQSView, @NonNull ConstraintLayout baseLayout,
      @NonNull TextView errorText, @NonNull ImageView imageView, @NonNull TextView labelText,
      @NonNull SwitchCompat switch1) {
    this.rootView = rootView;
    this.KQSView = KQSView;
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
  public static TuningRidingKqsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingKqsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuning_riding_kqs, parent, false);
    // Attachment is done here rather than by the inflater. The guard means parent is touched only
    // when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingKqsBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // A break from any lookup jumps past the return to the throw below, with id left at the
    // failing ID. If only imageView is absent, labelText and switch1 are never looked up.
    missingId: {
      id = R.id.KQSView;
      ConstraintLayout KQSView = ViewBindings.findChildViewById(rootView, id);
      if (KQSView == null) {
        break missingId;
      }

      // The root is used as baseLayout without a search because findChildViewById never matches
      // the root itself. The cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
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

      return new TuningRidingKqsBinding((ConstraintLayout) rootView, KQSView, baseLayout, errorText,
          imageView, labelText, switch1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
