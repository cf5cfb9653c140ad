/*
 * Binds an editable free-text comments field for vehicle settings and reports edits to the
 * listener. There are two reporting paths. Pressing Done, Search or Enter sends the whole text,
 * hides the keyboard and clears focus. The text watcher sends an edit only while the field has
 * focus, as tracked by isFocusOnEditText through the focus listener, so text set without focus is
 * not sent from the watcher.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp

class VehicleSettingsCommentsViewHolder(view: View,
                                        listener: VehicleSettingsCommentsViewHolderListener
)
    : RecyclerView.ViewHolder(view) {
    private var mView: View = view
    private var mListener: VehicleSettingsCommentsViewHolderListener = listener
    var value: EditText = view.findViewById(R.id.valueEdit)!!
    val label: TextView = mView.findViewById(R.id.labelText)!!
    var memoText: String = ""
    var isFocusOnEditText: Boolean = false

    companion object {
        private const val TAG = "VehicleSettingsComments"
        private const val STROKE_WIDTH: Float = 10.0f
        private const val BORDER_ALPHA: Int = 150
    }

    fun bind(commentsValue: String) {
        value.setText(commentsValue)
        // Moves the cursor to the end of the loaded text so typing appends to it.
        value.setSelection(value.text.length)
        // A Done or Search action, or an Enter key-down, commits the text. Because && binds
        // tighter than ||, the Enter key check pairs only with the key-down check, and event may
        // be null for IME actions.
        value.setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event?.action == KeyEvent.ACTION_DOWN
                        && event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                mListener.onCommentsChanged(value.text.toString())
                val imm: InputMethodManager =
                        RideologyApp.instance.
                            getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                // The keyboard is hidden from the field's window before focus is cleared; clearing
                // focus then sets isFocusOnEditText to false through the focus listener.
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                value.clearFocus()
                // Returning true consumes the action; returning false lets other handling run.
                return@setOnEditorActionListener true;
            }
            false
        }
        value.addTextChangedListener(object : TextWatcher {
            var change = false
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(mutableText: Editable) {
                // An edit made while the field is unfocused sets change. Only the else branch
                // resets change, and that branch is skipped while change is true, so once set it
                // stays set for this watcher and later edits are not sent through it.
                if (change || !isFocusOnEditText) {
                    change = true
                } else {
                    memoText = mutableText.toString()
                    change = false
                    Log.i(TAG, "saving...... text=$memoText focus =$change isFocusOnEditText= $isFocusOnEditText")
                    mListener.onCommentsChanged(memoText)
                }
            }
        })

        // Records focus for the text watcher above.
        value.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            isFocusOnEditText = hasFocus
        }
        mView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
    }
}
