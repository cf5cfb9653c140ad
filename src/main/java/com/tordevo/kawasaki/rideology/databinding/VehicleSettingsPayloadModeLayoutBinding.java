/*
 * Binds a ConstraintLayout root with three required children: a nested ConstraintLayout, a
 * Guideline and an ImageView. Each inflate overload ends in bind, which resolves them by id in
 * that order and returns a holder whose public fields reference them. If any lookup returns null,
 * bind stops at once and throws a NullPointerException carrying the resource name of that id.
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

public final class VehicleSettingsPayloadModeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout expandButtonContainer;

  @NonNull
  public final Guideline guideLineV1;

  @NonNull
  public final ImageView imagePayloadMode;

  private VehicleSettingsPayloadModeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout expandButtonContainer, @NonNull Guideline guideLineV1,
      @NonNull ImageView imagePayloadMode) {
    this.rootView = rootView;
    this.expandButtonContainer = expandButtonContainer;
    this.guideLineV1 = guideLineV1;
    this.imagePayloadMode = imagePayloadMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsPayloadModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsPayloadModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root itself; attaching happens below
    // only on request.
    View root = inflater.inflate(R.layout.vehicle_settings_payload_mode_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, since addView needs a target.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsPayloadModeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Later lookups run only if earlier ones succeed; for example, with both the container and
      // the image missing, the error names expandButtonContainer.
      id = R.id.expandButtonContainer;
      ConstraintLayout expandButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandButtonContainer == null) {
        break missingId;
      }

      id = R.id.guideLine_V1;
      Guideline guideLineV1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV1 == null) {
        break missingId;
      }

      id = R.id.imagePayloadMode;
      ImageView imagePayloadMode = ViewBindings.findChildViewById(rootView, id);
      if (imagePayloadMode == null) {
        break missingId;
      }

      return new VehicleSettingsPayloadModeLayoutBinding((ConstraintLayout) rootView,
          expandButtonContainer, guideLineV1, imagePayloadMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
