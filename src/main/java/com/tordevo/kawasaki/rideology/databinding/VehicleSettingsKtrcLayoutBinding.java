/*
 * Binds a layout with one image and two text views to typed fields, reached by inflate or by bind
 * on an existing tree. bind checks the children in field order and throws on the first one absent.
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

public final class VehicleSettingsKtrcLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePowerMode;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private VehicleSettingsKtrcLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePowerMode, @NonNull TextView labelText,
      @NonNull TextView valueText) {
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
  public static VehicleSettingsKtrcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsKtrcLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fixing attachToRoot at false returns the layout root itself for bind. addView below runs
    // only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_settings_ktrc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsKtrcLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // imagePowerMode is checked first, so it is the one reported even when the text views are
      // missing too.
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

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise, after the
      // lookups have passed.
      return new VehicleSettingsKtrcLayoutBinding((ConstraintLayout) rootView, imagePowerMode,
          labelText, valueText);
    }
    // The exception message carries the full resource name of the failing id, for example that of
    // valueText when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
