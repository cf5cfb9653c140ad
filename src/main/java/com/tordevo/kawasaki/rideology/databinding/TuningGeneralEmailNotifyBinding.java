/*
 * Binds tuning_general_email_notify to typed fields for a SwitchCompat and a TextView, with the
 * ConstraintLayout root also exposed as container. bind casts the root, then looks up switch1 and
 * textView under it. It returns an instance only if both are found and otherwise throws
 * NullPointerException naming the missing id.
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

/**
 * Binding for tuning_general_email_notify. container and the root are the same object.
 */
public final class TuningGeneralEmailNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView textView;

  private TuningGeneralEmailNotifyBinding(@NonNull ConstraintLayout rootView,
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
  public static TuningGeneralEmailNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningGeneralEmailNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. A true attachToParent adds it by hand below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tuning_general_email_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningGeneralEmailNotifyBinding bind(@NonNull View rootView) {
    // container is the root itself, so it is not looked up.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // The root cast has already run, so a wrong root type fails before either id is checked.
    int id;
    // switch1 is checked first, so if both are missing only id/switch1 is reported.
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

      // container and the first argument come from casts of the same rootView. Edits made through
      // container therefore also change what getRoot returns.
      return new TuningGeneralEmailNotifyBinding((ConstraintLayout) rootView, container, switch1,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
