/*
 * Binds the max lean angle row layout, whose root is a ConstraintLayout, and holds typed
 * references to its guideline, icon container, image and five text views so callers can fill them
 * without repeated lookups. Callers get an instance from inflate, which inflates the layout and
 * hands the root to bind, or they call bind on a root they already inflated. The constructor is
 * private, so bind is the only path to an instance, and it either returns a binding with every
 * view resolved or throws.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class RiderInfoMaxLeanAngleLayoutBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  private final ConstraintLayout rootView;

  /**
   * The public view fields are set once in the constructor and are never null, because bind throws
   * before construction if any lookup fails.
   */
  public final Guideline guideLineV2;

  public final ConstraintLayout iconContainer;

  public final ImageView imageMaxLeanAngle;

  public final TextView tvLeft;

  public final TextView tvLeftValue;

  public final TextView tvMaxLeanAngleName;

  public final TextView tvRight;

  public final TextView tvRightValue;

  private RiderInfoMaxLeanAngleLayoutBinding(ConstraintLayout rootView, Guideline guideLineV2,
      ConstraintLayout iconContainer, ImageView imageMaxLeanAngle, TextView tvLeft,
      TextView tvLeftValue, TextView tvMaxLeanAngleName, TextView tvRight, TextView tvRightValue) {
    this.rootView = rootView;
    this.guideLineV2 = guideLineV2;
    this.iconContainer = iconContainer;
    this.imageMaxLeanAngle = imageMaxLeanAngle;
    this.tvLeft = tvLeft;
    this.tvLeftValue = tvLeftValue;
    this.tvMaxLeanAngleName = tvMaxLeanAngleName;
    this.tvRight = tvRight;
    this.tvRightValue = tvRightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoMaxLeanAngleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoMaxLeanAngleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because the inflater would otherwise return
    // the parent instead of the layout root; passing parent still lets it build matching layout
    // params. When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.rider_info_max_lean_angle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoMaxLeanAngleLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if tvLeft is absent, id equals R.id.tvLeft and the four later lookups never run.
    missingId: {
      id = R.id.guideLine_V2;
      Guideline guideLineV2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV2 == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageMaxLeanAngle;
      ImageView imageMaxLeanAngle = ViewBindings.findChildViewById(rootView, id);
      if (imageMaxLeanAngle == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvLeftValue;
      TextView tvLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftValue == null) {
        break missingId;
      }

      id = R.id.tvMaxLeanAngleName;
      TextView tvMaxLeanAngleName = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLeanAngleName == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvRightValue;
      TextView tvRightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRightValue == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all eight lookups have succeeded.
      return new RiderInfoMaxLeanAngleLayoutBinding((ConstraintLayout) rootView, guideLineV2,
          iconContainer, imageMaxLeanAngle, tvLeft, tvLeftValue, tvMaxLeanAngleName, tvRight,
          tvRightValue);
    }
    // Converts the numeric id to its resource name, of the form package:id/entry such as
    // ...:id/tvRightValue, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
