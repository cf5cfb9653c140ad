/*
 * Binds the tuning_riding_comments layout and exposes its root, an inner ConstraintLayout, a label
 * TextView and an EditText for input. inflate creates the view tree and passes it to bind. bind
 * finds the three children by ID and throws naming the first missing one.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class TuningRidingCommentsBinding implements ViewBinding {
    /**
     * This container is found by the RidingSupportView ID below the root. It is not the root view
     * itself.
     */
    @NonNull
    public final ConstraintLayout RidingSupportView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView labelText;
    /**
     * The valueEdit field is an editable field, unlike the read-only label. Its lookup is cast to
     * EditText, so a view of another type under that ID throws ClassCastException in bind.
     */
    @NonNull
    public final EditText valueEdit;

    /**
     * The parameters arrive in the order root, container, label, edit field. Only bind constructs
     * instances.
     */
    private TuningRidingCommentsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull EditText editText) {
        this.rootView = constraintLayout;
        this.RidingSupportView = constraintLayout2;
        this.labelText = textView;
        this.valueEdit = editText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TuningRidingCommentsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This inflates without a parent, so the result is unattached and has no parent-derived
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TuningRidingCommentsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is attached only by the explicit addView when z is true. If the parent is null
        // in that case, NullPointerException is thrown.
        View inflate = layoutInflater.inflate(R.layout.tuning_riding_comments, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TuningRidingCommentsBinding bind(@NonNull View view) {
        // Lookups run RidingSupportView, labelText, then valueEdit, and i always holds the one in
        // progress. A missing valueEdit yields a message naming valueEdit.
        int i = R.id.RidingSupportView;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.RidingSupportView);
        if (constraintLayout != null) {
            i = R.id.labelText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.labelText);
            if (textView != null) {
                i = R.id.valueEdit;
                EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.valueEdit);
                if (editText != null) {
                    // The passed view is cast to ConstraintLayout last, so a wrong root type fails
                    // only after all children were found.
                    return new TuningRidingCommentsBinding((ConstraintLayout) view, constraintLayout, textView, editText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
