/*
 * Binds the done_from_pairing_activity layout, whose root is a NestedScrollView, to two buttons
 * and two text views. Both inflate overloads pass the inflated root to bind. bind looks up
 * btnClearDevices, btnDontClearDevices, description and title in that order, and builds the
 * binding only when all four exist. Otherwise it throws, naming the first one that is absent.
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

public final class DoneFromPairingActivityBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView rather than a ConstraintLayout, and getRoot returns that
   * narrower type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnClearDevices;

  @NonNull
  public final Button btnDontClearDevices;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DoneFromPairingActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnClearDevices, @NonNull Button btnDontClearDevices,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClearDevices = btnClearDevices;
    this.btnDontClearDevices = btnDontClearDevices;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DoneFromPairingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoneFromPairingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the layout root, which bind
    // needs; attaching happens afterwards if asked.
    View root = inflater.inflate(R.layout.done_from_pairing_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoneFromPairingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming the missing view; for example, a layout
    // lacking title fails only after the three earlier views are found.
    missingId: {
      id = R.id.btnClearDevices;
      Button btnClearDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnClearDevices == null) {
        break missingId;
      }

      id = R.id.btnDontClearDevices;
      Button btnDontClearDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnDontClearDevices == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a NestedScrollView; any other root type
      // throws ClassCastException.
      return new DoneFromPairingActivityBinding((NestedScrollView) rootView, btnClearDevices,
          btnDontClearDevices, description, title);
    }
    // The numeric id left from the failed lookup is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
