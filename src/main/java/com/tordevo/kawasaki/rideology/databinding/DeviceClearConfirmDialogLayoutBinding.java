/*
 * Binds the device_clear_confirm_dialog_layout layout to typed references: two buttons, a
 * guideline and two text views under a ConstraintLayout root. Inflating always funnels into bind.
 * bind searches the root for each id in declaration order and constructs the binding only if all
 * five are present. The first absent view stops the search, and its resource name is put into the
 * thrown NullPointerException.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class DeviceClearConfirmDialogLayoutBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  /**
   * A Guideline only positions other views, but bind still treats it as required, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLineVM;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  private DeviceClearConfirmDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNo, @NonNull Button buttonYes, @NonNull Guideline guideLineVM,
      @NonNull TextView textMessage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.guideLineVM = guideLineVM;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceClearConfirmDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceClearConfirmDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; when requested it happens on the next lines,
    // so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.device_clear_confirm_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceClearConfirmDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it identifies the view that failed; for
    // example, if buttonYes is absent, the message names buttonYes even though buttonNo was found.
    missingId: {
      id = R.id.buttonNo;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      Button buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      // The layout id guideLine_VM is bound to the field guideLineVM; renaming the id in the
      // layout changes which constant this line needs.
      id = R.id.guideLine_VM;
      Guideline guideLineVM = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVM == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DeviceClearConfirmDialogLayoutBinding((ConstraintLayout) rootView, buttonNo,
          buttonYes, guideLineVM, textMessage, textTitle);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the error
    // is readable without looking up the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
