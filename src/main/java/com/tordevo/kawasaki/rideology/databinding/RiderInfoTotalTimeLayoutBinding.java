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
 * A view binding class for handling the rider's total time information layout.
 * This binding class provides access to the views in the rider's total time layout.
 */
public final class RiderInfoTotalTimeLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the view handed to bind(), cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The icon container for the total time information.
   */
  @NonNull
  public final ConstraintLayout iconContainer;

  /**
   * The image view displaying the total time.
   */
  @NonNull
  public final ImageView imageTotalTime;

  /**
   * The text view displaying the name or label for the total time.
   */
  @NonNull
  public final TextView tvTotalTimeName;

  /**
   * The text view displaying the value of the total time.
   */
  @NonNull
  public final TextView tvTotalTimeValue;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView         The root view of the binding.
   * @param iconContainer    The container for the total time information.
   * @param imageTotalTime   The image view for displaying total time.
   * @param tvTotalTimeName  The text view for displaying the name or label of the total time.
   * @param tvTotalTimeValue The text view for displaying the value of the total time.
   */
  private RiderInfoTotalTimeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iconContainer, @NonNull ImageView imageTotalTime,
      @NonNull TextView tvTotalTimeName, @NonNull TextView tvTotalTimeValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imageTotalTime = imageTotalTime;
    this.tvTotalTimeName = tvTotalTimeName;
    this.tvTotalTimeValue = tvTotalTimeValue;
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
   * Inflates the binding layout and returns an instance of RiderInfoTotalTimeLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A RiderInfoTotalTimeLayoutBinding instance.
   */
  @NonNull
  public static RiderInfoTotalTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are ignored. Sizing is left to
    // whatever container the view is added to later.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of RiderInfoTotalTimeLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A RiderInfoTotalTimeLayoutBinding instance.
   */
  @NonNull
  public static RiderInfoTotalTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand so that bind()
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.rider_info_total_time_layout, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true. Otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of RiderInfoTotalTimeLayoutBinding.
   *
   * @param rootView The root view of the layout.
   * @return A RiderInfoTotalTimeLayoutBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static RiderInfoTotalTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that ID. The reported view is therefore
    // the first missing one in lookup order.
    missingId: {
      // The search covers only this root's descendants. The same ID used in other rider info
      // layouts does not clash here.
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageTotalTime;
      ImageView imageTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (imageTotalTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTimeName;
      TextView tvTotalTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTimeName == null) {
        break missingId;
      }

      id = R.id.tvTotalTimeValue;
      TextView tvTotalTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTimeValue == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A non-ConstraintLayout root
      // throws ClassCastException here.
      return new RiderInfoTotalTimeLayoutBinding((ConstraintLayout) rootView, iconContainer,
          imageTotalTime, tvTotalTimeName, tvTotalTimeValue);
    }
    // Only reached via break. id is the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
