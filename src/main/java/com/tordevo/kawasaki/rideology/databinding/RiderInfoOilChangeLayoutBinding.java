/*
 * Binds the oil change row layout, exposing a guideline, an icon container, an image and five text
 * views under a ConstraintLayout root. inflate inflates the layout and optionally adds it to a
 * parent before handing the root to bind. bind is the only route to an instance: it resolves all
 * eight ids in a fixed order and throws on the first that is missing, so a binding never has a
 * null field.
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

public final class RiderInfoOilChangeLayoutBinding implements ViewBinding {
  /**
   * Private root reference; getRoot is the only accessor.
   */
  private final ConstraintLayout rootView;

  /**
   * Found under the id guideLine_V2, which is spelled differently from this field name.
   */
  public final Guideline guideLineV2;

  public final ConstraintLayout iconContainer;

  public final ImageView imageOilChange;

  /**
   * These text views are assigned in the constructor in alphabetical order of their ids, the same
   * order bind searches them.
   */
  public final TextView tvByValue;

  public final TextView tvIn;

  public final TextView tvInValue;

  public final TextView tvOilBy;

  public final TextView tvOilChangeName;

  /**
   * Receives already resolved views from bind; argument order must match the order bind passes
   * them.
   */
  private RiderInfoOilChangeLayoutBinding(ConstraintLayout rootView, Guideline guideLineV2,
      ConstraintLayout iconContainer, ImageView imageOilChange, TextView tvByValue, TextView tvIn,
      TextView tvInValue, TextView tvOilBy, TextView tvOilChangeName) {
    this.rootView = rootView;
    this.guideLineV2 = guideLineV2;
    this.iconContainer = iconContainer;
    this.imageOilChange = imageOilChange;
    this.tvByValue = tvByValue;
    this.tvIn = tvIn;
    this.tvInValue = tvInValue;
    this.tvOilBy = tvOilBy;
    this.tvOilChangeName = tvOilChangeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoOilChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller adds the returned root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoOilChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; with a parent given, it still
    // gets the parent's layout params. Manual attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.rider_info_oil_change_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoOilChangeLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each step writes id before searching, so a break leaves the failing id behind. If tvIn is
    // absent, for example, id is R.id.tvIn, and tvInValue, tvOilBy and tvOilChangeName are never
    // looked up.
    missingId: {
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

      id = R.id.imageOilChange;
      ImageView imageOilChange = ViewBindings.findChildViewById(rootView, id);
      if (imageOilChange == null) {
        break missingId;
      }

      id = R.id.tvByValue;
      TextView tvByValue = ViewBindings.findChildViewById(rootView, id);
      if (tvByValue == null) {
        break missingId;
      }

      id = R.id.tvIn;
      TextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tvInValue;
      TextView tvInValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInValue == null) {
        break missingId;
      }

      id = R.id.tvOilBy;
      TextView tvOilBy = ViewBindings.findChildViewById(rootView, id);
      if (tvOilBy == null) {
        break missingId;
      }

      id = R.id.tvOilChangeName;
      TextView tvOilChangeName = ViewBindings.findChildViewById(rootView, id);
      if (tvOilChangeName == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned non-null; a root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      return new RiderInfoOilChangeLayoutBinding((ConstraintLayout) rootView, guideLineV2,
          iconContainer, imageOilChange, tvByValue, tvIn, tvInValue, tvOilBy, tvOilChangeName);
    }
    // Maps the failing id to its full resource name, such as ...:id/tvOilBy, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
