/*
 * Wraps the tuning_riding_payload_mode layout in one object whose final fields give typed access
 * to the root and seven child views. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each child by id in a fixed order and builds the instance only when every
 * lookup succeeds. Once built, an instance never changes, so holders simply read the public fields
 * or call getRoot.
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

public final class TuningRidingPayloadModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView NaText;

  @NonNull
  public final ConstraintLayout PayloadModeView;

  @NonNull
  public final Button buttonPayload;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView valueImage;

  private TuningRidingPayloadModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView NaText, @NonNull ConstraintLayout PayloadModeView,
      @NonNull Button buttonPayload, @NonNull TextView errorText, @NonNull Guideline guideline,
      @NonNull TextView labelText, @NonNull ImageView valueImage) {
    this.rootView = rootView;
    this.NaText = NaText;
    this.PayloadModeView = PayloadModeView;
    this.buttonPayload = buttonPayload;
    this.errorText = errorText;
    this.guideline = guideline;
    this.labelText = labelText;
    this.valueImage = valueImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningRidingPayloadModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is left detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningRidingPayloadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachment is always refused here, so the inflater can derive
    // layout params from the parent; attaching is then done by addView, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tuning_riding_payload_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningRidingPayloadModeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    int id;
    // Each step stores the id before its lookup, so after a break the id names the view that was
    // not found. For example, if errorText is absent, three lookups succeed, the fourth returns
    // null, and the message names errorText rather than any later view.
    missingId: {
      id = R.id.NaText;
      TextView NaText = ViewBindings.findChildViewById(rootView, id);
      if (NaText == null) {
        break missingId;
      }

      id = R.id.PayloadModeView;
      ConstraintLayout PayloadModeView = ViewBindings.findChildViewById(rootView, id);
      if (PayloadModeView == null) {
        break missingId;
      }

      id = R.id.buttonPayload;
      Button buttonPayload = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayload == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueImage;
      ImageView valueImage = ViewBindings.findChildViewById(rootView, id);
      if (valueImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root cast happens here, after
      // the child lookups.
      return new TuningRidingPayloadModeBinding((ConstraintLayout) rootView, NaText,
          PayloadModeView, buttonPayload, errorText, guideline, labelText, valueImage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
