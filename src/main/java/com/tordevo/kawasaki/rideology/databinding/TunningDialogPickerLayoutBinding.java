/*
 * Wraps the tunning_dialog_picker_layout tree: a NumberPicker named picker and a TextView named
 * textTitle under a ConstraintLayout root. inflate produces the tree and bind resolves the two
 * children by id, building the object only when both exist. A missing child ends in
 * NullPointerException naming its id.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TunningDialogPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final TextView textTitle;

  private TunningDialogPickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker picker, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.picker = picker;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TunningDialogPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TunningDialogPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here and then done by addView on request, so parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.tunning_dialog_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TunningDialogPickerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one missing.
    int id;
    // picker is searched first, so it is the one reported when both children are absent.
    missingId: {
      id = R.id.picker;
      // The lookup's result type is inferred from the variable, so a view with this id that is not
      // a NumberPicker would fail with ClassCastException instead of landing on the error path.
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed.
      return new TunningDialogPickerLayoutBinding((ConstraintLayout) rootView, picker, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
