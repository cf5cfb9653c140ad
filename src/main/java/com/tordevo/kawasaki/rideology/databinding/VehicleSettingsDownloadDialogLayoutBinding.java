/*
 * Binds one dialog layout's tree to seven typed fields: two buttons, three guidelines, a container
 * and a message view. The one-argument inflate delegates to the three-argument form, which hands
 * the root to bind, and bind also accepts a tree inflated elsewhere. bind checks the children in
 * field order and throws at the first absent one, so buttonYes is only checked once buttonNo was
 * found, and a built instance never holds a null field.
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

public final class VehicleSettingsDownloadDialogLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view passed to bind, cast to ConstraintLayout.
   */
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

  /**
   * Reached only from bind, once all seven lookups returned non-null views.
   */
  private VehicleSettingsDownloadDialogLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static VehicleSettingsDownloadDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params taken from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsDownloadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself for bind. When
    // attachToParent is true, the root is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.vehicle_settings_download_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsDownloadDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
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

      // The ids for the three guidelines carry underscores unlike the field names, so these
      // lookups follow the layout's id names, not the fields.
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
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      return new VehicleSettingsDownloadDialogLayoutBinding((ConstraintLayout) rootView, buttonNo,
          buttonYes, guideLineV1, guideLineV2, guideLineVM, imageContainer, textMessage);
    }
    // The message carries the full resource name of the first missing child, for example the
    // guideLine_VM id when both buttons and the other two guidelines were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
