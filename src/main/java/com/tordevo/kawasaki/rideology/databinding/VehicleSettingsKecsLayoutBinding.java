/*
 * Binds a layout with a container, a guideline and an image to typed fields, built either by
 * inflating the layout or by binding a given tree. bind checks the three children in order and
 * throws on the first one absent, so no field of a built instance is null.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class VehicleSettingsKecsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout expandButtonContainer;

  @NonNull
  public final Guideline guideLineV1;

  @NonNull
  public final ImageView imagePowerMode;

  private VehicleSettingsKecsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout expandButtonContainer, @NonNull Guideline guideLineV1,
      @NonNull ImageView imagePowerMode) {
    this.rootView = rootView;
    this.expandButtonContainer = expandButtonContainer;
    this.guideLineV1 = guideLineV1;
    this.imagePowerMode = imagePowerMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsKecsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsKecsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned for bind; the optional addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_settings_kecs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsKecsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.expandButtonContainer;
      ConstraintLayout expandButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandButtonContainer == null) {
        break missingId;
      }

      // The R constant is guideLine_V1 while the field drops the underscore; the lookup follows
      // the layout id.
      id = R.id.guideLine_V1;
      Guideline guideLineV1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV1 == null) {
        break missingId;
      }

      // VehicleSettingsKtrcLayoutBinding looks up the same imagePowerMode id, so both layouts
      // share this resource id.
      id = R.id.imagePowerMode;
      ImageView imagePowerMode = ViewBindings.findChildViewById(rootView, id);
      if (imagePowerMode == null) {
        break missingId;
      }

      // Succeeds only for a ConstraintLayout root; any other type throws ClassCastException after
      // all three lookups have passed.
      return new VehicleSettingsKecsLayoutBinding((ConstraintLayout) rootView,
          expandButtonContainer, guideLineV1, imagePowerMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
