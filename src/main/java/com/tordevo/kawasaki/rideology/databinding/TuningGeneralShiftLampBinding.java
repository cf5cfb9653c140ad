/*
 * Binds the tuning_general_shift_lamp layout, exposing its root ConstraintLayout, a SwitchCompat
 * and two TextViews. The root also serves as the container field, so both fields hold the same
 * object. inflate creates the tree and passes it to bind, which checks each child in a fixed
 * order.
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

public final class TuningGeneralShiftLampBinding implements ViewBinding {
    /**
     * container is the same object as rootView, because bind passes the cast root for both.
     * Changes made through either field affect one view.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwitchCompat switch1;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;

    /**
     * The first two parameters receive the same view from bind. The remaining three are found
     * children.
     */
    private TuningGeneralShiftLampBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull SwitchCompat switchCompat, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.switch1 = switchCompat;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningGeneralShiftLampBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated root has no parent-supplied layout params and stays
        // detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralShiftLampBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the return value is the layout root. addView attaches it when
        // z is true and requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_shift_lamp, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralShiftLampBinding bind(@NonNull View view) {
        // Unlike the other lookups, the root cast happens before any child is searched. A root
        // that is not a ConstraintLayout throws ClassCastException before any missing-view check.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i is updated before each lookup, so the exception names the first absent child. For
        // example, if textView is found but textView2 is not, the message names textView2.
        int i = R.id.switch1;
        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch1);
        if (switchCompat != null) {
            i = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
            if (textView != null) {
                i = R.id.textView2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
                if (textView2 != null) {
                    // The cast root is passed twice, filling both rootView and container.
                    return new TuningGeneralShiftLampBinding(constraintLayout, constraintLayout, switchCompat, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
