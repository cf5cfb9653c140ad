/*
 * Binds the alert_dialog_with_loading_layout layout: a ConstraintLayout root with a message
 * TextView and a ProgressBar, both required. Callers inflate through either overload or pass an
 * existing root to bind. bind returns a populated binding or throws, naming whichever id was
 * missing first.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class AlertDialogWithLoadingLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView messageLoading;

    public final ProgressBar progressRiderSettingsAlert;

    /**
     * Private, so instances come only from bind, after both views have been found.
     */
    private AlertDialogWithLoadingLayoutBinding(ConstraintLayout rootView, TextView messageLoading,
            ProgressBar progressRiderSettingsAlert) {
        this.rootView = rootView;
        this.messageLoading = messageLoading;
        this.progressRiderSettingsAlert = progressRiderSettingsAlert;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlertDialogWithLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogWithLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. Attaching to parent happens next, only if asked, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.alert_dialog_with_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogWithLoadingLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the exception names the exact missing view.
        int id;
        missingId: {
            id = R.id.messageLoading;
            TextView messageLoading = ViewBindings.findChildViewById(rootView, id);
            if (messageLoading != null) {
                // Looked up only after messageLoading was found. If both are missing,
                // messageLoading is the one reported.
                id = R.id.progressRiderSettingsAlert;
                ProgressBar progressRiderSettingsAlert = ViewBindings.findChildViewById(rootView, id);
                if (progressRiderSettingsAlert != null) {
                    // Both lookups succeeded. The root must be a ConstraintLayout or this cast
                    // throws.
                    return new AlertDialogWithLoadingLayoutBinding((ConstraintLayout) rootView,
                            messageLoading, progressRiderSettingsAlert);
                }
            }
            break missingId;
        }
        // Example: if progressRiderSettingsAlert is absent, this resolves
        // R.id.progressRiderSettingsAlert to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
