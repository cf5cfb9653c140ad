/*
 * Binds the info_from_pairing_activity layout, with a NestedScrollView root, to two buttons and
 * two text views. The inflate overloads always finish in bind. bind looks up btnClearDevices,
 * btnStart, description and title in that order. It returns a binding only when all four are
 * present; otherwise it throws, naming the first missing one.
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

public final class InfoFromPairingActivityBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnClearDevices;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private InfoFromPairingActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnClearDevices, @NonNull Button btnStart, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClearDevices = btnClearDevices;
    this.btnStart = btnStart;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoFromPairingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoFromPairingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the layout root is what bind receives; attaching with
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.info_from_pairing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoFromPairingActivityBinding bind(@NonNull View rootView) {
    int id;
    // The same id constants, such as btnClearDevices, description and title, also appear in bind
    // for DoneFromPairingActivityBinding. The lookups search only under the given rootView, so
    // each binding finds its own layout's views.
    missingId: {
      id = R.id.btnClearDevices;
      Button btnClearDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnClearDevices == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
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

      // Reached only when all four lookups succeed; a root other than a NestedScrollView makes the
      // cast throw ClassCastException.
      return new InfoFromPairingActivityBinding((NestedScrollView) rootView, btnClearDevices,
          btnStart, description, title);
    }
    // Converts the failing id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
