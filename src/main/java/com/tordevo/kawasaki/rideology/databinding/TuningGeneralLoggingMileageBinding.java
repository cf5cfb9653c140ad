/*
 * Binds the tuning_general_logging_mileage layout and exposes its root, an inner ConstraintLayout,
 * a SwitchCompat and a TextView as final fields. Callers either inflate through one of the inflate
 * overloads or hand an existing view to bind. Both paths end in the same ID lookups and
 * constructor.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningGeneralLoggingMileageBinding implements ViewBinding {
    /**
     * This is a descendant container found by LoggingMileageView. getRoot returns the separate
     * outer layout.
     */
    @NonNull
    public final ConstraintLayout LoggingMileageView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwitchCompat switch1;
    @NonNull
    public final TextView textView;

    /**
     * The parameters map in order to the root, the inner container, the switch and the label. bind
     * is the only caller.
     */
    private TuningGeneralLoggingMileageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull SwitchCompat switchCompat, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.LoggingMileageView = constraintLayout2;
        this.switch1 = switchCompat;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningGeneralLoggingMileageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This is equivalent to inflating with a null parent and no attach, so the caller must add
        // the returned root to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralLoggingMileageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false for attachToRoot keeps the return value as the inflated root. The later
        // addView performs the attach instead, and a null parent with z true throws
        // NullPointerException there.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_logging_mileage, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralLoggingMileageBinding bind(@NonNull View view) {
        // Lookups run container, switch, then label, and stop at the first null. i then holds that
        // ID, so the exception reports it by resource name.
        int i = R.id.LoggingMileageView;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.LoggingMileageView);
        if (constraintLayout != null) {
            i = R.id.switch1;
            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch1);
            if (switchCompat != null) {
                i = R.id.textView;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                if (textView != null) {
                    // The view argument becomes rootView via a cast. A non-ConstraintLayout root
                    // throws ClassCastException here once every child lookup has succeeded.
                    return new TuningGeneralLoggingMileageBinding((ConstraintLayout) view, constraintLayout, switchCompat, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
