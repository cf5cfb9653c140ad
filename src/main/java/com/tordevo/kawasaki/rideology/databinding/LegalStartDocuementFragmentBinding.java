/*
 * Turns a ConstraintLayout root into an object with final references to its WebView and four
 * companion views. bind looks each one up in a fixed order and throws on the first one missing, so
 * a returned instance has no null field. The inflate overloads only create the tree before calling
 * bind, and getRoot gives back that same root.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

/**
 * Binding for legal_start_docuement_fragment (spelled as the layout is): a web page with a title,
 * a message, a progress bar and a reload button.
 */
public final class LegalStartDocuementFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private LegalStartDocuementFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message, @NonNull ProgressBar progress, @NonNull Button reloadButton,
      @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
    this.reloadButton = reloadButton;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalStartDocuementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalStartDocuementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, since attaching through the inflater would
    // return parent rather than the layout root that bind expects. addView then attaches by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.legal_start_docuement_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalStartDocuementFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run message, progress, reloadButton, title, webView, and id tracks the current one.
    // If only webView is absent, all four earlier lookups succeed and the exception names webView.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind was handed a view other than a
      // ConstraintLayout.
      return new LegalStartDocuementFragmentBinding((ConstraintLayout) rootView, message, progress,
          reloadButton, title, webView);
    }
    // Only reached through a break; getResourceName turns the id in hand into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
