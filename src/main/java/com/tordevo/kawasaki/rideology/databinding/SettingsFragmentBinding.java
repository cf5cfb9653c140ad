package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarView;
import com.tordevo.kawasaki.rideology.presentation.ui.views.main.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for handling the settings fragment layout.
 * This binding class provides access to the views in the settings fragment layout.
 */
public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind() sets it to the given view, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The tab layout for organizing settings fragments.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * The toolbar view for displaying the toolbar.
   */
  @NonNull
  public final ToolBarView toolBar;

  /**
   * The custom view pager for handling swipe navigation between settings fragments.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private constructor for the binding class.
   *
   * @param rootView  The root view of the binding.
   * @param tabLayout The tab layout for organizing settings fragments.
   * @param toolBar   The toolbar view for displaying the toolbar.
   * @param viewPager The custom view pager for handling swipe navigation between settings fragments.
   */
  private SettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ToolBarView toolBar,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  /**
   * Gets the root view of the binding.
   *
   * @return The root view, which is a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding layout and returns an instance of SettingsFragmentBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A SettingsFragmentBinding instance.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root element's layout_ attributes. The hosting container decides the
    // fragment view's size.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the binding layout and returns an instance of SettingsFragmentBinding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent   The parent view group.
   * @param attachToParent Whether to attach the inflated view to the parent view group.
   * @return A SettingsFragmentBinding instance.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for building layout params. It is attached separately so that
    // bind() sees the inflated root.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. Otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to an instance of SettingsFragmentBinding.
   *
   * @param rootView The root view of the layout.
   * @return A SettingsFragmentBinding instance.
   * @throws NullPointerException If a required view is missing.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block. id still holds its ID, so the exception
    // names that view.
    missingId: {
      // The lookup result is cast to the type it is assigned to. A view of another class under
      // this ID throws ClassCastException, not the missing-view exception.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The resource ID tool_bar is held in the field toolBar. The view found under it must be a
      // ToolBarView.
      id = R.id.tool_bar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The view found under this ID must be a CustomViewPager; a plain ViewPager there would not
      // match.
      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A non-ConstraintLayout root
      // throws ClassCastException.
      return new SettingsFragmentBinding((ConstraintLayout) rootView, tabLayout, toolBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
