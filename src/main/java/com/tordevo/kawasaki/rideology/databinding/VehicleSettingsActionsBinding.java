/*
 * Binds the vehicle_settings_actions layout, which holds two buttons and a vertical guideline
 * under a ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up
 * btnDownloadFile, btnSendFile and guideLine_V1 in that order and constructs the object only when
 * all three exist, otherwise it throws NullPointerException naming the first missing id.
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

public final class VehicleSettingsActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDownloadFile;

  @NonNull
  public final Button btnSendFile;

  @NonNull
  public final Guideline guideLineV1;

  private VehicleSettingsActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDownloadFile, @NonNull Button btnSendFile,
      @NonNull Guideline guideLineV1) {
    this.rootView = rootView;
    this.btnDownloadFile = btnDownloadFile;
    this.btnSendFile = btnSendFile;
    this.guideLineV1 = guideLineV1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; addView attaches it when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.vehicle_settings_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsActionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    int id;
    // A break skips construction and leaves id on the failed lookup; for example, a missing
    // btnSendFile is reported even if guideLine_V1 is also absent.
    missingId: {
      id = R.id.btnDownloadFile;
      Button btnDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadFile == null) {
        break missingId;
      }

      id = R.id.btnSendFile;
      Button btnSendFile = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFile == null) {
        break missingId;
      }

      // The resource id keeps its underscore while the field drops it, so renaming one does not
      // rename the other.
      id = R.id.guideLine_V1;
      Guideline guideLineV1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineV1 == null) {
        break missingId;
      }

      // The root cast runs only after all three children were found.
      return new VehicleSettingsActionsBinding((ConstraintLayout) rootView, btnDownloadFile,
          btnSendFile, guideLineV1);
    }
    // The numeric id is turned into its full resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
