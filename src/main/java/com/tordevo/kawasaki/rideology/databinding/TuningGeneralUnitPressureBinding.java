/*
 * Wraps the tuning_general_unit_pressure layout with typed fields for its root ConstraintLayout
 * and two TextViews. inflate produces the view tree and passes it to bind. bind finds both labels
 * by ID and throws naming the first one absent.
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

public final class TuningGeneralUnitPressureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;

    /**
     * Only bind calls this constructor, after both text views have passed their null checks.
     */
    private TuningGeneralUnitPressureBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningGeneralUnitPressureBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the result is detached and has no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralUnitPressureBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches. The separate addView does so when z is true, which requires
        // the parent to be non-null.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_unit_pressure, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralUnitPressureBinding bind(@NonNull View view) {
        // Each lookup first stores its ID in i, so a null result leaves the failing ID ready for
        // the exception message. If textView is missing, textView2 is never searched.
        int i = R.id.textView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
        if (textView != null) {
            i = R.id.textView2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
            if (textView2 != null) {
                // Casting the passed view comes after the lookups, so a wrong root type throws
                // ClassCastException instead of the missing-view exception.
                return new TuningGeneralUnitPressureBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
