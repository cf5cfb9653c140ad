/*
 * Once disablePaging runs, both touch overrides return false without calling ViewPager, so swipes
 * neither take child touches nor move pages.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.main

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be turned off. Pages can still be changed in code (currentItem).
 */
class CustomViewPager : ViewPager {

    /**
     * Only ever set false, so swiping stays off for this view's lifetime.
     */
    private var pagingEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun disablePaging() {
        pagingEnabled = false
    }

    /**
     * The && short-circuits, so a disabled pager never sees the event and no drag starts.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        pagingEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        pagingEnabled && super.onTouchEvent(ev)
}
