/*
 * Binds the activity_splash layout, whose only required child is a ProgressBar under a
 * ConstraintLayout root. bind fails fast with NullPointerException if that child is missing.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class ActivitySplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar progress;

    private ActivitySplashBinding(ConstraintLayout rootView, ProgressBar progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached below only on request, so a null parent is
        // fine unless attachToParent is true.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // With a single required child, no labeled block or id tracking is needed. The constant is
        // used directly.
        ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progress == null) {
            // The resource name of R.id.progress is put into the message so the missing view can
            // be identified.
            String missingId = rootView.getResources().getResourceName(R.id.progress);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new ActivitySplashBinding((ConstraintLayout) rootView, progress);
    }
}
