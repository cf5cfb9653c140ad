/*
 * Resolves a RecyclerView and a ToolBarView from a ConstraintLayout-rooted layout into final
 * fields. Both inflate overloads create the tree and delegate to bind. bind returns an instance
 * only when both views are found and otherwise throws naming the missing id.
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
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarView;

/**
 * Binding for new_settings_fragment: toolbar and the settings list.
 */
public final class NewSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolBarView toolBar;

  private NewSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ToolBarView toolBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the layout root; attaching happens with addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // recyclerView is checked before toolBar, so if both are absent the message names
    // recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The toolbar id is tool_bar, which differs from the field name.
      id = R.id.tool_bar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new NewSettingsFragmentBinding((ConstraintLayout) rootView, recyclerView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
