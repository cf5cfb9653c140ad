/*
 * Binds the activity_eula_pp layout to a ConstraintLayout root and three required children: a
 * bottom layout, an agree button and a fragment container. Inflation always goes through bind.
 * bind checks the children one at a time and either returns a complete binding or throws
 * NullPointerException naming the missing id.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;

public final class ActivityEulaPpBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout bottomLayout;

    public final Button btnAgreeContinue;

    public final FragmentContainerView fragmentContainer;

    /**
     * Only bind calls this, after confirming that all three children exist.
     */
    private ActivityEulaPpBinding(ConstraintLayout rootView, ConstraintLayout bottomLayout,
            Button btnAgreeContinue, FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnAgreeContinue = btnAgreeContinue;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityEulaPpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEulaPpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching. The parent, which may be null, only shapes the layout
        // params.
        View root = inflater.inflate(R.layout.activity_eula_pp, parent, false);
        // Attaching manually means a null parent combined with attachToParent true throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEulaPpBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the error message below reports the first id that was not
        // found.
        int id;
        missingId: {
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout != null) {
                id = R.id.btnAgreeContinue;
                Button btnAgreeContinue = ViewBindings.findChildViewById(rootView, id);
                if (btnAgreeContinue != null) {
                    id = R.id.fragmentContainer;
                    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
                    if (fragmentContainer != null) {
                        // Reached only when bottomLayout, btnAgreeContinue and fragmentContainer
                        // were all found. A root that is not a ConstraintLayout fails this cast.
                        return new ActivityEulaPpBinding((ConstraintLayout) rootView, bottomLayout,
                                btnAgreeContinue, fragmentContainer);
                    }
                }
            }
            break missingId;
        }
        // Example: if btnAgreeContinue is missing, id equals R.id.btnAgreeContinue and
        // fragmentContainer is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
