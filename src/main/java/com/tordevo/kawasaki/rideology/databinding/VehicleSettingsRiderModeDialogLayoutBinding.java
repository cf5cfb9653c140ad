/*
 * Binds a ConstraintLayout root with five required children: two Buttons, a Guideline and two
 * TextViews. inflate always ends in bind, which resolves the children by id in field order and
 * hands them to the private constructor, so a holder exists only when every child was found. The
 * first absent child stops the lookups and turns into a NullPointerException naming its resource
 * id; the root must also be a ConstraintLayout or the cast throws.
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

public final class VehicleSettingsRiderModeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  @NonNull
  public final Guideline guideLineVM;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  private VehicleSettingsRiderModeDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNo, @NonNull Button buttonYes, @NonNull Guideline guideLineVM,
      @NonNull TextView textMessage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.guideLineVM = guideLineVM;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsRiderModeDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsRiderModeDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root, not parent; attaching
    // is handled by the flag below.
    View root = inflater.inflate(R.layout.vehicle_settings_rider_mode_dialog_layout, parent, false);
    if (attachToParent) {
      // attachToParent true demands a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsRiderModeDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run buttonNo, buttonYes, guideLine_VM, textMessage, textTitle; with, say,
      // textMessage and textTitle both gone, the error names textMessage.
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

      id = R.id.guideLine_VM;
      Guideline guideLineVM = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVM == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Both Buttons and both TextViews share a type, so swapping them here would still compile;
      // the order must match the constructor's parameters.
      return new VehicleSettingsRiderModeDialogLayoutBinding((ConstraintLayout) rootView, buttonNo,
          buttonYes, guideLineVM, textMessage, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
