/*
 * Gives typed access to the views of the service row layout. inflate builds the layout, and bind
 * looks up eight required children (a guideline, the icon container, an image and five text views)
 * and stores them through the private constructor. Every inflate call ends in bind. bind either
 * returns a binding with all eight fields set or throws, so no binding exists with some fields
 * missing.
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

public final class RiderInfoKawasakiServiceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineV2;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ImageView imageKhiService;

  @NonNull
  public final TextView tvAt;

  @NonNull
  public final TextView tvAtValue;

  @NonNull
  public final TextView tvKhiBy;

  @NonNull
  public final TextView tvKhiServiceName;

  @NonNull
  public final TextView tvServiceByValue;

  private RiderInfoKawasakiServiceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineV2, @NonNull ConstraintLayout iconContainer,
      @NonNull ImageView imageKhiService, @NonNull TextView tvAt, @NonNull TextView tvAtValue,
      @NonNull TextView tvKhiBy, @NonNull TextView tvKhiServiceName,
      @NonNull TextView tvServiceByValue) {
    this.rootView = rootView;
    this.guideLineV2 = guideLineV2;
    this.iconContainer = iconContainer;
    this.imageKhiService = imageKhiService;
    this.tvAt = tvAt;
    this.tvAtValue = tvAtValue;
    this.tvKhiBy = tvKhiBy;
    this.tvKhiServiceName = tvKhiServiceName;
    this.tvServiceByValue = tvServiceByValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoKawasakiServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoKawasakiServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching so bind sees it directly. Passing parent here only
    // informs the root's layout params, and the later addView needs parent non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rider_info_kawasaki_service_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoKawasakiServiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for all eight checks: a null lookup breaks out with
    // id naming the view and skips the return. If tvKhiBy is missing, tvKhiServiceName and
    // tvServiceByValue are not looked up.
    missingId: {
      // The lookups start with the guideline, whose id guideLine_V2 differs in spelling from the
      // field guideLineV2.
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

      id = R.id.imageKhiService;
      ImageView imageKhiService = ViewBindings.findChildViewById(rootView, id);
      if (imageKhiService == null) {
        break missingId;
      }

      id = R.id.tvAt;
      TextView tvAt = ViewBindings.findChildViewById(rootView, id);
      if (tvAt == null) {
        break missingId;
      }

      id = R.id.tvAtValue;
      TextView tvAtValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAtValue == null) {
        break missingId;
      }

      id = R.id.tvKhiBy;
      TextView tvKhiBy = ViewBindings.findChildViewById(rootView, id);
      if (tvKhiBy == null) {
        break missingId;
      }

      id = R.id.tvKhiServiceName;
      TextView tvKhiServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvKhiServiceName == null) {
        break missingId;
      }

      id = R.id.tvServiceByValue;
      TextView tvServiceByValue = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceByValue == null) {
        break missingId;
      }

      // All eight views are present here; the root itself must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new RiderInfoKawasakiServiceLayoutBinding((ConstraintLayout) rootView, guideLineV2,
          iconContainer, imageKhiService, tvAt, tvAtValue, tvKhiBy, tvKhiServiceName,
          tvServiceByValue);
    }
    // The message ends with the resource name of the first missing view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
