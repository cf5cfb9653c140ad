/*
 * Binds the app_info_fragment layout: a ConstraintLayout root and one required LinearLayout child.
 * bind checks that single child and either builds the binding or throws NullPointerException
 * naming the missing id.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class AppInfoFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout fragmentContainer;

    private AppInfoFragmentBinding(ConstraintLayout rootView, LinearLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AppInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation; the parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.app_info_fragment, parent, false);
        // If attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppInfoFragmentBinding bind(@NonNull View rootView) {
        // With one child, the id constant is used directly and no labeled block is needed.
        LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
        if (fragmentContainer == null) {
            // The message carries the resource name of R.id.fragmentContainer so a layout without
            // it is easy to find.
            String missingId = rootView.getResources().getResourceName(R.id.fragmentContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Reached only if the child exists. The cast fails if the root is not a ConstraintLayout.
        return new AppInfoFragmentBinding((ConstraintLayout) rootView, fragmentContainer);
    }
}
