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

/**
 * A view binding class for handling the layout of a settings item pairing card view.
 * This binding class provides access to the views in the settings item pairing card view layout.
 */
public final class SettingsItemPairingCardviewBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the view given to bind(), cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card view or container for the settings item.
   */
  @NonNull
  public final ConstraintLayout cardViewPairing;

  /**
   * The image view representing the "Next" icon for navigating within the settings item.
   */
  @NonNull
  public final ImageView imageNext;

  /**
   * The text view representing the name of the settings item.
   */
  @NonNull
  public final TextView name;

  /**
   * The image view representing the signal or connection status of the settings item.
   */
  @NonNull
  public final ImageView signal;

  /**
   * The text view representing the title of the settings item.
   */
  @NonNull
  public final TextView titlePairing;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView      The root view of the binding.
   * @param cardViewPairing The card view or container for the settings item.
   * @param imageNext     The image view for the "Next" icon.
   * @param name          The text view for displaying the name of the settings item.
   * @param signal        The image view for the signal or connection status of the settings item.
   * @param titlePairing  The text view for displaying the title of the settings item.
   */
  private SettingsItemPairingCardviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardViewPairing, @NonNull ImageView imageNext,
      @NonNull TextView name, @NonNull ImageView signal, @NonNull TextView titlePairing) {
    this.rootView = rootView;
    this.cardViewPairing = cardViewPairing;
    this.imageNext = imageNext;
    this.name = name;
    this.signal = signal;
    this.titlePairing = titlePairing;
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
   * Inflates the binding layout and returns an instance of SettingsItemPairingCardviewBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A SettingsItemPairingCardviewBinding instance.
   */
  @NonNull
  public static SettingsItemPairingCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped. The container that later holds
    // the card sizes it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of SettingsItemPairingCardviewBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A SettingsItemPairingCardviewBinding instance.
   */
  @NonNull
  public static SettingsItemPairingCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the layout params. It is attached separately so that bind() gets
    // the card root and not the parent.
    View root = inflater.inflate(R.layout.settings_item_pairing_cardview, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of SettingsItemPairingCardviewBinding.
   *
   * @param rootView The root view of the layout.
   * @return A SettingsItemPairingCardviewBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static SettingsItemPairingCardviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null result, and id keeps that ID. The exception therefore reports
    // the earliest missing view in this order.
    missingId: {
      // cardViewPairing is a ConstraintLayout inside the root, not the root itself. The search
      // covers only the root's descendants.
      id = R.id.cardViewPairing;
      ConstraintLayout cardViewPairing = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPairing == null) {
        break missingId;
      }

      id = R.id.imageNext;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // signal must be an ImageView. A view of another class under this ID throws
      // ClassCastException at assignment.
      id = R.id.signal;
      ImageView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.titlePairing;
      TextView titlePairing = ViewBindings.findChildViewById(rootView, id);
      if (titlePairing == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A root of another type throws
      // ClassCastException, not the missing-view exception.
      return new SettingsItemPairingCardviewBinding((ConstraintLayout) rootView, cardViewPairing,
          imageNext, name, signal, titlePairing);
    }
    // Only reached by break. id is the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
