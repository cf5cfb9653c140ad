/*
 * Wraps the fuel consumption row. Either inflate overload creates
 * rider_info_fuel_consumption_layout and ends in bind, and bind may also be called on a root
 * inflated elsewhere. bind checks four child ids in a fixed order and builds the binding only when
 * all are found, so the public final fields are never null once an instance exists.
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

public final class RiderInfoFuelConsumptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ImageView imageFuelCons;

  @NonNull
  public final TextView tvFuelConsName;

  @NonNull
  public final TextView tvFuelConsValue;

  private RiderInfoFuelConsumptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iconContainer, @NonNull ImageView imageFuelCons,
      @NonNull TextView tvFuelConsName, @NonNull TextView tvFuelConsValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imageFuelCons = imageFuelCons;
    this.tvFuelConsName = tvFuelConsName;
    this.tvFuelConsValue = tvFuelConsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoFuelConsumptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoFuelConsumptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than through the inflater, so the value
    // passed to bind is always the inflated root. parent still supplies layout params and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rider_info_fuel_consumption_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoFuelConsumptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views under rootView and yields null when none carries the
      // id; the root's own id is not matched.
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageFuelCons;
      ImageView imageFuelCons = ViewBindings.findChildViewById(rootView, id);
      if (imageFuelCons == null) {
        break missingId;
      }

      id = R.id.tvFuelConsName;
      TextView tvFuelConsName = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelConsName == null) {
        break missingId;
      }

      id = R.id.tvFuelConsValue;
      TextView tvFuelConsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelConsValue == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view exception below.
      return new RiderInfoFuelConsumptionLayoutBinding((ConstraintLayout) rootView, iconContainer,
          imageFuelCons, tvFuelConsName, tvFuelConsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
