/*
 * Binds eight views of a ConstraintLayout-rooted layout to final fields: a ToolBarView, a
 * RecyclerView, a SwipeRefreshLayout and five TextViews. The inflate overloads build the tree and
 * call bind. bind resolves the views in field order and either returns an instance with all eight
 * set or throws naming the first id missing. The binding only holds references; filling the texts
 * or the list is left to whoever holds the instance.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarView;

/**
 * Binding for new_rider_info_fragment: toolbar, the vehicle and connection header and the
 * refreshable list of vehicle information tiles.
 */
public final class NewRiderInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final TextView tvAdvertisingName;

  @NonNull
  public final TextView tvCommercialName;

  @NonNull
  public final TextView tvConnectionState;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvUpdate;

  private NewRiderInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ToolBarView toolBar, @NonNull TextView tvAdvertisingName,
      @NonNull TextView tvCommercialName, @NonNull TextView tvConnectionState,
      @NonNull TextView tvDate, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
    this.tvAdvertisingName = tvAdvertisingName;
    this.tvCommercialName = tvCommercialName;
    this.tvConnectionState = tvConnectionState;
    this.tvDate = tvDate;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewRiderInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewRiderInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because it would then return parent, not the layout root
    // that bind must search. parent still shapes layout params, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.new_rider_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRiderInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the throw below, with id still
    // set to the view that failed.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Looked up by the tool_bar id, not toolBar.
      id = R.id.tool_bar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvAdvertisingName;
      TextView tvAdvertisingName = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertisingName == null) {
        break missingId;
      }

      id = R.id.tvCommercialName;
      TextView tvCommercialName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommercialName == null) {
        break missingId;
      }

      // Example: with recyclerView through tvCommercialName found but tvConnectionState absent,
      // the break here leaves id at R.id.tvConnectionState. tvDate and tvUpdate are never looked
      // up, and the message names tvConnectionState.
      id = R.id.tvConnectionState;
      TextView tvConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionState == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new NewRiderInfoFragmentBinding((ConstraintLayout) rootView, recyclerView,
          swipeRefreshLayout, toolBar, tvAdvertisingName, tvCommercialName, tvConnectionState,
          tvDate, tvUpdate);
    }
    // getResourceName maps the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
