/*
 * Binds the change_cluster_name_layout layout: a ConstraintLayout root with six required children,
 * namely a title, a message, a name EditText, a buttons container, and OK and Cancel buttons.
 * inflate inflates detached, attaches on request, then delegates to bind. bind looks the children
 * up in a fixed order and returns a binding only if all six exist. Otherwise it throws, naming the
 * first id that failed.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class ChangeClusterNameLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button buttonCancel;

    public final Button buttonOk;

    public final ConstraintLayout buttonsContainer;

    public final EditText editTextName;

    public final TextView textMessage;

    public final TextView textTitle;

    /**
     * Private, so every instance comes from bind with all six views non-null.
     */
    private ChangeClusterNameLayoutBinding(ConstraintLayout rootView, Button buttonCancel,
            Button buttonOk, ConstraintLayout buttonsContainer, EditText editTextName,
            TextView textMessage, TextView textTitle) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.buttonsContainer = buttonsContainer;
        this.editTextName = editTextName;
        this.textMessage = textMessage;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChangeClusterNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeClusterNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. The parent only provides layout params, and the root
        // is added below when attachToParent is true.
        View root = inflater.inflate(R.layout.change_cluster_name_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeClusterNameLayoutBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so it always names the view being searched for when a
        // lookup fails.
        int id;
        // Any exit from this block that is not the return means a required child was null.
        missingId: {
            id = R.id.buttonCancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel != null) {
                id = R.id.buttonOk;
                Button buttonOk = ViewBindings.findChildViewById(rootView, id);
                if (buttonOk != null) {
                    // Lookups run cancel, OK, container, name, message, title. A failure stops the
                    // chain, so later ids are never checked.
                    id = R.id.buttonsContainer;
                    ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
                    if (buttonsContainer != null) {
                        id = R.id.editTextName;
                        EditText editTextName = ViewBindings.findChildViewById(rootView, id);
                        if (editTextName != null) {
                            id = R.id.textMessage;
                            TextView textMessage = ViewBindings.findChildViewById(rootView, id);
                            if (textMessage != null) {
                                id = R.id.textTitle;
                                TextView textTitle = ViewBindings.findChildViewById(rootView, id);
                                if (textTitle != null) {
                                    // Reached only when all six lookups succeeded. The root must
                                    // be a ConstraintLayout or the cast throws.
                                    return new ChangeClusterNameLayoutBinding((ConstraintLayout) rootView,
                                            buttonCancel, buttonOk, buttonsContainer, editTextName,
                                            textMessage, textTitle);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if editTextName is missing, id equals R.id.editTextName, and textMessage and
        // textTitle are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
