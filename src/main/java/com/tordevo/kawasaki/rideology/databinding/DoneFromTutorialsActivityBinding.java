/*
 * Binds the done_from_tutorials_activity layout, with a NestedScrollView root, to one exit button
 * and two text views. Inflation always passes through bind. bind requires btnExit, description_1
 * and title_1, checked in that order. It throws, naming the first absent id, before any binding is
 * created.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class DoneFromTutorialsActivityBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView title1;

  private DoneFromTutorialsActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnExit, @NonNull TextView description1, @NonNull TextView title1) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.description1 = description1;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DoneFromTutorialsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoneFromTutorialsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the optional addView below does, so bind always gets
    // the root.
    View root = inflater.inflate(R.layout.done_from_tutorials_activity, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoneFromTutorialsActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes every missing view to one error path, with id holding the last id
    // tried.
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // Layout ids description_1 and title_1 map to the fields description1 and title1.
      id = R.id.description_1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // Runs only after all three views are found, and needs a NestedScrollView root for the cast.
      return new DoneFromTutorialsActivityBinding((NestedScrollView) rootView, btnExit,
          description1, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
