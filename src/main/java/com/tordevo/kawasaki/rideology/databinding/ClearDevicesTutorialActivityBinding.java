/*
 * Exposes the next and skip buttons of a ConstraintLayout-rooted layout as final fields. Both
 * inflate overloads build the view tree and pass its root to bind. Callers that already hold the
 * root can call bind directly. bind resolves each button by id and either returns a filled
 * instance or throws. Fields are never re-read from the tree, so a view replaced after binding
 * leaves its field pointing at the old one.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * Binding for clear_devices_tutorial_activity. The pager and its tab dots are looked up by the
 * activity itself.
 */
public final class ClearDevicesTutorialActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSkip;

  private ClearDevicesTutorialActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull Button btnSkip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearDevicesTutorialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearDevicesTutorialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because with true it would return parent
    // instead of the layout root that bind must search. parent only supplies layout params here,
    // and it must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.clear_devices_tutorial_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearDevicesTutorialActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so any break leaves it holding the first id not found,
    // in the order the buttons are checked.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      return new ClearDevicesTutorialActivityBinding((ConstraintLayout) rootView, btnNext, btnSkip);
    }
    // Reached only through a break; for example, with btnNext found and btnSkip absent, the
    // message names btnSkip's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
