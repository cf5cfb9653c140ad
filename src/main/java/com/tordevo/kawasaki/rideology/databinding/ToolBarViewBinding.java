/*
 * Gives ToolBarView typed access to the children of tool_bar_view. Both inflate overloads end in
 * bind, which resolves seven children under the ConstraintLayout root. The constructor is private
 * and bind is its only caller, so an instance exists only when all seven were found.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * Binding for tool_bar_view, the content of ToolBarView: a left and a right action, each with an
 * icon and a text, around the title.
 */
public final class ToolBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the layout declares actionLeft as a different view type, the generic lookup in bind fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout actionLeft;

  @NonNull
  public final LinearLayout actionRight;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView titleText;

  private ToolBarViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionLeft,
      @NonNull LinearLayout actionRight, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull TextView textLeft, @NonNull TextView textRight, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionLeft = actionLeft;
    this.actionRight = actionRight;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is left false, so the tree gets the parent's layout params but is not added to it.
    // addView below does that only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run left action, right action, left icon, right icon, left text, right text, then
    // title. The first null jumps out with id still set to that view. For example, a layout
    // lacking both textRight and titleText reports only textRight.
    missingId: {
      id = R.id.actionLeft;
      LinearLayout actionLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionLeft == null) {
        break missingId;
      }

      id = R.id.actionRight;
      LinearLayout actionRight = ViewBindings.findChildViewById(rootView, id);
      if (actionRight == null) {
        break missingId;
      }

      id = R.id.iconLeft;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.textLeft;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.textRight;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ToolBarViewBinding((ConstraintLayout) rootView, actionLeft, actionRight, iconLeft,
          iconRight, textLeft, textRight, titleText);
    }
    // getResourceName maps the int id back to its full name for the message. NullPointerException
    // signals a required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
