/*
 * Holds typed references to the segmented fuel level row. inflate creates
 * rider_info_fuel_level_segment_layout and passes its root to bind, which resolves fifteen
 * required children in a fixed order: the two containers, the guideline, the icon image, six gauge
 * images, levelContainer and four text views. Only when every lookup succeeds does bind call the
 * private constructor, so callers can use any field without null checks; otherwise it throws,
 * naming the first id not found. The gauge images are separate fields rather than a collection, so
 * code that steps through them has to name imgGauge1 to imgGauge6 itself.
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

public final class RiderInfoFuelLevelSegmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fuelLevelSegmentsContainer;

  /**
   * Looked up under the resource id guideLine_V2, which is spelled differently from this field
   * name; searches of the layout must use the id spelling.
   */
  @NonNull
  public final Guideline guideLineV2;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ImageView imageFuelLevelSegment;

  /**
   * First of six gauge images; each is bound and checked on its own, so removing any one from the
   * layout makes bind throw.
   */
  @NonNull
  public final ImageView imgGauge1;

  @NonNull
  public final ImageView imgGauge2;

  @NonNull
  public final ImageView imgGauge3;

  @NonNull
  public final ImageView imgGauge4;

  @NonNull
  public final ImageView imgGauge5;

  @NonNull
  public final ImageView imgGauge6;

  @NonNull
  public final ConstraintLayout levelContainer;

  @NonNull
  public final TextView tvE;

  @NonNull
  public final TextView tvF;

  @NonNull
  public final TextView tvFuelLevelSegmentName;

  @NonNull
  public final TextView tvNA;

  private RiderInfoFuelLevelSegmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fuelLevelSegmentsContainer, @NonNull Guideline guideLineV2,
      @NonNull ConstraintLayout iconContainer, @NonNull ImageView imageFuelLevelSegment,
      @NonNull ImageView imgGauge1, @NonNull ImageView imgGauge2, @NonNull ImageView imgGauge3,
      @NonNull ImageView imgGauge4, @NonNull ImageView imgGauge5, @NonNull ImageView imgGauge6,
      @NonNull ConstraintLayout levelContainer, @NonNull TextView tvE, @NonNull TextView tvF,
      @NonNull TextView tvFuelLevelSegmentName, @NonNull TextView tvNA) {
    this.rootView = rootView;
    this.fuelLevelSegmentsContainer = fuelLevelSegmentsContainer;
    this.guideLineV2 = guideLineV2;
    this.iconContainer = iconContainer;
    this.imageFuelLevelSegment = imageFuelLevelSegment;
    this.imgGauge1 = imgGauge1;
    this.imgGauge2 = imgGauge2;
    this.imgGauge3 = imgGauge3;
    this.imgGauge4 = imgGauge4;
    this.imgGauge5 = imgGauge5;
    this.imgGauge6 = imgGauge6;
    this.levelContainer = levelContainer;
    this.tvE = tvE;
    this.tvF = tvF;
    this.tvFuelLevelSegmentName = tvFuelLevelSegmentName;
    this.tvNA = tvNA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoFuelLevelSegmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoFuelLevelSegmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params from it, while attachToRoot false
    // keeps the returned view the root itself. The manual addView then attaches it, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rider_info_fuel_level_segment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoFuelLevelSegmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so the message reports the first gap in this
    // order. With imgGauge3 and tvNA both missing, only imgGauge3 is named and the eight lookups
    // after it are skipped.
    missingId: {
      id = R.id.fuelLevelSegmentsContainer;
      ConstraintLayout fuelLevelSegmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fuelLevelSegmentsContainer == null) {
        break missingId;
      }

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

      id = R.id.imageFuelLevelSegment;
      ImageView imageFuelLevelSegment = ViewBindings.findChildViewById(rootView, id);
      if (imageFuelLevelSegment == null) {
        break missingId;
      }

      // The six gauge lookups follow the same pattern; their order only decides which id is
      // reported when more than one is missing.
      id = R.id.imgGauge1;
      ImageView imgGauge1 = ViewBindings.findChildViewById(rootView, id);
      if (imgGauge1 == null) {
        break missingId;
      }

      id = R.id.imgGauge2;
      ImageView imgGauge2 = ViewBindings.findChildViewById(rootView, id);
      if (imgGauge2 == null) {
        break missingId;
      }

      id = R.id.imgGauge3;
      ImageView imgGauge3 = ViewBindings.findChildViewById(rootView, id);
      if (imgGauge3 == null) {
        break missingId;
      }

      id = R.id.imgGauge4;
      ImageView imgGauge4 = ViewBindings.findChildViewById(rootView, id);
      if (imgGauge4 == null) {
        break missingId;
      }

      id = R.id.imgGauge5;
      ImageView imgGauge5 = ViewBindings.findChildViewById(rootView, id);
      if (imgGauge5 == null) {
        break missingId;
      }

      id = R.id.imgGauge6;
      ImageView imgGauge6 = ViewBindings.findChildViewById(rootView, id);
      if (imgGauge6 == null) {
        break missingId;
      }

      id = R.id.levelContainer;
      ConstraintLayout levelContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelContainer == null) {
        break missingId;
      }

      id = R.id.tvE;
      TextView tvE = ViewBindings.findChildViewById(rootView, id);
      if (tvE == null) {
        break missingId;
      }

      id = R.id.tvF;
      TextView tvF = ViewBindings.findChildViewById(rootView, id);
      if (tvF == null) {
        break missingId;
      }

      id = R.id.tvFuelLevelSegmentName;
      TextView tvFuelLevelSegmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelLevelSegmentName == null) {
        break missingId;
      }

      id = R.id.tvNA;
      TextView tvNA = ViewBindings.findChildViewById(rootView, id);
      if (tvNA == null) {
        break missingId;
      }

      // rootView is cast only here, after every child is found, so a root of another type passes
      // all fifteen lookups and then throws ClassCastException.
      return new RiderInfoFuelLevelSegmentLayoutBinding((ConstraintLayout) rootView,
          fuelLevelSegmentsContainer, guideLineV2, iconContainer, imageFuelLevelSegment, imgGauge1,
          imgGauge2, imgGauge3, imgGauge4, imgGauge5, imgGauge6, levelContainer, tvE, tvF,
          tvFuelLevelSegmentName, tvNA);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. The
    // thrown type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
