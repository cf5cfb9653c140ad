/*
 * Builds the tuning_riding_ktrc layout, or wraps a view already inflated from it, and exposes the
 * root, a container, an image and label and value texts as typed fields. Inflation ends in bind,
 * which looks each child up by ID and calls the private constructor only when all are found.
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

public final class TuningRidingKtrcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout KTRCView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private TuningRidingKtrcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout KTRCView, @NonNull ConstraintLayout baseLayout,
      @NonNull ImageView imageView, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.KTRCView = KTRCView;
    this.baseLayout = baseLayout;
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
  public static TuningRidingKtrcBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingKtrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only shapes layout params; attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.tuning_riding_ktrc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingKtrcBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // The lookups and the failure path share id. After a break it holds the ID of the view not
    // found, for example valueText's ID when only valueText is absent.
    missingId: {
      id = R.id.KTRCView;
      ConstraintLayout KTRCView = ViewBindings.findChildViewById(rootView, id);
      if (KTRCView == null) {
        break missingId;
      }

      // baseLayout is the root itself, taken without a search because findChildViewById looks only
      // below the root. It is the same object getRoot() returns.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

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

      return new TuningRidingKtrcBinding((ConstraintLayout) rootView, KTRCView, baseLayout,
          imageView, labelText, valueText);
    }
    // getResourceName turns the numeric ID into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
