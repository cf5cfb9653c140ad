/*
 * Binds the mileage row layout to a ConstraintLayout root plus four required children: an icon
 * container, an image and two text views. inflate builds the view tree and passes its root to
 * bind, and bind looks up the four ids in a fixed order. It returns a binding only when all four
 * are present and throws otherwise, so the public fields never hold null.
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

public final class RiderInfoMileageLayoutBinding implements ViewBinding {
  /**
   * Root given to bind, exposed through getRoot for adding to a parent or setting as content.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout iconContainer;

  public final ImageView imageMileage;

  public final TextView tvMileageName;

  public final TextView tvMileageValue;

  private RiderInfoMileageLayoutBinding(ConstraintLayout rootView, ConstraintLayout iconContainer,
      ImageView imageMileage, TextView tvMileageName, TextView tvMileageValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imageMileage = imageMileage;
    this.tvMileageName = tvMileageName;
    this.tvMileageValue = tvMileageValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoMileageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoMileageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; attaching is done manually
    // below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rider_info_mileage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoMileageLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Lookups run in field order; a missing tvMileageName, for instance, leaves id at
    // R.id.tvMileageName and skips tvMileageValue.
    missingId: {
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageMileage;
      ImageView imageMileage = ViewBindings.findChildViewById(rootView, id);
      if (imageMileage == null) {
        break missingId;
      }

      id = R.id.tvMileageName;
      TextView tvMileageName = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageName == null) {
        break missingId;
      }

      id = R.id.tvMileageValue;
      TextView tvMileageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageValue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // the missing-view exception.
      return new RiderInfoMileageLayoutBinding((ConstraintLayout) rootView, iconContainer,
          imageMileage, tvMileageName, tvMileageValue);
    }
    // getResourceName gives the full package:id/entry name for the failing id, used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
