/*
 * Binds the rider row layout, holding an icon container, an image and two text views under a
 * ConstraintLayout root. Callers use inflate to create and optionally attach the view tree, or
 * bind to wrap one that already exists. Either way bind resolves the four ids in a fixed order and
 * returns a binding with all of them set, or throws a NullPointerException naming the first id it
 * could not find.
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

public final class RiderInfoRiderLayoutBinding implements ViewBinding {
  /**
   * Root handed to bind and returned as is by getRoot.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout iconContainer;

  public final ImageView imageRider;

  public final TextView tvRiderName;

  public final TextView tvRiderValue;

  /**
   * Reached only from bind, once all four views are known to be non-null.
   */
  private RiderInfoRiderLayoutBinding(ConstraintLayout rootView, ConstraintLayout iconContainer,
      ImageView imageRider, TextView tvRiderName, TextView tvRiderValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imageRider = imageRider;
    this.tvRiderName = tvRiderName;
    this.tvRiderValue = tvRiderValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoRiderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoRiderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the result is the layout root, then attaches by hand when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.rider_info_rider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoRiderLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Searches run iconContainer, imageRider, tvRiderName, tvRiderValue; a null result ends the
    // block with id set to that view's id.
    missingId: {
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageRider;
      ImageView imageRider = ViewBindings.findChildViewById(rootView, id);
      if (imageRider == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      id = R.id.tvRiderValue;
      TextView tvRiderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderValue == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new RiderInfoRiderLayoutBinding((ConstraintLayout) rootView, iconContainer, imageRider,
          tvRiderName, tvRiderValue);
    }
    // The resource name, for example ...:id/tvRiderName, makes the message readable instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
