/*
 * Binds the text fuel level row. inflate creates rider_info_fuel_level_text_layout, and bind finds
 * its six required children: two containers, a guideline, an image and two text views. The private
 * constructor is reached only from bind after every lookup has returned a view, so each public
 * field is non-null and fixed for the life of the binding.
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

public final class RiderInfoFuelLevelTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fuelLevelContainer;

  /**
   * The resource id is guideLine_V2, as in the segmented fuel layout, but it is resolved only
   * within this layout's root, so the shared name does not mix the two.
   */
  @NonNull
  public final Guideline guideLineV2;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ImageView imageFuelLevelText;

  @NonNull
  public final TextView tvFuelLevel;

  @NonNull
  public final TextView tvFuelLevelTextName;

  private RiderInfoFuelLevelTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fuelLevelContainer, @NonNull Guideline guideLineV2,
      @NonNull ConstraintLayout iconContainer, @NonNull ImageView imageFuelLevelText,
      @NonNull TextView tvFuelLevel, @NonNull TextView tvFuelLevelTextName) {
    this.rootView = rootView;
    this.fuelLevelContainer = fuelLevelContainer;
    this.guideLineV2 = guideLineV2;
    this.iconContainer = iconContainer;
    this.imageFuelLevelText = imageFuelLevelText;
    this.tvFuelLevel = tvFuelLevel;
    this.tvFuelLevelTextName = tvFuelLevelTextName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoFuelLevelTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoFuelLevelTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is detached yet still carries layout params from parent
    // when one is given. With true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.rider_info_fuel_level_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoFuelLevelTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at the failing value and jumps past the return. For example, a
    // layout without tvFuelLevel reports tvFuelLevel and never checks tvFuelLevelTextName.
    missingId: {
      id = R.id.fuelLevelContainer;
      ConstraintLayout fuelLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (fuelLevelContainer == null) {
        break missingId;
      }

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

      id = R.id.imageFuelLevelText;
      ImageView imageFuelLevelText = ViewBindings.findChildViewById(rootView, id);
      if (imageFuelLevelText == null) {
        break missingId;
      }

      id = R.id.tvFuelLevel;
      TextView tvFuelLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelLevel == null) {
        break missingId;
      }

      id = R.id.tvFuelLevelTextName;
      TextView tvFuelLevelTextName = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelLevelTextName == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the cast is checked only after all six
      // children are found.
      return new RiderInfoFuelLevelTextLayoutBinding((ConstraintLayout) rootView,
          fuelLevelContainer, guideLineV2, iconContainer, imageFuelLevelText, tvFuelLevel,
          tvFuelLevelTextName);
    }
    // Reaching here means some lookup returned null, and the id is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
