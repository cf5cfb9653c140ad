/*
 * Binds the device_fragment layout to typed references for its ConstraintLayout root and eleven
 * children: two buttons, four guidelines, two image views, two text views and a ToolBarView.
 * Inflation always ends in bind. bind checks each child in a fixed order and returns a fully
 * populated binding only when all eleven are found. Otherwise it throws, naming the first missing
 * id. Because the constructor is private, bind is the only way to obtain an instance.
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
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarView;

public final class DeviceFragmentBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button connect;

  @NonNull
  public final Button deleteWhiteList;

  @NonNull
  public final Guideline guideLineH1;

  @NonNull
  public final Guideline guideLineH2;

  @NonNull
  public final Guideline guideLineV1;

  @NonNull
  public final Guideline guideLineV2;

  @NonNull
  public final ImageView imageBike;

  @NonNull
  public final ImageView imageSignal;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView name;

  /**
   * The toolbar is a custom ToolBarView, so the layout must declare exactly that type under
   * tool_bar for the lookup result to be usable as this field.
   */
  @NonNull
  public final ToolBarView toolBar;

  private DeviceFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button connect,
      @NonNull Button deleteWhiteList, @NonNull Guideline guideLineH1,
      @NonNull Guideline guideLineH2, @NonNull Guideline guideLineV1, @NonNull Guideline guideLineV2,
      @NonNull ImageView imageBike, @NonNull ImageView imageSignal, @NonNull TextView model,
      @NonNull TextView name, @NonNull ToolBarView toolBar) {
    this.rootView = rootView;
    this.connect = connect;
    this.deleteWhiteList = deleteWhiteList;
    this.guideLineH1 = guideLineH1;
    this.guideLineH2 = guideLineH2;
    this.guideLineV1 = guideLineV1;
    this.guideLineV2 = guideLineV2;
    this.imageBike = imageBike;
    this.imageSignal = imageSignal;
    this.model = model;
    this.name = name;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that neither parents nor attaches the inflated view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attachment is done by hand below, so the returned
    // view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.device_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null; if both model and name were
    // absent, the exception would name model, because it is checked before name.
    missingId: {
      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.deleteWhiteList;
      Button deleteWhiteList = ViewBindings.findChildViewById(rootView, id);
      if (deleteWhiteList == null) {
        break missingId;
      }

      // Guideline ids use underscores (guideLine_H1) while the fields drop them (guideLineH1); the
      // same mapping holds for the other three guidelines.
      id = R.id.guideLine_H1;
      Guideline guideLineH1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineH1 == null) {
        break missingId;
      }

      id = R.id.guideLine_H2;
      Guideline guideLineH2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineH2 == null) {
        break missingId;
      }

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

      id = R.id.imageBike;
      ImageView imageBike = ViewBindings.findChildViewById(rootView, id);
      if (imageBike == null) {
        break missingId;
      }

      id = R.id.imageSignal;
      ImageView imageSignal = ViewBindings.findChildViewById(rootView, id);
      if (imageSignal == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The layout id tool_bar becomes the field toolBar; the value found is used directly as the
      // ToolBarView field.
      id = R.id.tool_bar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new DeviceFragmentBinding((ConstraintLayout) rootView, connect, deleteWhiteList,
          guideLineH1, guideLineH2, guideLineV1, guideLineV2, imageBike, imageSignal, model, name,
          toolBar);
    }
    // id still holds the failing lookup's id, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
