/*
 * Gives typed access to the tuning_general_unit_temp layout's root ConstraintLayout and its two
 * TextViews. Both inflate overloads lead to bind, which finds each label by ID and refuses to
 * build the holder if either is absent.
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

public final class TuningGeneralUnitTempBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;

    /**
     * The constructor is private, and bind is the only caller, supplying two already-checked text
     * views and the root.
     */
    private TuningGeneralUnitTempBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2) {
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
    public static TuningGeneralUnitTempBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attach, the caller must add the returned root to a view hierarchy.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralUnitTempBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only shapes layout params during inflation. Attachment happens in the
        // explicit addView when z is true, so z true needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_unit_temp, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralUnitTempBinding bind(@NonNull View view) {
        // Because i is set before each search, the exception identifies the exact absent label. A
        // missing textView stops the lookups before textView2 is tried.
        int i = R.id.textView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
        if (textView != null) {
            i = R.id.textView2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
            if (textView2 != null) {
                // The root cast comes after both lookups. A root that is not a ConstraintLayout
                // throws ClassCastException at this point.
                return new TuningGeneralUnitTempBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
