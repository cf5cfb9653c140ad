/*
 * Binds the model row layout, giving callers direct references to a guideline, an icon container,
 * an image and two text views under a ConstraintLayout root. Instances come only from bind,
 * reached either directly or through inflate, which inflates the layout first. bind checks the
 * five ids in a fixed order and either builds a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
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

public final class RiderInfoModelLayoutBinding implements ViewBinding {
  /**
   * Root view of the bound tree; it is held privately and exposed through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Referenced under the id guideLine_V1, whose name differs in form from this field name.
   */
  public final Guideline guideLineV1;

  public final ConstraintLayout iconContainer;

  public final ImageView imageModel;

  public final TextView tvModelName;

  public final TextView tvModelValue;

  /**
   * Private, so a binding exists only after bind has resolved every view.
   */
  private RiderInfoModelLayoutBinding(ConstraintLayout rootView, Guideline guideLineV1,
      ConstraintLayout iconContainer, ImageView imageModel, TextView tvModelName,
      TextView tvModelValue) {
    this.rootView = rootView;
    this.guideLineV1 = guideLineV1;
    this.iconContainer = iconContainer;
    this.imageModel = imageModel;
    this.tvModelName = tvModelName;
    this.tvModelValue = tvModelValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoModelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoModelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params from the parent while still
    // returning the inflated root itself. A true attachToParent with a null parent would fail at
    // addView, so callers must supply one.
    View root = inflater.inflate(R.layout.rider_info_model_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoModelLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Reaching the code after this block means some lookup returned null; id then holds that id,
    // because each step assigns id before searching.
    missingId: {
      id = R.id.guideLine_V1;
      Guideline guideLineV1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV1 == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imageModel;
      ImageView imageModel = ViewBindings.findChildViewById(rootView, id);
      if (imageModel == null) {
        break missingId;
      }

      id = R.id.tvModelName;
      TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tvModelValue;
      TextView tvModelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvModelValue == null) {
        break missingId;
      }

      // Cast assumes the layout's root is a ConstraintLayout; all five children are already known
      // to be non-null here.
      return new RiderInfoModelLayoutBinding((ConstraintLayout) rootView, guideLineV1,
          iconContainer, imageModel, tvModelName, tvModelValue);
    }
    // Produces a readable name such as ...:id/imageModel for the message instead of the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
