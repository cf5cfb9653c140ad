package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * A view binding class for handling the rider's settings alert dialog layout.
 * This binding class provides access to the views in the rider's settings alert dialog layout.
 */
public final class RiderSettingsAlertDialogLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the view passed to bind(), cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The button for confirming the alert dialog.
   */
  @NonNull
  public final Button btnOk;

  /**
   * The text view displaying the main message of the alert dialog.
   */
  @NonNull
  public final TextView message;

  /**
   * The text view displaying a sub-message or additional information of the alert dialog.
   */
  @NonNull
  public final TextView subMessage;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView    The root view of the binding.
   * @param btnOk       The button for confirming the alert dialog.
   * @param message     The text view for displaying the main message of the alert dialog.
   * @param subMessage  The text view for displaying a sub-message or additional information of the alert dialog.
   */
  private RiderSettingsAlertDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull TextView message, @NonNull TextView subMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.message = message;
    this.subMessage = subMessage;
  }

  /**
   * Gets the root view of the binding.
   *
   * @return The root view, which is a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding layout and returns an instance of RiderSettingsAlertDialogLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A RiderSettingsAlertDialogLayoutBinding instance.
   */
  @NonNull
  public static RiderSettingsAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the root element are not applied. The dialog or
    // container that hosts the view controls its size.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of RiderSettingsAlertDialogLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A RiderSettingsAlertDialogLayoutBinding instance.
   */
  @NonNull
  public static RiderSettingsAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides the layout params. Attaching is done below so that bind() receives
    // the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.rider_settings_alert_dialog_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of RiderSettingsAlertDialogLayoutBinding.
   *
   * @param rootView The root view of the layout.
   * @return A RiderSettingsAlertDialogLayoutBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static RiderSettingsAlertDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first null lookup, and id keeps that lookup's ID. The exception
    // therefore names the first missing view in the order btnOk, message, subMessage.
    missingId: {
      // Both the button and the two text views are required. Removing any of them from the layout
      // makes bind() throw.
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.subMessage;
      TextView subMessage = ViewBindings.findChildViewById(rootView, id);
      if (subMessage == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type throws
      // ClassCastException here.
      return new RiderSettingsAlertDialogLayoutBinding((ConstraintLayout) rootView, btnOk, message,
          subMessage);
    }
    // Only reached by break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
