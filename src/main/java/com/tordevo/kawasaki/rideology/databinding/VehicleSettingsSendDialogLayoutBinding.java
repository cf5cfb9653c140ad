/*
 * Binds a ConstraintLayout root with seven required children: two Buttons, three Guidelines, a
 * nested ConstraintLayout and a TextView. Each inflate overload ends in bind, which resolves the
 * children by id one after another and passes them to the private constructor in the same order.
 * The first lookup that returns null ends the sequence and becomes a NullPointerException carrying
 * that id's resource name, so a returned holder always has every field set.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class VehicleSettingsSendDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  @NonNull
  public final Guideline guideLineV1;

  @NonNull
  public final Guideline guideLineV2;

  @NonNull
  public final Guideline guideLineVM;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final TextView textMessage;

  private VehicleSettingsSendDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNo, @NonNull Button buttonYes, @NonNull Guideline guideLineV1,
      @NonNull Guideline guideLineV2, @NonNull Guideline guideLineVM,
      @NonNull ConstraintLayout imageContainer, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.guideLineV1 = guideLineV1;
    this.guideLineV2 = guideLineV2;
    this.guideLineVM = guideLineVM;
    this.imageContainer = imageContainer;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsSendDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no container layout params and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsSendDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is never asked to attach, so it returns the layout root rather than parent; the
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.vehicle_settings_send_dialog_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsSendDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonNo;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      Button buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      // The three Guideline lookups run V1, V2, VM; if V2 and VM are both missing, the message
      // names guideLine_V2.
      id = R.id.guideLine_V1;
      Guideline guideLineV1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV1 == null) {
        break missingId;
      }

      id = R.id.guideLine_V2;
      Guideline guideLineV2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV2 == null) {
        break missingId;
      }

      id = R.id.guideLine_VM;
      Guideline guideLineVM = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVM == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      // findChildViewById is generic, so a view with this id that is not a ConstraintLayout throws
      // ClassCastException here instead of reaching the null check.
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The three Guidelines share a type, as do the two Buttons, so a reordered argument here
      // would still compile; the order must match the constructor.
      return new VehicleSettingsSendDialogLayoutBinding((ConstraintLayout) rootView, buttonNo,
          buttonYes, guideLineV1, guideLineV2, guideLineVM, imageContainer, textMessage);
    }
    // Only a break gets here, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
