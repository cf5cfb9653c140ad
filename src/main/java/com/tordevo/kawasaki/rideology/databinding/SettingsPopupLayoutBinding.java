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
 * A view binding class for handling the layout of a settings popup in the Rideology application.
 * This binding class provides access to the views in the settings popup layout.
 */
public final class SettingsPopupLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind() sets it to the given view, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The "OK" button in the settings popup.
   */
  @NonNull
  public final Button buttonOk;

  /**
   * The text view for displaying the message in the settings popup.
   */
  @NonNull
  public final TextView tvPopUpMessage;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView      The root view of the binding.
   * @param buttonOk      The "OK" button in the settings popup.
   * @param tvPopUpMessage The text view for displaying the message in the settings popup.
   */
  private SettingsPopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOk, @NonNull TextView tvPopUpMessage) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.tvPopUpMessage = tvPopUpMessage;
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
   * Inflates the binding layout and returns an instance of SettingsPopupLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A SettingsPopupLayoutBinding instance.
   */
  @NonNull
  public static SettingsPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are ignored. The popup window or
    // container decides the size.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of SettingsPopupLayoutBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A SettingsPopupLayoutBinding instance.
   */
  @NonNull
  public static SettingsPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. It is attached by hand so that bind() receives
    // the inflated root.
    View root = inflater.inflate(R.layout.settings_popup_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. Otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of SettingsPopupLayoutBinding.
   *
   * @param rootView The root view of the layout.
   * @return A SettingsPopupLayoutBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static SettingsPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup ends the block with id still holding its ID. The exception names
    // buttonOk if both views are missing.
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // The resource ID tv_pop_up_message is held in the field tvPopUpMessage. Renaming the ID
      // means changing both.
      id = R.id.tv_pop_up_message;
      TextView tvPopUpMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpMessage == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new SettingsPopupLayoutBinding((ConstraintLayout) rootView, buttonOk, tvPopUpMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
