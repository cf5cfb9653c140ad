/*
 * Turns vertical drags on a view into callbacks that give the view's top and bottom edges in
 * parent coordinates. Raw screen Y is shifted by the space above the parent, and the finger's
 * offset inside the view is subtracted so the view keeps the point it was grabbed by under the
 * finger. onDown records the start of a gesture, onMove computes the new edges and reports them
 * unchanged, damps them with a spring effect when they pass limitY1, or skips them, and onUp
 * reports the direction and distance of the whole drag. Optional limits come from setLimits;
 * without them every move is reported.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.main

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.abs

class OnTouchDraggableListener constructor(windowsMng: WindowManager,
                                           private val callback:Callback,
                                           parentView: View
): View.OnTouchListener {

    companion object {
        private const val TAG = "DraggableListener"
    }

    /**
     * Read once at construction, so later size changes of the parent are not reflected in
     * topNullSpaceHeight.
     */
    private var parentHeight: Int = parentView.height
    private var screenHeight: Int = windowsMng.defaultDisplay.height
    private var topNullSpaceHeight: Int
    private var spring:Boolean = true
    /**
     * Both stay null until setLimits is called; onMove only applies limits when both are set.
     */
    private var limitY1:Int? = null
    private var limitY2:Int? = null

    //process variables
    private var viewHeight: Int = 0
    /**
     * Parent-relative finger Y at touch down; onUp compares it with movingFingerYParent to choose
     * the direction.
     */
    private var initialFingerYParent:Int = 0
    private var movingFingerYParent:Int = 0

    /**
     * Offset of the touch inside the view, subtracted on every move so the view does not jump
     * under the finger.
     */
    private var initialFingerY:Int = 0
    private var movingFingerY:Int = 0

    private var initialViewYParent1:Int = 0
    private var initialViewYParent2:Int = 0
    private var autoPosition: Boolean = false
    /**
     * Makes onSpringLimit fire at most once per gesture; cleared on down and on up.
     */
    private var springLimitTriggered: Boolean = false

    init {
        // Example: screen height 1920 and parent height 1800 give 120, so rawY 620 maps to parent
        // Y 500.
        topNullSpaceHeight = screenHeight - parentHeight
    }

    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture; actions
     * other than down, move and up are ignored.
     */
    override fun onTouch(v: View?, event: MotionEvent?) : Boolean {

        if (event != null) {
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    onDown(v, event)
                }

                MotionEvent.ACTION_MOVE -> {
                    onMove(v,event)
                }

                MotionEvent.ACTION_UP -> {
                    onUp(v, event)
                }

            }
        }

        return true
    }

    /**
     * Stores the limits in ascending order, so setLimits(800, 200) gives limitY1 = 200 and limitY2
     * = 800.
     */
    fun setLimits(y1: Int, y2:Int){
        if(y1 < y2) {
            limitY1 = y1
            limitY2 = y2
        }else{
            limitY1 = y2
            limitY2 = y1
        }
    }

    private fun onDown(v: View?, event: MotionEvent?) {
        event?.let{ evt ->
            v?.let{ view ->
                initialFingerYParent = evt.rawY.toInt() - topNullSpaceHeight
                // Starting the moving position at the down position makes a tap without movement
                // give a difference of 0 in onUp.
                movingFingerYParent = initialFingerYParent
                springLimitTriggered = false

                initialFingerY = evt.y.toInt()

                // view.y is relative to the parent, so these are the view's top and bottom edges
                // in the same coordinates as the finger positions.
                initialViewYParent1 = view.y.toInt()
                viewHeight = view.height
                initialViewYParent2 = initialViewYParent1 + view.height


                Log.i(TAG, """onDown:
                    |TOP NULL SPACE [HEIGHT]           = $topNullSpaceHeight
                    |INITIAL FINGER POSITION-Y [PARENT]= $initialFingerYParent
                    |INITIAL FINGER POSITION-Y         = $initialFingerY
                    |INITIAL V POSITION-Y [1]          = $initialViewYParent1
                    |INITIAL V POSITION-Y [2]          = $initialViewYParent2
                    |VIEW [HEIGHT]                     = $viewHeight""".trimMargin())
            }
        }
    }

    private fun onMove(v: View?, event: MotionEvent?) {
        event?.let{ evt ->
            v?.let { view ->
                movingFingerYParent = evt.rawY.toInt() - topNullSpaceHeight
                movingFingerY = evt.y.toInt()
                // Example: finger at parent y 500, first touched 40 px below the view top, view
                // height 200, gives y1 = 460 and y2 = 660.
                var y1 = movingFingerYParent - initialFingerY
                var y2 = y1 + view.height

                limitY1?.let { y ->
                    limitY2?.let { y ->
                        /*Verify Movement Limit*/
                        when {
                            // Inside the inclusive range the edges are reported unchanged.
                            y1 in limitY1!!..limitY2!! -> {
                                callback.onDragMove(y1, y2)
                            }
                            spring && y1 < limitY1!! -> {
                                // percS falls from 1 as the overshoot past limitY1 grows and
                                // reaches 0 at three view heights. Example: limitY1 200, y1 50,
                                // height 200 give 1 - 150/600 = 0.75, so a = 112 and y1 becomes
                                // 88.
                                val percS = 1 - abs((limitY1!!.toFloat() - y1) / (view.height.toFloat()*3))
                                // Overshoots of three view heights or more give percS at or below
                                // 0, and the move is not reported.
                                if (percS < 1 && percS > 0){
                                    val a = (limitY1!! - y1)*percS
                                    Log.i(TAG, "spring: a=$a ps= $percS")
                                    y1 = limitY1!! - a.toInt()
                                    y2 = y1 + view.height
                                    // percS above 0.5 means the overshoot is under 1.5 view
                                    // heights; past that the view is reported once at the damped
                                    // position and then stops following.
                                    if (percS > 0.5){
                                        callback.onDragMove(y1, y2)
                                    }else{
                                        Log.i(TAG, "onSpringLimit")
                                        if(!springLimitTriggered) {
                                            callback.onSpringLimit()
                                            callback.onDragMove(y1, y2)
                                            springLimitTriggered = true
                                        }
                                        // Returning here also skips the log below while the view
                                        // is held at the spring limit.
                                        return
                                    }
                                }
                            }
                            spring && y1 > limitY2!! -> {

                            }
                        }
                    }
                } ?: run {
                    /*NO LIMITS*/
                    callback.onDragMove(y1, y2)
                }

                Log.i(TAG, """onDown:
                    |TOP NULL SPACE [HEIGHT]           = $topNullSpaceHeight
                    |INITIAL FINGER POSITION-Y [PARENT]= $initialFingerYParent
                    |MOVING FINGER POSITION-Y [PARENT] = $movingFingerYParent
                    |INITIAL FINGER POSITION-Y         = $initialFingerY
                    |MOVING FINGER POSITION-Y          = $movingFingerY
                    |Y [1]                             = $movingFingerY+$initialFingerY= $y1
                    |Y [2]                             = $y1+${view.height}= $y2
                    |INITIAL V POSITION-Y [1]          = $initialViewYParent1
                    |VIEW [Y]                          = ${view.y}
                    |VIEW [HEIGHT]                     = $viewHeight""".trimMargin())
            }
        }
    }

    /**
     * A positive difference means the finger ended higher (smaller Y) than it started. Example:
     * start 500, last move 300 gives onDragStopAbove with delta 200; the edge arguments are always
     * 0.
     */
    private fun onUp(v: View?, event: MotionEvent?) {
        event?.let{ evt ->
            v?.let { view ->
                    when {
                        (initialFingerYParent-movingFingerYParent) <= 0 -> {
                            // Finger released at or below its start position
                            callback.onDragStopBelow(0, 0, abs(initialFingerYParent-movingFingerYParent))
                        }
                        else -> {
                            // Finger released above its start position
                            callback.onDragStopAbove(0, 0, abs(initialFingerYParent-movingFingerYParent))
                        }
                    }
            }
        }
        // Runs even when the view or event is null, so the next gesture can trigger onSpringLimit
        // again.
        springLimitTriggered = false
    }

    /**
     * y1 and y2 are the view's top and bottom edges in parent coordinates; delta is the absolute
     * vertical finger distance of the gesture.
     */
    interface Callback{
        fun onDragStart(y1: Int, y2: Int)
        fun onDragMove(y1: Int, y2: Int)
        fun onDragStopAbove(y1: Int, y2: Int, delta: Int)
        fun onDragStopBelow(y1: Int, y2: Int, delta: Int)
        fun onSpringLimit()
    }

}
