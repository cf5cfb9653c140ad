/*
 * Wraps the tuning_riding_fr_com layout with typed fields for its root, an inner ConstraintLayout
 * and two TextViews, one a label and one a value display. Both inflate overloads delegate to bind.
 * bind checks the three children in a fixed order before calling the private constructor.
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

public final class TuningRidingFrComBinding implements ViewBinding {
    /**
     * This field is resolved from the FrCOMView ID among the root's descendants. It is distinct
     * from the root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout FrCOMView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;

    /**
     * The second TextView parameter becomes valueText. bind passes the views in the order
     * container, label, value.
     */
    private TuningRidingFrComBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.FrCOMView = constraintLayout2;
        this.labelText = textView;
        this.valueText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningRidingFrComBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent or attach is used here, so the caller places the returned root itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningRidingFrComBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false keeps the inflated root as the return value. The subsequent addView
        // attaches it when z is true, which requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.tuning_riding_fr_com, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningRidingFrComBinding bind(@NonNull View view) {
        // i is overwritten before each lookup, so the thrown message names the first child that
        // came back null. If labelText is missing, valueText is never searched.
        int i = R.id.FrCOMView;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.FrCOMView);
        if (constraintLayout != null) {
            i = R.id.labelText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.labelText);
            if (textView != null) {
                i = R.id.valueText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.valueText);
                if (textView2 != null) {
                    // The root cast happens after every lookup. A root of a type other than
                    // ConstraintLayout throws ClassCastException here.
                    return new TuningRidingFrComBinding((ConstraintLayout) view, constraintLayout, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
