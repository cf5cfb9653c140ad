/*
 * Gives typed access to the about_fragment layout: a ConstraintLayout root plus seven required
 * child views. Both inflate overloads end in bind, and bind can also be called directly on a view
 * inflated elsewhere. bind looks up every child by id in a fixed order and builds the binding only
 * when all of them are found. Otherwise it throws, naming the first id it could not find.
 */
package com.tordevo.kawasaki.rideology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordevo.kawasaki.rideology.R;
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarView;

public final class AboutFragmentBinding implements ViewBinding {
    /**
     * The root of the layout is exposed only through getRoot, which returns this same instance on
     * every call.
     */
    private final ConstraintLayout rootView;

    public final Guideline guideLineV1;

    public final Guideline guideLineV2;

    public final TextView message;

    public final ProgressBar progress;

    public final Button reloadButton;

    public final ToolBarView toolBar;

    public final WebView webView;

    /**
     * Private, so bind is the only way to build an instance, and bind passes only non-null views.
     */
    private AboutFragmentBinding(ConstraintLayout rootView, Guideline guideLineV1, Guideline guideLineV2, TextView message, ProgressBar progress, Button reloadButton, ToolBarView toolBar, WebView webView) {
        this.rootView = rootView;
        this.guideLineV1 = guideLineV1;
        this.guideLineV2 = guideLineV2;
        this.message = message;
        this.progress = progress;
        this.reloadButton = reloadButton;
        this.toolBar = toolBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told never to attach, so the parent only supplies layout params here.
        // Attaching happens below, and only if the caller asks for it.
        View root = inflater.inflate(R.layout.about_fragment, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutFragmentBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a failure it names exactly the
        // missing view.
        int id;
        // Leaving this labeled block by any path other than the return means one lookup returned
        // null.
        missingId: {
            id = R.id.guideLine_V1;
            Guideline guideLineV1 = ViewBindings.findChildViewById(rootView, id);
            if (guideLineV1 != null) {
                id = R.id.guideLine_V2;
                Guideline guideLineV2 = ViewBindings.findChildViewById(rootView, id);
                if (guideLineV2 != null) {
                    id = R.id.message;
                    TextView message = ViewBindings.findChildViewById(rootView, id);
                    if (message != null) {
                        id = R.id.progress;
                        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            id = R.id.reloadButton;
                            Button reloadButton = ViewBindings.findChildViewById(rootView, id);
                            if (reloadButton != null) {
                                id = R.id.tool_bar;
                                ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
                                if (toolBar != null) {
                                    id = R.id.webView;
                                    WebView webView = ViewBindings.findChildViewById(rootView, id);
                                    if (webView != null) {
                                        // Reached only if all seven lookups succeeded. The cast
                                        // throws ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        return new AboutFragmentBinding((ConstraintLayout) rootView, guideLineV1, guideLineV2, message, progress, reloadButton, toolBar, webView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if message is absent, id still equals R.id.message here, so the error names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
