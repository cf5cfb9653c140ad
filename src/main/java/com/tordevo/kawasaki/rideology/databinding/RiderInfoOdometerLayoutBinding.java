/*
 * Binds the odometer row layout, holding an icon container, an image and two text views found
 * under a ConstraintLayout root. inflate creates the view tree from the layout resource and then
 * calls bind, which resolves the four ids one after another. The result is either a binding with
 * all four fields set or a NullPointerException naming the first absent view.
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

public final class RiderInfoOdometerLayoutBinding implements ViewBinding {
  /**
   * Root received by bind and returned by getRoot; callers attach this view, not the child fields.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout iconContainer;

  public final ImageView imageOdometer;

  public final TextView tvOdometerName;

  public final TextView tvOdometerValue;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private RiderInfoOdometerLayoutBinding(ConstraintLayout rootView, ConstraintLayout iconContainer,
      ImageView imageOdometer, TextView tvOdometerName, TextView tvOdometerValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imageOdometer = imageOdometer;
    this.tvOdometerName = tvOdometerName;
    this.tvOdometerValue = tvOdometerValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoOdometerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoOdometerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater, so the returned value is always the
    // inflated root and never the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rider_info_odometer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoOdometerLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Ids are checked as iconContainer, imageOdometer, tvOdometerName, tvOdometerValue; the first
    // null ends the block with id pointing at it.
    missingId: {
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageOdometer;
      ImageView imageOdometer = ViewBindings.findChildViewById(rootView, id);
      if (imageOdometer == null) {
        break missingId;
      }

      id = R.id.tvOdometerName;
      TextView tvOdometerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerName == null) {
        break missingId;
      }

      id = R.id.tvOdometerValue;
      TextView tvOdometerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is some other type than ConstraintLayout.
      return new RiderInfoOdometerLayoutBinding((ConstraintLayout) rootView, iconContainer,
          imageOdometer, tvOdometerName, tvOdometerValue);
    }
    // Looks up the entry name of the failing id, for example ...:id/tvOdometerName, to put in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
