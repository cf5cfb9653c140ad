/*
 * Binds the activity_main layout: a ConstraintLayout root holding a bottom navigation bar and a
 * CustomViewPager, both required. The inflate overloads inflate detached, optionally add the root
 * to a parent, and then call bind. bind returns a binding only when both children are present.
 */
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
import com.tordevo.kawasaki.rideology.presentation.ui.views.main.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final BottomNavigationView bottomBar;

    public final CustomViewPager viewPager;

    private ActivityMainBinding(ConstraintLayout rootView, BottomNavigationView bottomBar,
            CustomViewPager viewPager) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here. The parent only supplies layout params, and adding happens
        // below when requested.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // bottomBar is checked before viewPager, so if both are absent the error names
            // bottomBar.
            id = R.id.bottomBar;
            BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar != null) {
                id = R.id.viewPager;
                CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // Both children were found. The cast requires the root view to be a
                    // ConstraintLayout.
                    return new ActivityMainBinding((ConstraintLayout) rootView, bottomBar, viewPager);
                }
            }
            break missingId;
        }
        // id still holds the failed lookup's id, which is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
