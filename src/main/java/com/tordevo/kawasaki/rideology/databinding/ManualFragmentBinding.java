/*
 * Binds a ConstraintLayout-rooted layout to final fields for its ToolBarView, a WebView and three
 * companion views. Both inflate overloads build the tree and hand its root to bind. bind resolves
 * every view in a fixed order and throws NullPointerException naming the first id not found.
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
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarView;

/**
 * Binding for manual_fragment: toolbar, web page, message, progress bar and reload button.
 */
public final class ManualFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final WebView webView;

  private ManualFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull ProgressBar progress, @NonNull Button reloadButton, @NonNull ToolBarView toolBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
    this.reloadButton = reloadButton;
    this.toolBar = toolBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView instead of through the inflater, so the value passed to bind
    // is always the inflated root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.manual_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup; after a break it names the view that failed.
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

      // The toolbar's resource id is tool_bar while the field is toolBar, so a layout change must
      // keep the tool_bar id for this lookup to succeed.
      id = R.id.tool_bar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All five views exist at this point; the root must be a ConstraintLayout or the cast
      // throws.
      return new ManualFragmentBinding((ConstraintLayout) rootView, message, progress, reloadButton,
          toolBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
