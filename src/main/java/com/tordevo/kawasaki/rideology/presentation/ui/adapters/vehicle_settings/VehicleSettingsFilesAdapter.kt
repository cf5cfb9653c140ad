/*
 * Shows a vehicle's settings files as a selectable, reorderable list, backed by a map from row
 * position to file. setFiles fills the map and sets the model and the selected row; the position
 * RecyclerView asks for is looked up directly as a map key. Tapping a row makes it selected and
 * redraws every row, and a long press on the row already selected asks the listener for that
 * file's options. swapItems, removeFile and setFile edit the map in place and report moves through
 * the listener, while the model ID decides between sample text and a disabled look.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.databinding.VehicleSettingsFileLayoutBinding

class VehicleSettingsFilesAdapter(private val mListener: VehicleSettingsFilesAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keyed by each file's settingPosition; a row shows a file only when its position equals that
     * key, and the item count is simply the number of entries.
     */
    private val files: HashMap<Int, VehicleSettingsInterface> = HashMap()
    private var selectedPos = 0
    private var mModel: VehicleModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.i(TAG, "onCreateViewHolder")
        val holder = FileHolder(getFileView(parent))
        // Hidden at creation; onBindViewHolder sets it again on every bind.
        holder.leftLine.visibility = View.INVISIBLE
        return holder
    }

    override fun getItemCount(): Int {
        Log.i(TAG, "getItemCount: " + files.size)
        return files.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.i(TAG, "onBindViewHolder " + (selectedPos == position) + "  model = " + mModel?.commercialName)
        val fileHolder = holder as FileHolder
        val file = files[position]

        // Models 21 and 22 show sample text instead of the stored file data
        fileHolder.fileName.text =
            if (mModel?.modelID == 21 || mModel?.modelID == 22)
                "Setting for " + mModel?.commercialName
            else
                file?.fileNameValue

        fileHolder.memo.text =
            if (mModel?.modelID == 21 || mModel?.modelID == 22)
                "Comment example for " + mModel?.commercialName
            else
                file?.commentsValue

        // Every bind sets all four states, so a recycled holder never keeps the highlight of the
        // row it showed before.
        if (selectedPos == position) {
            fileHolder.itemView.isSelected = true
            fileHolder.fileName.alpha = ACTIVATED_ALPHA
            fileHolder.memo.alpha = ACTIVATED_ALPHA
            fileHolder.leftLine.visibility = View.VISIBLE
        } else {
            fileHolder.itemView.isSelected = false
            fileHolder.fileName.alpha = DEACTIVATED_ALPHA
            fileHolder.memo.alpha = DEACTIVATED_ALPHA
            fileHolder.leftLine.visibility = View.INVISIBLE
        }

        // If the row has no file, the tap is ignored. Otherwise the full refresh lets the
        // previously selected row lose its highlight as well.
        fileHolder.itemView.setOnClickListener {
            Log.i(TAG, "onBindViewHolder.setOnClickListener")
            file?.let {
                mListener.onClickVehicleSettingsFile(it, mModel!!)
                selectedPos = position
                notifyDataSetChanged()
            }
        }

        // Only the selected row opens options. Returning true in both branches consumes every long
        // press, so a long press never also fires the tap.
        fileHolder.itemView.setOnLongClickListener {
            Log.i(TAG, "onBindViewHolder.setOnLongClickListener")
            if (selectedPos == position && file != null) {
                mListener.onShowVehicleSettingsFileOptions(file.id!!, file.fileNameValue, mModel!!)
                true
            } else
                true
        }

        // Models 2, 3 and 4 show the files disabled
        if (mModel != null &&
            (mModel!!.modelID == 2 || mModel!!.modelID == 3 || mModel!!.modelID == 4)
        ) {
            // Runs after the selection styling, so on these models it overrides the selected row's
            // full alpha.
            fileHolder.itemView.isEnabled = false
            fileHolder.fileName.isEnabled = false
            fileHolder.memo.isEnabled = false
            fileHolder.fileName.alpha = DEACTIVATED_ALPHA
            fileHolder.memo.alpha = DEACTIVATED_ALPHA
        } else {
            fileHolder.itemView.isEnabled = true
            fileHolder.fileName.isEnabled = true
            fileHolder.memo.isEnabled = true
        }
    }

    /**
     * Drops files with no position or with a null or empty name. A file with a duplicate position
     * replaces the earlier one. For example, positions 0 and 1 plus one file named "" give two
     * rows.
     */
    fun setFiles(files: List<VehicleSettingsInterface>, model: VehicleModel, selectedPosition: Int) {
        this.files.clear()
        for (vsi in files) {
            if (vsi.settingPosition != null && vsi.fileNameValue != null
                && vsi.fileNameValue != ""
            ) {
                this.files[vsi.settingPosition!!] = vsi
            }
        }
        mModel = model
        selectedPos = selectedPosition
        notifyDataSetChanged()
    }

    fun updateModel(model: VehicleModel) {
        mModel = model
        notifyDataSetChanged()
    }

    /**
     * Looks only at keys 0 to size-1 and puts the new file at the key of the first id match. If
     * nothing matches, the list stays the same.
     */
    fun setFile(file: VehicleSettingsInterface, id: Int) {
        for (i in 0 until files.size) {
            if (files[i]?.id == id) {
                files.remove(i)
                files[i] = file
                notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Moves one item by adjacent swaps. With A,B,C, moving from 0 to 2 gives B,A,C and then B,C,A.
     * Moving from 2 to 0 gives A,C,B and then C,A,B.
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        Log.i(TAG, "swapItems")
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                val tmp = files[i]
                files[i] = files[i + 1]!!
                files[i + 1] = tmp!!
            }
        } else {
            var i = fromPosition
            while (i >= toPosition + 1) {
                val tmp = files[i]
                files[i] = files[i - 1]!!
                files[i - 1] = tmp!!
                i--
            }
        }
        mListener.onSwapVehicleSettingsFiles()
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Passes the move and the current selection to the listener; the map is not touched here.
     */
    fun itemsMoved(fromPosition: Int, toPosition: Int) {
        mListener.onVehicleSettingsPositionsChanged(fromPosition, toPosition, selectedPos)
    }

    fun updateLastSelectedPosition(position: Int) {
        Log.i(TAG, "updateLastSelectedPosition: $position")
        selectedPos = position
        notifyDataSetChanged()
    }

    /**
     * Removing the file at key 1 from keys 0,1,2 moves key 2 down to 1, which leaves two rows.
     */
    fun removeFile(id: Int) {
        for (i in files.keys) {
            if (files[i] != null && files[i]!!.id != null && files[i]!!.id == id) {
                files.remove(i)
                // Later files move down one key so the keys stay contiguous.
                for (k in files.keys.filter { it > i }.sorted()) {
                    files[k - 1] = files.remove(k)!!
                }
                notifyItemRemoved(i)
                // Returning right after the change means the loop over the keys never continues
                // past a change to the map.
                return
            }
        }
    }

    inner class FileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val fileName: TextView
        val memo: TextView
        var leftLine: View
        /**
         * Binds to the inflated item view once, so each holder looks up its views only a single
         * time.
         */
        private val binding: VehicleSettingsFileLayoutBinding = VehicleSettingsFileLayoutBinding.bind(itemView)

        init {
            fileName = binding.fileName
            memo = binding.memo
            leftLine = binding.leftLine
        }
    }

    private fun getFileView(parent: ViewGroup): View {
        Log.i(TAG, "getRiderViewView")
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.vehicle_settings_file_layout, parent, false)
    }

    companion object {
        /**
         * Full opacity marks the selected row. Other rows, and all rows on disabled models, use
         * DEACTIVATED_ALPHA.
         */
        private const val ACTIVATED_ALPHA = 1.0f
        private const val DEACTIVATED_ALPHA = 0.3f
        private const val TAG = "VehicleSettingsFAdapter"
    }
}
