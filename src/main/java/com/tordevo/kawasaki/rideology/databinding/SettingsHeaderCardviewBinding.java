package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * A view binding class for handling the layout of a settings header card view.
 * This binding class provides access to the views in the settings header card view layout.
 */
public final class SettingsHeaderCardviewBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the view passed to bind(), cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The text view representing the header of the settings card.
   */
  @NonNull
  public final TextView header;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView  The root view of the binding.
   * @param header    The text view for displaying the header in the settings card.
   */
  private SettingsHeaderCardviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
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
   * Inflates the binding layout and returns an instance of SettingsHeaderCardviewBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A SettingsHeaderCardviewBinding instance.
   */
  @NonNull
  public static SettingsHeaderCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored. The list or container that holds
    // the card sizes it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of SettingsHeaderCardviewBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A SettingsHeaderCardviewBinding instance.
   */
  @NonNull
  public static SettingsHeaderCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. It is attached by hand so that bind() gets the card
    // root and not the parent.
    View root = inflater.inflate(R.layout.settings_header_cardview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of SettingsHeaderCardviewBinding.
   *
   * @param rootView The root view of the layout.
   * @return A SettingsHeaderCardviewBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static SettingsHeaderCardviewBinding bind(@NonNull View rootView) {
    // With a single required view, no labelled block is needed. The ID is looked up directly and
    // reused in the exception.
    TextView header = ViewBindings.findChildViewById(rootView, R.id.header);
    if (header == null) {
      String missingId = rootView.getResources().getResourceName(R.id.header);
      // The message names the header ID, the only view this layout requires.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after the header is found. A root of another type throws
    // ClassCastException.
    return new SettingsHeaderCardviewBinding((ConstraintLayout) rootView, header);
  }
}
