/*
 * Binds a layout holding a container, a RecyclerView and an image to typed fields.
 * VehicleSettingsFragmentBinding calls bind on the included view it finds under its fileNavigator
 * id, and inflate reaches bind as well. bind checks the three children in order and throws on the
 * first one absent.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class VehicleSettingsFileNavigatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout add;

  /**
   * Only the view itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final ImageView imgAdd;

  private VehicleSettingsFileNavigatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout add, @NonNull RecyclerView fileList, @NonNull ImageView imgAdd) {
    this.rootView = rootView;
    this.add = add;
    this.fileList = fileList;
    this.imgAdd = imgAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsFileNavigatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsFileNavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back for bind. A given parent only shapes
    // the root's layout params until the optional addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_settings_file_navigator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsFileNavigatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.add;
      ConstraintLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // Because the lookups stop at the first null, a missing add container is reported even if
      // fileList is also absent.
      id = R.id.fileList;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, which holds for the included
      // view as well when a parent binding calls bind.
      return new VehicleSettingsFileNavigatorBinding((ConstraintLayout) rootView, add, fileList,
          imgAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
