/*
 * Binds the general_settings_fragment layout to a RecyclerView, a SwipeRefreshLayout and an
 * included blocking dialog, all under a ConstraintLayout root. The included dialog is not kept as
 * a plain View. The view found under blockingDialog is passed to TuningBlockingDialogBinding.bind,
 * and that nested binding is stored. All three lookups must succeed, in order, or bind throws,
 * naming the first missing id.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class GeneralSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View, so callers reach the dialog's children through this
   * object's own fields.
   */
  @NonNull
  public final TuningBlockingDialogBinding blockingDialog;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private GeneralSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TuningBlockingDialogBinding blockingDialog, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.blockingDialog = blockingDialog;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching happens below so bind always gets
    // the root, and true requires a non-null parent.
    View root = inflater.inflate(R.layout.general_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the message.
    missingId: {
      id = R.id.blockingDialog;
      // Looked up as a plain View because only the nested binding's bind needs its concrete type.
      View blockingDialog = ViewBindings.findChildViewById(rootView, id);
      if (blockingDialog == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found, before recyclerView and
      // swipeRefreshLayout are checked.
      TuningBlockingDialogBinding binding_blockingDialog = TuningBlockingDialogBinding.bind(blockingDialog);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, is passed to the constructor; the root must
      // be a ConstraintLayout for the cast.
      return new GeneralSettingsFragmentBinding((ConstraintLayout) rootView,
          binding_blockingDialog, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
