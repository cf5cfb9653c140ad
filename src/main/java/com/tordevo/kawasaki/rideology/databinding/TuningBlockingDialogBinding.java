/*
 * Binds tuning_blocking_dialog to typed fields for an inner blockingDialogContainer and two texts,
 * message and subMessage. inflate builds the tree, and bind resolves the three children by id. An
 * instance is returned only when all three are found.
 */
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
 * Binding for tuning_blocking_dialog, the message laid over a tuning page while it cannot be used.
 * The root is the included view, shown and hidden as a whole.
 */
public final class TuningBlockingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants, so this is a separate view from the root, and hiding
   * it leaves the root itself visible.
   */
  @NonNull
  public final ConstraintLayout blockingDialogContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subMessage;

  private TuningBlockingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockingDialogContainer, @NonNull TextView message,
      @NonNull TextView subMessage) {
    this.rootView = rootView;
    this.blockingDialogContainer = blockingDialogContainer;
    this.message = message;
    this.subMessage = subMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningBlockingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningBlockingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The manual addView below runs only for attachToParent
    // and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.tuning_blocking_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningBlockingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is container, message, subMessage. id tracks the current lookup, so a layout
    // missing only subMessage throws naming id/subMessage.
    missingId: {
      id = R.id.blockingDialogContainer;
      ConstraintLayout blockingDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockingDialogContainer == null) {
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

      // A root of any type other than ConstraintLayout throws ClassCastException here rather than
      // the missing-view error.
      return new TuningBlockingDialogBinding((ConstraintLayout) rootView, blockingDialogContainer,
          message, subMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
