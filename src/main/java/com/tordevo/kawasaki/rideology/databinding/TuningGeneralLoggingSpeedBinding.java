/*
 * Gives typed access to the tuning_general_logging_speed layout: its root, an inner
 * ConstraintLayout, a SwitchCompat and a TextView. inflate builds the view tree and hands it to
 * bind, which checks that each child exists before building the holder. A bad layout therefore
 * fails at bind time rather than at first use.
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

public final class TuningGeneralLoggingSpeedBinding implements ViewBinding {
    /**
     * This field is resolved from LoggingSpeedView below the root. It is distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout LoggingSpeedView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwitchCompat switch1;
    @NonNull
    public final TextView textView;

    /**
     * The constructor is private, so the only way to obtain an instance is through bind or
     * inflate, with all references already non-null.
     */
    private TuningGeneralLoggingSpeedBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull SwitchCompat switchCompat, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.LoggingSpeedView = constraintLayout2;
        this.switch1 = switchCompat;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningGeneralLoggingSpeedBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This uses no parent, so no layout params are taken from one and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralLoggingSpeedBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached even when a parent is given, and attached only by
        // addView when z is true. In that case the parent must not be null.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_logging_speed, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralLoggingSpeedBinding bind(@NonNull View view) {
        // i always holds the ID currently being searched. If switch1 returns null, for instance,
        // the thrown message names switch1.
        int i = R.id.LoggingSpeedView;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.LoggingSpeedView);
        if (constraintLayout != null) {
            i = R.id.switch1;
            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch1);
            if (switchCompat != null) {
                i = R.id.textView;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                if (textView != null) {
                    // The cast of the passed view to ConstraintLayout runs last. A root of another
                    // type throws ClassCastException only after all three children were found.
                    return new TuningGeneralLoggingSpeedBinding((ConstraintLayout) view, constraintLayout, switchCompat, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
