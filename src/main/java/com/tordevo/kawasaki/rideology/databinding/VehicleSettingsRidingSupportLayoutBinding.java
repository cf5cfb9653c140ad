/*
 * Holds a layout whose ConstraintLayout root exposes no children, so binding only validates and
 * casts the root. Both inflate overloads hand the inflated view to bind.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tordevo.kawasaki.rideology.R;

public final class VehicleSettingsRidingSupportLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private VehicleSettingsRidingSupportLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsRidingSupportLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives no container layout params, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsRidingSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root itself, which is what bind casts.
    View root = inflater.inflate(R.layout.vehicle_settings_riding_support_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsRidingSupportLayoutBinding bind(@NonNull View rootView) {
    // No child lookups exist to fail, so this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VehicleSettingsRidingSupportLayoutBinding((ConstraintLayout) rootView);
  }
}
