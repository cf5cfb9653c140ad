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

/**
 * A view binding class for handling the rider's trip information layout.
 * This binding class provides access to the views in the rider's trip layout.
 */
public final class RiderInfoTripsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind() fills it with the given view, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline defining a vertical boundary.
   */
  @NonNull
  public final Guideline guideLineV2;

  /**
   * The icon container for the trip information.
   */
  @NonNull
  public final ConstraintLayout iconContainer;

  /**
   * The image view displaying trip information.
   */
  @NonNull
  public final ImageView imageTrips;

  /**
   * The text view displaying information about Trip A.
   */
  @NonNull
  public final TextView tvTripA;

  /**
   * The text view displaying the value of Trip A.
   */
  @NonNull
  public final TextView tvTripAValue;

  /**
   * The text view displaying information about Trip B.
   */
  @NonNull
  public final TextView tvTripB;

  /**
   * The text view displaying the value of Trip B.
   */
  @NonNull
  public final TextView tvTripBValue;

  /**
   * The text view displaying the name or label for the trips.
   */
  @NonNull
  public final TextView tvTripsName;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView      The root view of the binding.
   * @param guideLineV2   The guideline defining a vertical boundary.
   * @param iconContainer The container for the trip information.
   * @param imageTrips    The image view for displaying trip information.
   * @param tvTripA       The text view for displaying information about Trip A.
   * @param tvTripAValue  The text view for displaying the value of Trip A.
   * @param tvTripB       The text view for displaying information about Trip B.
   * @param tvTripBValue  The text view for displaying the value of Trip B.
   * @param tvTripsName   The text view for displaying the name or label for the trips.
   */
  private RiderInfoTripsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineV2, @NonNull ConstraintLayout iconContainer,
      @NonNull ImageView imageTrips, @NonNull TextView tvTripA, @NonNull TextView tvTripAValue,
      @NonNull TextView tvTripB, @NonNull TextView tvTripBValue, @NonNull TextView tvTripsName) {
    this.rootView = rootView;
    this.guideLineV2 = guideLineV2;
    this.iconContainer = iconContainer;
    this.imageTrips = imageTrips;
    this.tvTripA = tvTripA;
    this.tvTripAValue = tvTripAValue;
    this.tvTripB = tvTripB;
    this.tvTripBValue = tvTripBValue;
    this.tvTripsName = tvTripsName;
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
   * Inflates the binding layout and returns an instance of RiderInfoTripsLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A RiderInfoTripsLayoutBinding instance.
   */
  @NonNull
  public static RiderInfoTripsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are dropped. The caller's container
    // decides its layout.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of RiderInfoTripsLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A RiderInfoTripsLayoutBinding instance.
   */
  @NonNull
  public static RiderInfoTripsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. It is attached separately so that
    // bind() works on the inflated root, not on the parent.
    View root = inflater.inflate(R.layout.rider_info_trips_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of RiderInfoTripsLayoutBinding.
   *
   * @param rootView The root view of the layout.
   * @return A RiderInfoTripsLayoutBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static RiderInfoTripsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first one returning null ends the block. The exception
    // then names that ID, even if later views are missing too.
    missingId: {
      // The resource ID guideLine_V2 is held in the field guideLineV2. Renaming the ID in the
      // layout means changing this line and the field together. The Guideline draws nothing, but
      // it is still required.
      id = R.id.guideLine_V2;
      Guideline guideLineV2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV2 == null) {
        break missingId;
      }

      // The same iconContainer ID as the other rider info layouts. The search is limited to this
      // root's descendants.
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageTrips;
      ImageView imageTrips = ViewBindings.findChildViewById(rootView, id);
      if (imageTrips == null) {
        break missingId;
      }

      // tvTripA and tvTripAValue are separate required views. A missing value view fails binding
      // even if its label is present.
      id = R.id.tvTripA;
      TextView tvTripA = ViewBindings.findChildViewById(rootView, id);
      if (tvTripA == null) {
        break missingId;
      }

      id = R.id.tvTripAValue;
      TextView tvTripAValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTripAValue == null) {
        break missingId;
      }

      id = R.id.tvTripB;
      TextView tvTripB = ViewBindings.findChildViewById(rootView, id);
      if (tvTripB == null) {
        break missingId;
      }

      id = R.id.tvTripBValue;
      TextView tvTripBValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTripBValue == null) {
        break missingId;
      }

      id = R.id.tvTripsName;
      TextView tvTripsName = ViewBindings.findChildViewById(rootView, id);
      if (tvTripsName == null) {
        break missingId;
      }

      // The cast happens only after all eight children are found. A root that is not a
      // ConstraintLayout throws ClassCastException, not the missing-view exception.
      return new RiderInfoTripsLayoutBinding((ConstraintLayout) rootView, guideLineV2,
          iconContainer, imageTrips, tvTripA, tvTripAValue, tvTripB, tvTripBValue, tvTripsName);
    }
    // Reached only by a break. id is the ID of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
