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
 * A view binding class for handling the layout of a settings item card view.
 * This binding class provides access to the views in the settings item card view layout.
 */
public final class SettingsItemCardviewBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind() sets it to the given view, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card view or container for the settings item.
   */
  @NonNull
  public final ConstraintLayout cardView;

  /**
   * The text view representing the description of the settings item.
   */
  @NonNull
  public final TextView description;

  /**
   * The image view representing an arrow for navigating within the settings item.
   */
  @NonNull
  public final ImageView imgArrow;

  /**
   * The text view representing the title of the settings item.
   */
  @NonNull
  public final TextView title;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView      The root view of the binding.
   * @param cardView      The card view or container for the settings item.
   * @param description   The text view for displaying the description of the settings item.
   * @param imgArrow      The image view for the navigation arrow.
   * @param title         The text view for displaying the title of the settings item.
   */
  private SettingsItemCardviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardView, @NonNull TextView description,
      @NonNull ImageView imgArrow, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.description = description;
    this.imgArrow = imgArrow;
    this.title = title;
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
   * Inflates the binding layout and returns an instance of SettingsItemCardviewBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A SettingsItemCardviewBinding instance.
   */
  @NonNull
  public static SettingsItemCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are not applied. The container
    // that receives the card sizes it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of SettingsItemCardviewBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A SettingsItemCardviewBinding instance.
   */
  @NonNull
  public static SettingsItemCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. It is attached below so that bind() receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.settings_item_cardview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of SettingsItemCardviewBinding.
   *
   * @param rootView The root view of the layout.
   * @return A SettingsItemCardviewBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static SettingsItemCardviewBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves the block with id still set. The exception names the first
    // missing view in the order cardView, description, imgArrow, title.
    missingId: {
      // cardView is a ConstraintLayout inside the root, separate from rootView. The search covers
      // only descendants of the root.
      id = R.id.cardView;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A non-ConstraintLayout root
      // throws ClassCastException here.
      return new SettingsItemCardviewBinding((ConstraintLayout) rootView, cardView, description,
          imgArrow, title);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
