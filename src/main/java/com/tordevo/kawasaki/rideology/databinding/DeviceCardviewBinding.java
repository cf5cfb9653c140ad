/*
 * Binds the device_cardview layout to typed references: its root ConstraintLayout, a nested
 * ConstraintLayout, two ImageViews and a TextView. Both inflate overloads end in bind, and callers
 * that already hold the root view can call bind directly. bind looks up each child by resource id
 * in a fixed order. It builds the instance only when every child is found; otherwise it throws
 * with the name of the first id that was absent.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class DeviceCardviewBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot; the public fields are
   * children found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardViewDevice;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView signal;

  private DeviceCardviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardViewDevice, @NonNull ImageView imageView2,
      @NonNull TextView name, @NonNull ImageView signal) {
    this.rootView = rootView;
    this.cardViewDevice = cardViewDevice;
    this.imageView2 = imageView2;
    this.name = name;
    this.signal = signal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout parameters without
    // adding the view, so the root is attached separately below and is always returned for bind.
    View root = inflater.inflate(R.layout.device_cardview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCardviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block to the error path, with id still holding the
    // id being searched, so the message names the exact view that is absent.
    missingId: {
      id = R.id.cardViewDevice;
      ConstraintLayout cardViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDevice == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.signal;
      ImageView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have succeeded.
      return new DeviceCardviewBinding((ConstraintLayout) rootView, cardViewDevice, imageView2,
          name, signal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
