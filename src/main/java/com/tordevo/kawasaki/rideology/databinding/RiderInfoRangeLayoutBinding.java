/*
 * Binds the range row layout, giving callers an icon container, an image and two text views found
 * under a ConstraintLayout root. inflate builds the view tree and passes its root to bind, which
 * searches for the four ids in turn. bind builds the binding only when every search succeeds;
 * otherwise it throws a NullPointerException that names the missing id.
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

public final class RiderInfoRangeLayoutBinding implements ViewBinding {
  /**
   * Root passed into bind; getRoot returns it so the caller can place it in the hierarchy.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout iconContainer;

  public final ImageView imageRange;

  public final TextView tvRangeName;

  public final TextView tvRangeValue;

  /**
   * Private; each argument has already passed a null check in bind.
   */
  private RiderInfoRangeLayoutBinding(ConstraintLayout rootView, ConstraintLayout iconContainer,
      ImageView imageRange, TextView tvRangeName, TextView tvRangeValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imageRange = imageRange;
    this.tvRangeName = tvRangeName;
    this.tvRangeValue = tvRangeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoRangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; layout params are left for the caller to set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoRangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attachToRoot is false; the optional
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.rider_info_range_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoRangeLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Order is iconContainer, imageRange, tvRangeName, tvRangeValue; a missing imageRange, say,
    // leaves id at R.id.imageRange and skips the two text views.
    missingId: {
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageRange;
      ImageView imageRange = ViewBindings.findChildViewById(rootView, id);
      if (imageRange == null) {
        break missingId;
      }

      id = R.id.tvRangeName;
      TextView tvRangeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeName == null) {
        break missingId;
      }

      id = R.id.tvRangeValue;
      TextView tvRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeValue == null) {
        break missingId;
      }

      // Cast needs the root to be a ConstraintLayout, or it throws ClassCastException.
      return new RiderInfoRangeLayoutBinding((ConstraintLayout) rootView, iconContainer, imageRange,
          tvRangeName, tvRangeValue);
    }
    // Resolves the id to a name such as ...:id/tvRangeValue for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
