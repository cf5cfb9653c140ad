/*
 * Binds a layout holding three buttons and two guidelines to typed fields whose values never
 * change after construction. Inflation ends in bind, which checks the five children in field order
 * and throws on the first one absent. VehicleSettingsFragmentBinding also calls bind on the
 * included view it finds under the fileActionButtons id, so these checks run during that parent's
 * bind as well.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class VehicleSettingsFileActionsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the view bind received, after a cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCopyVSFile;

  @NonNull
  public final Button btnDeleteVSFile;

  @NonNull
  public final Button btnRenameVSFile;

  @NonNull
  public final Guideline guideLineV1;

  @NonNull
  public final Guideline guideLineV2;

  private VehicleSettingsFileActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCopyVSFile, @NonNull Button btnDeleteVSFile,
      @NonNull Button btnRenameVSFile, @NonNull Guideline guideLineV1,
      @NonNull Guideline guideLineV2) {
    this.rootView = rootView;
    this.btnCopyVSFile = btnCopyVSFile;
    this.btnDeleteVSFile = btnDeleteVSFile;
    this.btnRenameVSFile = btnRenameVSFile;
    this.guideLineV1 = guideLineV1;
    this.guideLineV2 = guideLineV2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsFileActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsFileActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which bind needs.
    // Attachment happens below and needs a non-null parent when it is requested.
    View root = inflater.inflate(R.layout.vehicle_settings_file_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsFileActionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnCopyVSFile;
      Button btnCopyVSFile = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyVSFile == null) {
        break missingId;
      }

      id = R.id.btnDeleteVSFile;
      Button btnDeleteVSFile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteVSFile == null) {
        break missingId;
      }

      id = R.id.btnRenameVSFile;
      Button btnRenameVSFile = ViewBindings.findChildViewById(rootView, id);
      if (btnRenameVSFile == null) {
        break missingId;
      }

      // The guideline lookups come after the buttons, so a layout missing both a button and a
      // guideline reports the button.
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

      // When called from VehicleSettingsFragmentBinding, rootView here is the included view, so it
      // too must be a ConstraintLayout or this cast fails.
      return new VehicleSettingsFileActionsBinding((ConstraintLayout) rootView, btnCopyVSFile,
          btnDeleteVSFile, btnRenameVSFile, guideLineV1, guideLineV2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
