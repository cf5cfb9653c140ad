/*
 * Resolves two buttons of a ConstraintLayout-rooted layout into final fields. Besides the inflate
 * path, PrivacyPolicyFragmentBinding.bind calls bind on a view it found inside its own layout. In
 * that case the root is that nested view, and a missing button here fails the outer binding too.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * Binding for privacy_policy_actions, the agree and disagree buttons under the privacy policy.
 */
public final class PrivacyPolicyActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgreePrivacy;

  @NonNull
  public final Button btnDisagreePrivacy;

  private PrivacyPolicyActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAgreePrivacy, @NonNull Button btnDisagreePrivacy) {
    this.rootView = rootView;
    this.btnAgreePrivacy = btnAgreePrivacy;
    this.btnDisagreePrivacy = btnDisagreePrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the value bound below; addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_policy_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyActionsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id under lookup, and a break exits the block with it, so btnAgreePrivacy is
    // reported if both buttons are missing.
    missingId: {
      id = R.id.btnAgreePrivacy;
      Button btnAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.btnDisagreePrivacy;
      Button btnDisagreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagreePrivacy == null) {
        break missingId;
      }

      // Throws ClassCastException if the view is not a ConstraintLayout, which also applies to the
      // nested view the fragment binding passes in.
      return new PrivacyPolicyActionsBinding((ConstraintLayout) rootView, btnAgreePrivacy,
          btnDisagreePrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
