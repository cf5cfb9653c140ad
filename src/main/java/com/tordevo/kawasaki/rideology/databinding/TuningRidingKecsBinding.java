/*
 * Builds the tuning_riding_kecs layout, or wraps a view already inflated from it, and exposes the
 * root, a container, a button, a guideline, an image and label and value texts as typed fields.
 * Inflation always ends in bind. bind resolves the children in a fixed order and calls the private
 * constructor only when all are found, so no field is ever null.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningRidingKecsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout KECSView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final Button buttonKECS;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private TuningRidingKecsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout KECSView, @NonNull ConstraintLayout baseLayout,
      @NonNull Button buttonKECS, @NonNull Guideline guideline, @NonNull ImageView imageView,
      @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.KECSView = KECSView;
    this.baseLayout = baseLayout;
    this.buttonKECS = buttonKECS;
    this.guideline = guideline;
    this.imageView = imageView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingKecsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingKecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build matching layout params. The
    // explicit addView then attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.tuning_riding_kecs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingKecsBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // Five lookups can fail here, and a break from any of them skips the rest, so only one missing
    // ID is reported even when several are absent.
    missingId: {
      id = R.id.KECSView;
      ConstraintLayout KECSView = ViewBindings.findChildViewById(rootView, id);
      if (KECSView == null) {
        break missingId;
      }

      // baseLayout is not searched: findChildViewById covers only descendants, so the root is used
      // directly and equals getRoot(). A non-ConstraintLayout root throws ClassCastException at
      // this cast.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.buttonKECS;
      Button buttonKECS = ViewBindings.findChildViewById(rootView, id);
      if (buttonKECS == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The guideline is required like any other child, so a layout without this ID fails bind
      // even though a Guideline only serves as a positioning reference.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      return new TuningRidingKecsBinding((ConstraintLayout) rootView, KECSView, baseLayout,
          buttonKECS, guideline, imageView, labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
