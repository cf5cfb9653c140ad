/*
 * Connects the rename_from_tutorials_activity layout to typed fields. Both inflate overloads end
 * in bind. bind looks up the start button under the root and casts the root to NestedScrollView.
 * The constructor is private, so every instance comes through bind.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * Binding for rename_from_tutorials_activity. Only the start button is required.
 */
public final class RenameFromTutorialsActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnStart;

  private RenameFromTutorialsActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnStart) {
    this.rootView = rootView;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameFromTutorialsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameFromTutorialsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params. The
    // root is added by hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.rename_from_tutorials_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameFromTutorialsActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to one shared error path. id keeps the last id
    // tried, so a missing btnStart throws with its full resource name, ending in id/btnStart.
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      return new RenameFromTutorialsActivityBinding((NestedScrollView) rootView, btnStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
