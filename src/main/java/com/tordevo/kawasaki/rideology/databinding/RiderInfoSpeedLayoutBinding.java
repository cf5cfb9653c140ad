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

/**
 * A view binding class for handling the rider's speed information layout.
 * This binding class provides access to the views in the rider's speed layout.
 */
public final class RiderInfoSpeedLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind() sets it to the view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The icon container for the speed information.
   */
  @NonNull
  public final ConstraintLayout iconContainer;

  /**
   * The image view displaying speed.
   */
  @NonNull
  public final ImageView imageSpeed;

  /**
   * The text view displaying the name or label for the average speed.
   */
  @NonNull
  public final TextView tvAvgSpeedName;

  /**
   * The text view displaying the value of the average speed.
   */
  @NonNull
  public final TextView tvAvgSpeedValue;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView        The root view of the binding.
   * @param iconContainer   The container for the speed information.
   * @param imageSpeed      The image view for displaying speed.
   * @param tvAvgSpeedName  The text view for displaying the name or label of the average speed.
   * @param tvAvgSpeedValue The text view for displaying the value of the average speed.
   */
  private RiderInfoSpeedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iconContainer, @NonNull ImageView imageSpeed,
      @NonNull TextView tvAvgSpeedName, @NonNull TextView tvAvgSpeedValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imageSpeed = imageSpeed;
    this.tvAvgSpeedName = tvAvgSpeedName;
    this.tvAvgSpeedValue = tvAvgSpeedValue;
  }

  /**
   * Gets the root view of the binding.
   *
   * @return The root view, which is a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding layout and returns an instance of RiderInfoSpeedLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A RiderInfoSpeedLayoutBinding instance.
   */
  @NonNull
  public static RiderInfoSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the inflated root element are not applied. The
    // container that later holds the view decides its size.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of RiderInfoSpeedLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A RiderInfoSpeedLayoutBinding instance.
   */
  @NonNull
  public static RiderInfoSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is done
    // separately so that bind() always gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.rider_info_speed_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of RiderInfoSpeedLayoutBinding.
   *
   * @param rootView The root view of the layout.
   * @return A RiderInfoSpeedLayoutBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static RiderInfoSpeedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first lookup that returns null. id still holds that
    // lookup's ID, so the exception names the first missing view in this order.
    missingId: {
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageSpeed;
      ImageView imageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imageSpeed == null) {
        break missingId;
      }

      id = R.id.tvAvgSpeedName;
      TextView tvAvgSpeedName = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeedName == null) {
        break missingId;
      }

      id = R.id.tvAvgSpeedValue;
      TextView tvAvgSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeedValue == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view exception.
      return new RiderInfoSpeedLayoutBinding((ConstraintLayout) rootView, iconContainer, imageSpeed,
          tvAvgSpeedName, tvAvgSpeedValue);
    }
    // Reached only through a break, with id set to the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
