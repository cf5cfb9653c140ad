/*
 * A reusable toolbar view that inflates its own layout and offers a title and a left and right
 * action area, each with an optional icon and text. Constructors install click handlers once.
 * Those handlers forward a tap to the listener only while that side's enabled flag is true and a
 * listener is set. The button setters and enableLeftButton/enableRightButton set the flag, and the
 * disable methods clear it and dim the area, so setup calls and setListener can happen in any
 * order after construction.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.main

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.ToolBarViewBinding
import android.widget.ImageView

class ToolBarView: ConstraintLayout {

    companion object {
        private val TAG = ToolBarView::class.java.simpleName
    }

    /* member attributes */
    private val binding: ToolBarViewBinding
    /**
     * Read inside the click lambdas at tap time, so it can be set after construction; while null,
     * taps do nothing.
     */
    private var mListener: ToolBarViewListener? = null
    /**
     * Both flags start false, so a toolbar whose buttons were never set up or enabled ignores taps
     * on either action area.
     */
    private var mLeftEnable: Boolean = false
    private var mRightEnable: Boolean = false


    /* constructors with view binding */
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot true adds the inflated layout as children of this view; binding must be
        // assigned before initUserInterface, which reads it.
        binding = ToolBarViewBinding.inflate(inflater, this, true)
        Log.i(TAG, "init")
        initUserInterface()
    }
    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        val inflater = LayoutInflater.from(context)
        binding = ToolBarViewBinding.inflate(inflater, this, true)
        Log.i(TAG, "init")
        initUserInterface()
    }

    constructor(context: Context, attrSet: AttributeSet, defStyleAttr: Int) : super(context, attrSet, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        binding = ToolBarViewBinding.inflate(inflater, this, true)
        Log.i(TAG, "init")
        initUserInterface()
    }

    fun setListener(listener: ToolBarViewListener){
        Log.i(TAG, "")
        mListener = listener
    }

    fun setTitle(title: String) {
        Log.i(TAG, "")
        binding.titleText.text = title
    }

    /**
     * id is a color resource id, resolved to a color through the given context.
     */
    fun setTitleColor(id: Int, context: Context) {
        Log.i(TAG, "setTitleColor")
        binding.titleText.setTextColor(ContextCompat.getColor(context, id))
    }

    /**
     * Calls the icon overload with its default color, then the text overload; both set
     * mLeftEnable.
     */
    fun setLeftButton(icon: Int, leftText: String){
        setLeftButton(icon)
        setLeftButton(leftText)
    }

    fun setLeftButton(leftText: String) {
        Log.i(TAG, "setLeftButton: text")
        mLeftEnable = true
        binding.textLeft.text = leftText
    }

    fun setLeftButton(icon: Int, colorResId: Int = R.color.colorWhite) {
        Log.i(TAG, "setLeftButton: icon")
        mLeftEnable = true
        // Copies the layout height into the width so the icon slot is square, e.g. a slot 24dp
        // high becomes 24dp wide.
        binding.iconLeft.layoutParams.width = binding.iconLeft.layoutParams.height
        binding.iconLeft.setImageResource(icon)
        // Runs after setImageResource so the tint is applied to the newly set drawable.
        setColorFilter(binding.iconLeft, colorResId)
    }

    fun disableLeftButton(){
        Log.i(TAG, "removeLeftButton")
        mLeftEnable = false
        // The area still receives clicks; the cleared flag makes the handler drop them, and alpha
        // 0.3 only shows the disabled state.
        binding.actionLeft.alpha = 0.3f
    }

    fun enableLeftButton(){
        Log.i(TAG, "removeLeftButton")
        mLeftEnable = true
        binding.actionLeft.alpha = 1.0f
    }

    fun setRightButton(icon: Int, rightText: String){
        setRightButton(icon)
        setRightButton(rightText)
    }

    fun setRightButton(rightText: String) {
        Log.i(TAG, "setRightButton: text")
        mRightEnable = true
        binding.textRight.text = rightText
    }

    fun setRightButton(icon: Int, colorResId: Int = R.color.colorWhite) {
        Log.i(TAG, "setRightButton: icon")
        mRightEnable = true
        binding.iconRight.layoutParams.width = binding.iconRight.layoutParams.height
        binding.iconRight.setImageResource(icon)
        setColorFilter(binding.iconRight, colorResId)
    }

    fun disableRightButton(){
        Log.i(TAG, "removeRightButton")
        mRightEnable = false
        binding.actionRight.alpha = 0.3f
    }

    fun enableRightButton(){
        Log.i(TAG, "removeRightButton")
        mRightEnable = true
        binding.actionRight.alpha = 1.0f
    }

    private fun initUserInterface(){
        initLeftAction()
        initRightAction()
    }

    private fun initLeftAction() {
        binding.actionLeft.setOnClickListener {
            if (mLeftEnable) {
                mListener?.onLeftClicked()
            }
        }
    }
    private fun initRightAction() {
        binding.actionRight.setOnClickListener {
            if (mRightEnable) {
                mListener?.onRightClicked()
            }
        }
    }

    /**
     * SRC_IN replaces the colour of every visible pixel with the given colour and keeps the
     * drawable's alpha, so the icon shape stays the same.
     */
    private fun setColorFilter(icon: ImageView, colorResId: Int) {
        icon.drawable.setColorFilter(
            ContextCompat.getColor(context, colorResId),
            PorterDuff.Mode.SRC_IN
        )
    }
}
