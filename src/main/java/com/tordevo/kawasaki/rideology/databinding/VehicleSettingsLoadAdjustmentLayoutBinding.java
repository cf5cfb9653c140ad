/*
 * Gives typed access to a ConstraintLayout root and its one required ImageView. Both inflate
 * overloads end in bind, which looks the image up by id and either builds the holder or throws
 * with that id's resource name.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class VehicleSettingsLoadAdjustmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePowerMode;

  private VehicleSettingsLoadAdjustmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePowerMode) {
    this.rootView = rootView;
    this.imagePowerMode = imagePowerMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsLoadAdjustmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsLoadAdjustmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent, and bind
    // must receive that root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.vehicle_settings_load_adjustment_layout, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsLoadAdjustmentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.imagePowerMode;
      ImageView imagePowerMode = ViewBindings.findChildViewById(rootView, id);
      if (imagePowerMode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new VehicleSettingsLoadAdjustmentLayoutBinding((ConstraintLayout) rootView,
          imagePowerMode);
    }
    // getResourceName gives the full package:type/name form, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
