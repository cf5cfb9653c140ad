/*
 * Holds typed references to the unit_edit_view_holder layout: three ConstraintLayout containers,
 * for mileage, speed and temperature, plus six TextViews that pair a title with a value. inflate
 * builds the tree and bind resolves all nine children by id in a fixed order. The object is
 * created only when every child exists. The root stays reachable through getRoot, and no field is
 * ever reassigned after construction.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class UnitEditViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mileageContainer;

  @NonNull
  public final ConstraintLayout speedContainer;

  @NonNull
  public final ConstraintLayout temperatureContainer;

  @NonNull
  public final TextView titleDistanceAndSpeed;

  @NonNull
  public final TextView titleMileage;

  @NonNull
  public final TextView titleTemperature;

  @NonNull
  public final TextView valueMileage;

  @NonNull
  public final TextView valueSpeed;

  @NonNull
  public final TextView valueTemperature;

  private UnitEditViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mileageContainer, @NonNull ConstraintLayout speedContainer,
      @NonNull ConstraintLayout temperatureContainer,
      @NonNull TextView titleDistanceAndSpeed, @NonNull TextView titleMileage,
      @NonNull TextView titleTemperature, @NonNull TextView valueMileage,
      @NonNull TextView valueSpeed, @NonNull TextView valueTemperature) {
    this.rootView = rootView;
    this.mileageContainer = mileageContainer;
    this.speedContainer = speedContainer;
    this.temperatureContainer = temperatureContainer;
    this.titleDistanceAndSpeed = titleDistanceAndSpeed;
    this.titleMileage = titleMileage;
    this.titleTemperature = titleTemperature;
    this.valueMileage = valueMileage;
    this.valueSpeed = valueSpeed;
    this.valueTemperature = valueTemperature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitEditViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitEditViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.unit_edit_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitEditViewHolderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    int id;
    // The lookup order is containers first, then titles, then values, and it decides which id is
    // reported. For example, if both speedContainer and valueSpeed are missing, the break happens
    // at speedContainer and valueSpeed is never searched.
    missingId: {
      id = R.id.mileageContainer;
      ConstraintLayout mileageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mileageContainer == null) {
        break missingId;
      }

      id = R.id.speedContainer;
      ConstraintLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedContainer == null) {
        break missingId;
      }

      id = R.id.temperatureContainer;
      ConstraintLayout temperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (temperatureContainer == null) {
        break missingId;
      }

      // The distance-and-speed title is matched by its own id; nothing in this class links it to
      // speedContainer, so their placement comes from the layout alone.
      id = R.id.titleDistanceAndSpeed;
      TextView titleDistanceAndSpeed = ViewBindings.findChildViewById(rootView, id);
      if (titleDistanceAndSpeed == null) {
        break missingId;
      }

      id = R.id.titleMileage;
      TextView titleMileage = ViewBindings.findChildViewById(rootView, id);
      if (titleMileage == null) {
        break missingId;
      }

      id = R.id.titleTemperature;
      TextView titleTemperature = ViewBindings.findChildViewById(rootView, id);
      if (titleTemperature == null) {
        break missingId;
      }

      // The value views follow all three titles, so a missing value view is reported only when
      // every container and title was found.
      id = R.id.valueMileage;
      TextView valueMileage = ViewBindings.findChildViewById(rootView, id);
      if (valueMileage == null) {
        break missingId;
      }

      id = R.id.valueSpeed;
      TextView valueSpeed = ViewBindings.findChildViewById(rootView, id);
      if (valueSpeed == null) {
        break missingId;
      }

      id = R.id.valueTemperature;
      TextView valueTemperature = ViewBindings.findChildViewById(rootView, id);
      if (valueTemperature == null) {
        break missingId;
      }

      // Reached after all nine lookups return non-null; the constructor only stores references and
      // performs no further checks.
      return new UnitEditViewHolderBinding((ConstraintLayout) rootView, mileageContainer,
          speedContainer, temperatureContainer, titleDistanceAndSpeed, titleMileage,
          titleTemperature, valueMileage, valueSpeed, valueTemperature);
    }
    // id holds the last lookup attempted, which is the one that returned null, and its resource
    // name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
