/*
 * Wraps the tuning_general_logging_gear layout so callers get typed references to its root, an
 * inner ConstraintLayout, a switch and a label without looking them up again. Both inflate
 * overloads end in bind. bind resolves each child by ID in a fixed order and builds the holder
 * through the private constructor, so every field is set once and never changes.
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

public final class TuningGeneralLoggingGearBinding implements ViewBinding {
    /**
     * This inner ConstraintLayout is found by ID below the root, so it is a different object from
     * rootView, which bind takes from the passed view itself.
     */
    @NonNull
    public final ConstraintLayout LoggingGearView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwitchCompat switch1;
    @NonNull
    public final TextView textView;

    /**
     * The constructor is private, so instances come only from bind, which passes it only non-null
     * references.
     */
    private TuningGeneralLoggingGearBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull SwitchCompat switchCompat, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.LoggingGearView = constraintLayout2;
        this.switch1 = switchCompat;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningGeneralLoggingGearBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach are passed, so the returned root has no parent and no layout
        // params taken from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningGeneralLoggingGearBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent. Attaching is done afterwards by addView when z is true. If z is true, the
        // parent must be non-null, or addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.tuning_general_logging_gear, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningGeneralLoggingGearBinding bind(@NonNull View view) {
        // i tracks the ID being looked up, so when a lookup returns null the exception names that
        // ID. For example, if switch1 is absent, the message ends with switch1's resource name.
        int i = R.id.LoggingGearView;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.LoggingGearView);
        if (constraintLayout != null) {
            i = R.id.switch1;
            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch1);
            if (switchCompat != null) {
                i = R.id.textView;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                if (textView != null) {
                    // The passed view itself is cast. If the layout root is not a
                    // ConstraintLayout, this line throws ClassCastException, but only after all
                    // three lookups succeed.
                    return new TuningGeneralLoggingGearBinding((ConstraintLayout) view, constraintLayout, switchCompat, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
