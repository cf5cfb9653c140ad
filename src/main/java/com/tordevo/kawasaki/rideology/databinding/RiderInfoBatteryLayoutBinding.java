/*
 * Turns the battery row layout into typed references. inflate builds rider_info_battery_layout and
 * hands its root to bind, which looks up four required children by id and passes them to the
 * private constructor. Because bind is the only caller of that constructor, every instance holds a
 * non-null reference in each field. A layout lacking any of the four makes bind throw rather than
 * return a partial binding, and getRoot returns the same ConstraintLayout that bind received.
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

public final class RiderInfoBatteryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final TextView tvBatteryName;

  @NonNull
  public final TextView tvBatteryValue;

  private RiderInfoBatteryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iconContainer, @NonNull ImageView imageBattery,
      @NonNull TextView tvBatteryName, @NonNull TextView tvBatteryValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imageBattery = imageBattery;
    this.tvBatteryName = tvBatteryName;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoBatteryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoBatteryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params from it. attachToRoot
    // stays false so the call returns the layout's own root, not the parent. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rider_info_battery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoBatteryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup fails and breaks out of this block,
    // id still holds the failing id. If imageBattery is missing, the message names imageBattery
    // and the last two lookups never run.
    missingId: {
      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageBattery;
      ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.tvBatteryName;
      TextView tvBatteryName = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryName == null) {
        break missingId;
      }

      id = R.id.tvBatteryValue;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      return new RiderInfoBatteryLayoutBinding((ConstraintLayout) rootView, iconContainer,
          imageBattery, tvBatteryName, tvBatteryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
