/*
 * Binds the map screen layout. inflate creates rider_info_map_fragment, and bind looks up three
 * floating action buttons and the fragmentMap view by id, building the binding only when all four
 * exist. Fields are final and set once in the private constructor, which only bind calls, so a
 * returned binding never holds a null view.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class RiderInfoMapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabZoomAll;

  @NonNull
  public final FloatingActionButton fabZoomBike;

  @NonNull
  public final FloatingActionButton fabZoomSelf;

  /**
   * Kept as a plain View, so callers must cast or look further if they need a more specific type.
   * Its lookup is checked for null like the buttons.
   */
  @NonNull
  public final View fragmentMap;

  private RiderInfoMapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabZoomAll, @NonNull FloatingActionButton fabZoomBike,
      @NonNull FloatingActionButton fabZoomSelf, @NonNull View fragmentMap) {
    this.rootView = rootView;
    this.fabZoomAll = fabZoomAll;
    this.fabZoomBike = fabZoomBike;
    this.fabZoomSelf = fabZoomSelf;
    this.fragmentMap = fragmentMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInfoMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInfoMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching, when asked, is done by addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.rider_info_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInfoMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup ends the block with id still set to that view's id. A missing
    // fabZoomBike means fabZoomSelf and fragmentMap are never searched.
    missingId: {
      id = R.id.fabZoomAll;
      FloatingActionButton fabZoomAll = ViewBindings.findChildViewById(rootView, id);
      if (fabZoomAll == null) {
        break missingId;
      }

      id = R.id.fabZoomBike;
      FloatingActionButton fabZoomBike = ViewBindings.findChildViewById(rootView, id);
      if (fabZoomBike == null) {
        break missingId;
      }

      id = R.id.fabZoomSelf;
      FloatingActionButton fabZoomSelf = ViewBindings.findChildViewById(rootView, id);
      if (fabZoomSelf == null) {
        break missingId;
      }

      id = R.id.fragmentMap;
      View fragmentMap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMap == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four lookups succeed.
      return new RiderInfoMapFragmentBinding((ConstraintLayout) rootView, fabZoomAll, fabZoomBike,
          fabZoomSelf, fragmentMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
