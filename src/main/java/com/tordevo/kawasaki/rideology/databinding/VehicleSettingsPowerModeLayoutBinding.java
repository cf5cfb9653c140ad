/*
 * Binds a ConstraintLayout root holding an ImageView and two TextViews, all required. Both inflate
 * overloads delegate to bind, which finds each child by id in sequence and constructs the holder
 * only after all three are found. A missing child ends the sequence at that point and produces a
 * NullPointerException with the child's resource name, so callers never get a holder with a null
 * field.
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

public final class VehicleSettingsPowerModeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePowerMode;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private VehicleSettingsPowerModeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePowerMode, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.imagePowerMode = imagePowerMode;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsPowerModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root and it is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsPowerModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.vehicle_settings_power_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsPowerModeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The image is looked up first; if it and labelText are both missing, only its id appears in
      // the message.
      id = R.id.imagePowerMode;
      ImageView imagePowerMode = ViewBindings.findChildViewById(rootView, id);
      if (imagePowerMode == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new VehicleSettingsPowerModeLayoutBinding((ConstraintLayout) rootView, imagePowerMode,
          labelText, valueText);
    }
    // Reached only through a break, when id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
