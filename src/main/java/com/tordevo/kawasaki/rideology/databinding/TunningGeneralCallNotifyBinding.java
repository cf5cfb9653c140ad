/*
 * Binds the tunning_general_call_notify layout: a ConstraintLayout root holding a SwitchCompat and
 * a TextView. bind first takes the root itself as container, then searches for switch1 and
 * textView in order. It returns a new instance only when both are found and otherwise throws. The
 * container field and getRoot therefore refer to the same view.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TunningGeneralCallNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView textView;

  private TunningGeneralCallNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull SwitchCompat switch1,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.switch1 = switch1;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TunningGeneralCallNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TunningGeneralCallNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params without attaching it; addView attaches
    // on request, so parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.tunning_general_call_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TunningGeneralCallNotifyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // container was cast from the root before this point, so a root of the wrong type throws
    // ClassCastException before any child is looked up.
    int id;
    // Each lookup writes its id before searching, so the error path below reports whichever of
    // switch1 or textView came back null first.
    missingId: {
      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already stored as container.
      return new TunningGeneralCallNotifyBinding((ConstraintLayout) rootView, container, switch1,
          textView);
    }
    // For example, if switch1 exists but textView does not, id is R.id.textView and the message
    // shows that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
