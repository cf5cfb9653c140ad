/*
 * Holds typed references to the root of the tuning_general_logging_items layout, one inner
 * ConstraintLayout and one TextView. Both inflate overloads delegate to bind, which looks up the
 * two children by ID and fails fast if either is missing.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningGeneralLoggingItemsBinding implements ViewBinding {
    /**
     * This container is resolved by ID among the root's descendants. It is not the root view
     * returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout LoggingItemsView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;

    /**
     * The constructor is reachable only through bind, which has already checked both child
     * references for null.
     */
    private TuningGeneralLoggingItemsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.LoggingItemsView = constraintLayout2;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningGeneralLoggingItemsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralLoggingItemsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, when given, supplies layout params, but the view is not attached during
        // inflation. It is attached only by the explicit addView when z is true, which needs a
        // non-null parent.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_logging_items, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralLoggingItemsBinding bind(@NonNull View view) {
        // Before each lookup, i is set to the ID about to be searched. The thrown message then
        // reports the first child that was not found, such as LoggingItemsView when the container
        // is missing.
        int i = R.id.LoggingItemsView;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.LoggingItemsView);
        if (constraintLayout != null) {
            i = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
            if (textView != null) {
                // The root is cast only after both lookups pass, so a wrong root type surfaces as
                // ClassCastException rather than the missing-view exception.
                return new TuningGeneralLoggingItemsBinding((ConstraintLayout) view, constraintLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
