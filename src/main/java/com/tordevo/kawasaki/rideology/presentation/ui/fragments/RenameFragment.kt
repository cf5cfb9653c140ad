/*
 * A bare fragment that inflates one layout, chosen by newInstance, and adds no behaviour to it.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The layout id is kept in the fragment arguments, so a recreated fragment inflates it again.
 */
class RenameFragment : Fragment() {
    /**
     * Null only when the fragment has no arguments, as when built with the plain constructor;
     * otherwise the id stored by newInstance.
     */
    private val resource: Int? get() = arguments?.getInt(RESOURCE_ARGUMENT)

    companion object {
        private const val RESOURCE_ARGUMENT = "RESOURCE_ARGUMENT"

        fun newInstance(@LayoutRes resource: Int) = RenameFragment().apply {
            arguments = bundleOf(RESOURCE_ARGUMENT to resource)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = resource?.let { inflater.inflate(it, container, false) }
}
