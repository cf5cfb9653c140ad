/*
 * Binds tuning_general_date_clock_sync to typed fields for a button and a SwitchCompat, plus the
 * ConstraintLayout root under two names. bind casts the root first, then finds button and switch1
 * beneath it. The instance is built only when both are present.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * Binding for tuning_general_date_clock_sync. container and the root are the same object.
 */
public final class TuningGeneralDateClockSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SwitchCompat switch1;

  private TuningGeneralDateClockSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull ConstraintLayout container, @NonNull SwitchCompat switch1) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.switch1 = switch1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningGeneralDateClockSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningGeneralDateClockSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. addView below handles attachToParent and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tuning_general_date_clock_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningGeneralDateClockSyncBinding bind(@NonNull View rootView) {
    // container is the root itself, so it is not looked up.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even if both children exist.
    int id;
    // button is looked up before switch1. Whichever is missing first leaves its id in id for the
    // error; for example, a missing switch1 reports id/switch1.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      // Both casts of rootView yield one object. Changing container's visibility or padding
      // therefore changes the view that getRoot hands to callers.
      return new TuningGeneralDateClockSyncBinding((ConstraintLayout) rootView, button, container,
          switch1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
