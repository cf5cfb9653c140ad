/*
 * Binds the top-level layout of a screen: a RecyclerView plus four included sub-layouts, each
 * wrapped in its own binding class. bind finds each include by id and at once calls that class's
 * bind on it, so a failure inside an include surfaces before the later outer lookups run. The root
 * view is exposed twice, through getRoot and as riderSettingsContainer.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class VehicleSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TuningBlockingDialogBinding blockingDialog;

  @NonNull
  public final VehicleSettingsFileActionsBinding fileActionButtons;

  @NonNull
  public final VehicleSettingsFileNavigatorBinding fileNavigator;

  /**
   * Holds the same object as rootView; bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout riderSettingsContainer;

  @NonNull
  public final VehicleSettingsActionsBinding settingsActions;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  private VehicleSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TuningBlockingDialogBinding blockingDialog,
      @NonNull VehicleSettingsFileActionsBinding fileActionButtons,
      @NonNull VehicleSettingsFileNavigatorBinding fileNavigator,
      @NonNull ConstraintLayout riderSettingsContainer,
      @NonNull VehicleSettingsActionsBinding settingsActions,
      @NonNull RecyclerView settingsRecyclerView) {
    this.rootView = rootView;
    this.blockingDialog = blockingDialog;
    this.fileActionButtons = fileActionButtons;
    this.fileNavigator = fileNavigator;
    this.riderSettingsContainer = riderSettingsContainer;
    this.settingsActions = settingsActions;
    this.settingsRecyclerView = settingsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout root is returned for bind; the optional addView that
    // follows requires a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.blockingDialog;
      View blockingDialog = ViewBindings.findChildViewById(rootView, id);
      if (blockingDialog == null) {
        break missingId;
      }
      TuningBlockingDialogBinding binding_blockingDialog = TuningBlockingDialogBinding.bind(blockingDialog);

      id = R.id.fileActionButtons;
      View fileActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (fileActionButtons == null) {
        break missingId;
      }
      // A child missing inside this include makes VehicleSettingsFileActionsBinding.bind throw its
      // own NullPointerException naming the inner id, so the outer id is not what gets reported.
      VehicleSettingsFileActionsBinding binding_fileActionButtons = VehicleSettingsFileActionsBinding.bind(fileActionButtons);

      id = R.id.fileNavigator;
      View fileNavigator = ViewBindings.findChildViewById(rootView, id);
      if (fileNavigator == null) {
        break missingId;
      }
      VehicleSettingsFileNavigatorBinding binding_fileNavigator = VehicleSettingsFileNavigatorBinding.bind(fileNavigator);

      // No lookup and no null check: the root itself serves as this field, so the id variable is
      // not updated here.
      ConstraintLayout riderSettingsContainer = (ConstraintLayout) rootView;

      id = R.id.settingsActions;
      View settingsActions = ViewBindings.findChildViewById(rootView, id);
      if (settingsActions == null) {
        break missingId;
      }
      // As with the other includes, only the include's root is checked here; its children are
      // checked by the nested bind.
      VehicleSettingsActionsBinding binding_settingsActions = VehicleSettingsActionsBinding.bind(settingsActions);

      id = R.id.settingsRecyclerView;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      // Both casts require the layout root to be a ConstraintLayout, so a root of another type
      // already fails at the earlier one, before settingsActions is looked up.
      return new VehicleSettingsFragmentBinding((ConstraintLayout) rootView,
          binding_blockingDialog, binding_fileActionButtons, binding_fileNavigator,
          riderSettingsContainer, binding_settingsActions, settingsRecyclerView);
    }
    // id names the last lookup attempted, which is the failed one, since each break follows
    // directly on its own null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
