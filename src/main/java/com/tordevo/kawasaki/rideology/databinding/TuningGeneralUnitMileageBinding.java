/*
 * Holds typed references to the tuning_general_unit_mileage layout: its root ConstraintLayout and
 * two TextViews. There is no inner container field. bind looks up the two labels by ID, and both
 * inflate overloads delegate to it.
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

public final class TuningGeneralUnitMileageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;

    /**
     * The constructor is private and receives the root plus two text views that bind has already
     * checked for null.
     */
    private TuningGeneralUnitMileageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2) {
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
    public static TuningGeneralUnitMileageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This inflates without a parent or attach, so the caller is responsible for placing the
        // returned root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralUnitMileageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflated view is attached only through the explicit addView when z is true. A null
        // parent in that case throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_unit_mileage, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralUnitMileageBinding bind(@NonNull View view) {
        // i follows the lookup order, textView then textView2. If textView2 is absent while
        // textView is present, the exception message names textView2.
        int i = R.id.textView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
        if (textView != null) {
            i = R.id.textView2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
            if (textView2 != null) {
                // The root is cast last. A root of another type throws ClassCastException only
                // once both labels were found.
                return new TuningGeneralUnitMileageBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
