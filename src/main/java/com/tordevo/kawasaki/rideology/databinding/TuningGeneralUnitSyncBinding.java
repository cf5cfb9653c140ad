/*
 * Binds the tuning_general_unit_sync layout, exposing a Button, a Guideline, a SwitchCompat, a
 * TextView and the root ConstraintLayout. The root doubles as the container field. inflate builds
 * the tree and calls bind, which checks four children in sequence and builds the holder only if
 * all are present.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningGeneralUnitSyncBinding implements ViewBinding {
    /**
     * The button is the first child bind checks. If it is missing, nothing else is looked up.
     */
    @NonNull
    public final Button button;
    /**
     * container always refers to the same object as rootView, because bind passes the cast root
     * for both parameters.
     */
    @NonNull
    public final ConstraintLayout container;
    /**
     * The guideline is a required child here. A layout without it makes bind throw, even though a
     * guideline draws nothing.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwitchCompat switch1;
    @NonNull
    public final TextView textView;

    /**
     * Parameter order differs from field order: the root, the button, the container (the same
     * root), the guideline, the switch, then the label.
     */
    private TuningGeneralUnitSyncBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ConstraintLayout constraintLayout2, @NonNull Guideline guideline, @NonNull SwitchCompat switchCompat, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.button = button;
        this.container = constraintLayout2;
        this.guideline = guideline;
        this.switch1 = switchCompat;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningGeneralUnitSyncBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This is the same as passing a null parent and false, leaving the root unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralUnitSyncBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the returned object is the layout root. When z is true,
        // addView attaches it, and a null parent throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_unit_sync, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralUnitSyncBinding bind(@NonNull View view) {
        // i records the current lookup. The order is button, guideline, switch1, textView, so, for
        // example, a missing guideline produces a message naming guideline.
        int i = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button);
        if (button != null) {
            // The root cast runs only after the button is found. A wrong root type with a missing
            // button reports the missing button, not a ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
            if (guideline != null) {
                i = R.id.switch1;
                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch1);
                if (switchCompat != null) {
                    i = R.id.textView;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                    if (textView != null) {
                        // The same cast root fills both rootView and container.
                        return new TuningGeneralUnitSyncBinding(constraintLayout, button, constraintLayout, guideline, switchCompat, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
