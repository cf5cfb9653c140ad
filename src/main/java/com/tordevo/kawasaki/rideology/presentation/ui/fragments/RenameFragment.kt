package com.tordevo.kawasaki.rideology.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * The layout id is held only in this field and is not saved in the fragment arguments.
 */
class RenameFragment private constructor(resource: Int) : Fragment() {
    private var resource: Int? = resource

    companion object {
        fun newInstance(@LayoutRes resource: Int) = RenameFragment(resource)
    }

    /**
     * Inflates the layout passed to newInstance without attaching it, because the fragment manager
     * adds the view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = resource?.let { inflater.inflate(it, container, false) }
}
