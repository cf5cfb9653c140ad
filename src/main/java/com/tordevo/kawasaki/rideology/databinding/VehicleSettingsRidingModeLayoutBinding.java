/*
 * Binds a ConstraintLayout root with two required children, a nested ConstraintLayout and a
 * Guideline. Both inflate overloads finish in bind, which looks the children up by id, container
 * first, and builds the holder only when both are present. A missing child yields a
 * NullPointerException naming its resource id.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class VehicleSettingsRidingModeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout expandButtonContainer;

  @NonNull
  public final Guideline guideLineV1;

  private VehicleSettingsRidingModeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout expandButtonContainer, @NonNull Guideline guideLineV1) {
    this.rootView = rootView;
    this.expandButtonContainer = expandButtonContainer;
    this.guideLineV1 = guideLineV1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsRidingModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsRidingModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's root view rather than parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.vehicle_settings_riding_mode_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here makes the addView call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsRidingModeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.expandButtonContainer;
      // findChildViewById is generic, so a view with this id that is not a ConstraintLayout fails
      // with ClassCastException at this assignment.
      ConstraintLayout expandButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandButtonContainer == null) {
        break missingId;
      }

      id = R.id.guideLine_V1;
      Guideline guideLineV1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV1 == null) {
        break missingId;
      }

      return new VehicleSettingsRidingModeLayoutBinding((ConstraintLayout) rootView,
          expandButtonContainer, guideLineV1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
