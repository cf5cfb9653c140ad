/*
 * Shows the paired vehicle's settings files in a horizontal strip and the selected file's values
 * in a vertical table. User actions go to VehicleSettingsPresenter, which calls back through
 * VehicleSettingsPresenterListener to refill the adapters, switch buttons on or off and show
 * status dialogs. The view is inflated in onCreateView and the presenter is created in
 * onViewCreated. Lists, buttons and the reusable status dialogs are wired only after the first
 * layout pass, so callbacks that show those dialogs need that pass to have run. The rename, copy
 * and delete buttons act on the selection stored when a file's options are opened. Each tuning
 * field opens a NumberPicker dialog built from the model's supported option codes and sends the
 * chosen code as a string when that dialog is cancelled.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_settings

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettingsDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.databinding.VehicleSettingsFragmentBinding
import com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_settings.VehicleSettingsPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_settings.VehicleSettingsPresenterListener
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings.VehicleSettingsAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings.VehicleSettingsAdapterListener
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings.VehicleSettingsFilesAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings.VehicleSettingsFilesAdapterListener
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings.VehicleSettingsFilesDragManagerAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsFileListDecorator
import java.util.Locale

/**
 * Is the view for the presenter and the listener for both adapters, so this one object receives
 * model updates as well as taps, drags and value-change requests from list rows.
 */
class VehicleSettingsFragment : Fragment(),
    VehicleSettingsPresenterListener,
    VehicleSettingsFilesAdapterListener,
    VehicleSettingsAdapterListener {

    private val TAG : String = "VehicleSettingsFragment"

    /**
     * Read once, when the fragment is constructed. onViewCreated and every picker dialog use it
     * with !!, so a vehicle model must already be paired before this fragment is created.
     * Presenter and adapter callbacks replace it later.
     */
    private var mModel : VehicleModel? = VehicleModelDataSource.lastVehicleModelPaired
    /**
     * Both adapters are created with the fragment and take it as their listener. They live as long
     * as the fragment rather than the view and are attached to the RecyclerViews in initFileList
     * and initSettingsList.
     */
    private var mFileAdapter: VehicleSettingsFilesAdapter? = VehicleSettingsFilesAdapter(this)
    private var mSettingsAdapter : VehicleSettingsAdapter? = VehicleSettingsAdapter(this)
    /**
     * The two decorators get the same first argument and differ only in the list-type constant, so
     * the decorator can tell the file strip from the settings table.
     */
    private val mFileListDecorator : RecyclerView.ItemDecoration = VehicleSettingsFileListDecorator(16, SETTING_FILES_LIST_TYPE)
    private val mTableListDecorator : RecyclerView.ItemDecoration = VehicleSettingsFileListDecorator(16,
        SETTINGS_LIST_TYPE
    )

    private lateinit var binding : VehicleSettingsFragmentBinding
    /**
     * The status dialogs are lateinit and are assigned only in initUserInterface. Calling any of
     * the onShow… callbacks that use them before the first layout pass throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWaitingResponseDialog : AlertDialog
    private lateinit var mStopYourBikeDialog: AlertDialog
    private lateinit var mSendSettingsRejectedDialog : AlertDialog
    private lateinit var mTimerOutDialog: AlertDialog
    private lateinit var mAccessDeniedDialog: AlertDialog
    private lateinit var mSettingsCompleteDialog : AlertDialog

    /**
     * Created in onViewCreated. Calls made through ?. do nothing before that, and calls made
     * through !! throw.
     */
    private var mPresenter : VehicleSettingsPresenter? = null
    /**
     * Last selected position pushed by the presenter. It is also forwarded to the file adapter so
     * the adapter can show that file as selected.
     */
    private var mSelectedPosition: Int? = null
    private var mIsBlockDialogHiddable = false

    /**
     * Filled by onShowVehicleSettingsFileOptions and read by the rename, copy and delete branches
     * of clickListener. File ID 0 is the one that cannot be renamed or deleted.
     */
    private var selectedFileID : Int? = null
    private var mSelectedName : String = ""
    private var isCancelled : Boolean = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, "onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = VehicleSettingsFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        val vto: ViewTreeObserver = view.viewTreeObserver
        // The user interface is built once the first layout pass has completed
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so initUserInterface runs only once.
                // Otherwise each later layout pass would add more decorators, scroll listeners and
                // touch helpers and rebuild the dialogs. Waiting for layout also gives
                // hideActionButton a real bar height instead of 0.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                initUserInterface()
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is made each time the view is created. The presenter's listener is set
        // before onCreate so that callbacks fired during onCreate already reach this fragment.
        mPresenter = VehicleSettingsPresenter()
        mPresenter?.setListener(this)
        mPresenter?.onCreate(savedInstanceState)
        // When the data source reports -1 for this model, the first file (ID 0, position 0) is
        // made the selected one before the model is requested. Any other value, or null, leaves
        // the stored selection as it is.
        val vsFile = VehicleSettingsDataSource.getLastVehicleSettingsFileSelectedID(mModel!!)
        if(vsFile != null && vsFile == -1) {
            mPresenter?.setSelectedFileID(0, mModel!!)
            mPresenter?.setSelectedVehicleSettingsFilePosition(0, mModel!!)
        }
        // Asks the presenter for the model. Its answer comes back later through
        // onUpdateVehicleSettings or onEnableVehicleSettingsUI.
        updateVehicleInfo()
    }

    /**
     * Public, so the host can trigger a refresh. It does nothing until onViewCreated has created
     * the presenter.
     */
    fun updateVehicleInfo () {
        Log.i(TAG,"updateVehicleInfo mPresenter=$mPresenter")
        mPresenter?.requestModel()
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
        super.onStart()
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        super.onResume()
        // Forwarded after super.onResume, so the presenter resumes only once the fragment is in
        // the resumed state.
        mPresenter?.onResume()
    }

    /**
     * Opens the rename/copy/delete bar for a file and stores the file's ID, name and model for the
     * button handlers. For ID 0, delete and rename are only dimmed to UNACTIVE_ALPHA and stay
     * clickable; the clickListener branches then skip the action for ID 0.
     */
    override fun onShowVehicleSettingsFileOptions(
        id: Int,
        name : String,
        model: VehicleModel
    ) {

        Log.i(TAG, "onShowVehicleSettingsFileOptions id= $id name= $name model= $model")
        if (id == 0)
            showActionButton(animated = true, deleteActive = false, renameActive = false)
        else
            showActionButton(animated = true, deleteActive = true, renameActive = true)
        selectedFileID = id
        mModel = model
        mSelectedName = name

    }

    /**
     * Makes the tapped file current. The order is current settings first, then position, then ID,
     * and only then the table is refilled. settingPosition and id must both be non-null or the !!
     * throws.
     */
    override fun onClickVehicleSettingsFile(
        vs: VehicleSettingsInterface,
        model: VehicleModel
    ) {
        Log.i(TAG, "onClickVehicleSettingsFile")
         mPresenter?.setCurrentSettings(vs)
         mPresenter?.setSelectedVehicleSettingsFilePosition(vs.settingPosition!!, model)
         mPresenter?.setSelectedFileID(vs.id!!, model)
         hideActionButton(animate = true)
         updateSettingsAdapterInfo(vs, model)
    }

    /**
     * Passes a drag reorder through unchanged. mPresenter is dereferenced with !!, so this must
     * not arrive before onViewCreated.
     */
    override fun onVehicleSettingsPositionsChanged(
        fromPosition: Int,
        toPosition: Int,
        selectedPosition: Int
    ) {
      mPresenter!!.updatePositions(fromPosition, toPosition, selectedPosition)
    }

    /**
     * A swap hides the options bar, so it cannot stay open over a file that has just moved.
     */
    override fun onSwapVehicleSettingsFiles() {
        hideActionButton(animate = true)
    }

    /**
     * Refills the file strip with all files first, then walks the same list to find the selected
     * one. Example: for files at positions 0, 1 and 2 with selectedPosition 1, the table shows the
     * position-1 file and the other two only update the model.
     */
    override fun onUpdateVehicleSettings(
        settings: ArrayList<VehicleSettingsInterface>,
        model: VehicleModel,
        selectedPosition: Int
    ) {
        Log.i(TAG,"onUpdateVehicleSettings: selectedPosition= $selectedPosition model=${model.commercialName} settings.size = ${settings.size}")
        mModel = model
        updateFilesAdapterInfo(settings, model, selectedPosition)
        // Only the file whose settingPosition equals selectedPosition fills the settings table and
        // becomes the presenter's current settings and the selected file that send and download
        // use. The other files only push the model into the settings adapter. A file with a null
        // settingPosition never matches.
        settings.forEach {vsi ->
            if (vsi.settingPosition != null && vsi.settingPosition == selectedPosition) {
                updateSettingsAdapterInfo(vsi, model)
                mPresenter?.setCurrentSettings(vsi)
                mPresenter?.setSelectedFileID(vsi.id!!, model)
                mPresenter?.setSelectedVehicleSettingsFilePosition(selectedPosition, model)
            } else
                mSettingsAdapter!!.updateModel(model)
        }

    }

    /**
     * Replaces the single file entry that matches fileId in the strip. The settings table is not
     * touched.
     */
    override fun onUpdateVehicleSetting(
        settingsFile: VehicleSettingsInterface,
        fileId : Int
    ) {
        Log.i(TAG,"onUpdateVehicleSettings settingsFileId= ${settingsFile.id}")
        updateFilesAdapterInfoForID(settingsFile, fileId)
    }

    /**
     * Changes one field of the table in place. The meaning of field is up to the adapter's
     * updateSettingValue.
     */
    override fun onUpdateVehicleSettingValue(newSettings: VehicleSettingsInterface, field : Int) {
        Log.i(TAG, "onUpdateVehicleSettingValue newSettings= $newSettings")
        mSettingsAdapter?.updateSettingValue(newSettings, field)
    }

    /**
     * After the file is removed from the strip, file ID 0 becomes the selected file and the strip
     * scrolls to its start, so the selection lands on a file that cannot be deleted.
     */
    override fun onDeleteVehicleSettingsFile(
        deletedId: Int
    ) {
        Log.i(TAG, "onDeleteVehicleSettingsFile")
        hideActionButton(animate = true)
        mFileAdapter!!.removeFile(deletedId)
        mPresenter?.setSelectedFileID(0, mModel!!)
        val filesRecyclerView = binding.fileNavigator.fileList
        filesRecyclerView.scrollToPosition(0)
    }


    /**
     * Only shows the timeout dialog. Its OK button dismisses it so it can be shown again.
     */
    override fun onShowTimeOutMessage() {
        Log.i(TAG, "onShowTimeOutMessage")
        mTimerOutDialog.show()
    }

    /**
     * The waiting dialog is non-cancelable, so each outcome callback dismisses it before showing
     * its own message.
     */
    override fun onShowStopYourBike() {
        Log.i(TAG, "onShowStopYourBike")
        isCancelled = true
        mWaitingResponseDialog.dismiss()
        mStopYourBikeDialog.show()
    }

    /**
     * Before showing the rejection message, it marks the rejected settings as a download error in
     * the table.
     */
    override fun onShowSendSettingsRejected(clusterSettings: VehicleSettingsInterface) {
        Log.i(TAG, "onShowSendSettingsRejected")
        mSettingsAdapter?.updateDownloadError(clusterSettings)
        isCancelled = true
        mWaitingResponseDialog.dismiss()
        mSendSettingsRejectedDialog.show()
    }

    /**
     * Shows the blocking wait dialog and asks the presenter to start its close-wait timer. When
     * that timer expires the presenter is expected to call onWaitingResponseTimeout.
     */
    override fun onShowWaitingResponse() {
        Log.i(TAG, "onShowWaitingResponse")
        isCancelled = false
        mWaitingResponseDialog.show()
        mPresenter?.initCloseWaitForResponseTimer()
    }

    /**
     * Closes the wait dialog without showing any message.
     */
    override fun onWaitingResponseTimeout() {
        isCancelled = true
        mWaitingResponseDialog.dismiss()
    }

    override fun onShowAccessDenied() {
        Log.i(TAG, "onShowAccessDenied")
        isCancelled = true
        mWaitingResponseDialog.dismiss()
        mAccessDeniedDialog.show()
    }

    /**
     * On success it also asks the settings adapter to refresh its highlighted fields.
     */
    override fun onShowSettingsComplete() {
        Log.i(TAG, "onShowSettingsComplete")
        isCancelled = true
        mWaitingResponseDialog.dismiss()
        mSettingsCompleteDialog.show()
        mSettingsAdapter?.updateHighlightedFields()
    }

    /**
     * settings must not be null. The adapter gets true only when riderModeValue is exactly 2 and
     * false for every other value.
     */
    override fun onSetRiderModeEnable(settings: VehicleSettingsInterface?) {
        Log.i(TAG, "onSetRiderModeEnable")
        mSettingsAdapter?.setRiderModeEnable(settings!!.riderModeValue == 2)
    }

    /**
     * Disables the strip and both transfer buttons together. Each helper sets both enabled state
     * and alpha, so the UI never looks active while it is disabled.
     */
    override fun onDisableVehicleSettingsUI() {
        Log.i(TAG, "onHideVehicleSettingsUI")
        enableFileNavigationBar(false)
        enableSendButton(false)
        enableDownloadButton(false)
    }

    /**
     * Builds a fresh VehicleModel from moldeId and gives it to both adapters. mModel is not
     * updated here, so the log line prints the model stored before this call.
     */
    override fun onEnableVehicleSettingsUI(enableSend: Boolean, enableDownload: Boolean, enableNavigation: Boolean, moldeId : Int) {
        Log.i(TAG, "onEnableVehicleSettingsUI model = ${mModel?.commercialName}")
        val model = VehicleModel(moldeId)
        enableDownloadButton(enableDownload)
        enableFileNavigationBar(enableNavigation)
        enableSendButton(enableSend)
        mSettingsAdapter?.updateModel(model)
        mFileAdapter?.updateModel(model)
    }

    /**
     * The send button is set before the download button. The two calls are independent, so the
     * order does not change the result.
     */
    override fun onUpdateTransmisionButtonsState(
        enableDownload: Boolean,
        enableSend: Boolean
    ) {
        Log.i(TAG, "onUpdateTransmisionButtonsState: enableDownload= $enableDownload, enableSend= $enableSend")
        enableSendButton(enableSend)
        enableDownloadButton(enableDownload)
    }

    /**
     * Keeps the position locally and in the file adapter, so both hold the same value.
     */
    override fun onUpdateLastSelectedPosition(position: Int) {
        Log.i(TAG, "onUpdateLastSelectedPosition: $position")
         mSelectedPosition = position
         mFileAdapter?.updateLastSelectedPosition(position)
    }

    /**
     * Shows an overlay inside this layout rather than an AlertDialog, so it needs only binding and
     * not initUserInterface.
     */
    override fun onShowPageNotAvailable() {
        Log.i(TAG, "onShowPageNotAvailable:")
        showPageNotAvailableBlockingDialog()
    }

    override fun onHidePageNotAvailable() {
        Log.i(TAG, "onShowPageNotAvailable:")
        hideBlockingDialog()
    }

    /**
     * Thin wrappers, so the adapter calls have a single place where they are logged.
     */
    private fun updateFilesAdapterInfo(settings: ArrayList<VehicleSettingsInterface>, model: VehicleModel, selectedPosition: Int) {
        Log.i(TAG,"updateFilesAdapterInfo: ${settings.size}")
        mFileAdapter?.setFiles(settings, model, selectedPosition)
    }

    private fun updateFilesAdapterInfoForID(settings: VehicleSettingsInterface, id : Int) {
        Log.i(TAG,"updateFilesAdapterInfo: ")
        mFileAdapter?.setFile(settings, id)
    }

    private fun updateSettingsAdapterInfo(settings: VehicleSettingsInterface, model: VehicleModel) {
        Log.i(TAG,"updateSettingsAdapterInfo Settings: $settings model = ${model.commercialName}")
        mSettingsAdapter?.updateSettings(settings, model)
    }

    /**
     * Order matters: hideActionButton inside initFileActionButtons reads the bar height, which is
     * only known after the layout pass that triggered this call. The dialogs must exist before the
     * presenter asks to show any of them.
     */
    internal fun initUserInterface() {
        Log.i(TAG,"initUserInterface")
        initFileList()
        initSettingsList()
        initFileActionButtons()
        initActionButtons()
        enableFileNavigationBar(true)
        initTimeOutDialog()
        initStopYourBikeDialog()
        initSendSettingsRejectedDialog()
        initWaitingResponseDialog()
        initAccessDeniedDialog()
        initSettingsCompleteDialog()
    }

    private fun initFileList() {
        Log.i(TAG,"initFileList")
        val filesRecyclerView = binding.fileNavigator.fileList
        val addIcon: ImageView = binding.fileNavigator.imgAdd
        val add: ConstraintLayout = binding.fileNavigator.add

        // The file adapter is shared with the drag helper below, so row moves made by dragging and
        // data updates from the presenter act on the same adapter instance.
        filesRecyclerView.adapter = mFileAdapter
        // The same scrollListener is added to both lists, so scrolling either one closes the
        // options bar.
        filesRecyclerView.addOnScrollListener(scrollListener)
        addIcon.setColorFilter(Color.GREEN)
        filesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        filesRecyclerView.addItemDecoration(mFileListDecorator)
        // The drag manager wraps the file adapter with LEFT and RIGHT as its directions, which
        // suits the horizontal layout manager set above.
        val adapter = VehicleSettingsFilesDragManagerAdapter(mFileAdapter!!, ItemTouchHelper.LEFT or
                ItemTouchHelper.RIGHT)
        val touchHelper = ItemTouchHelper(adapter)
        touchHelper.attachToRecyclerView(filesRecyclerView)

        // Adding a file only asks the presenter. The new file shows up when the presenter calls
        // onUpdateVehicleSettings or onUpdateVehicleSetting.
        add.setOnClickListener {
            Log.i(TAG,"Add Settings Click")
            mPresenter?.createVehicleSettingsFile()
        }
    }

    private fun initSettingsList() {
        Log.i(TAG,"initSettingsList")
        val settingsView = binding.settingsRecyclerView
        settingsView.adapter = mSettingsAdapter
        settingsView.addOnScrollListener(scrollListener)
        // Declares that the table's own size does not depend on its content, so adapter changes
        // need not trigger a relayout of the RecyclerView itself.
        settingsView.setHasFixedSize(true)
        settingsView.layoutManager= LinearLayoutManager(requireContext())
        settingsView.addItemDecoration(mTableListDecorator)
    }

    /**
     * One shared clickListener serves all three buttons and tells them apart by view identity.
     */
    private fun initFileActionButtons(){
        Log.i(TAG, "initFileActionButtons")
        binding.fileActionButtons.btnRenameVSFile.setOnClickListener(clickListener)
        binding.fileActionButtons.btnCopyVSFile.setOnClickListener(clickListener)
        binding.fileActionButtons.btnDeleteVSFile.setOnClickListener(clickListener)
        // The bar is moved out of view without animation before it is made visible, so it never
        // flashes on screen at its rest position.
        hideActionButton(false)
        binding.fileActionButtons.root.visibility = View.VISIBLE
    }

    private fun initActionButtons(){
        Log.i(TAG, "initActionButtons")
        binding.settingsActions.btnSendFile.setOnClickListener(clickListener)
        binding.settingsActions.btnDownloadFile.setOnClickListener(clickListener)
        // Both transfer buttons start disabled until the presenter enables them through
        // onEnableVehicleSettingsUI or onUpdateTransmisionButtonsState.
        enableSendButton(false)
        enableDownloadButton(false)
    }

    /**
     * Slides the bar up by its own height, so it ends just above its rest position. Example: a bar
     * 120 px tall gets translationY of -120. The animated path takes 100 ms.
     */
    private fun hideActionButton(animate: Boolean){
        val root = binding.fileActionButtons.root

        val height = binding.fileActionButtons.root.height.toFloat()
        Log.i(TAG,"hideActionButton: animate= $animate, height: $height")
        if (animate)
            root.animate().translationY(-height).duration = 100
        else
            root.translationY = -height
    }

    /**
     * Alpha only shows whether an action is available; the buttons themselves stay enabled. The
     * bar then slides back to translationY 0, the opposite of hideActionButton.
     */
    private fun showActionButton(animated: Boolean, deleteActive: Boolean, renameActive: Boolean){
        Log.i(TAG,"showActionButton: animated= $animated")
        val root = binding.fileActionButtons.root
        val btnDelete = binding.fileActionButtons.btnDeleteVSFile
        val btnRename = binding.fileActionButtons.btnRenameVSFile

        if (deleteActive)
            btnDelete.alpha = 1.0F
        else
            btnDelete.alpha = UNACTIVE_ALPHA

        if (renameActive)
            btnRename.alpha = 1.0F
        else
            btnRename.alpha = UNACTIVE_ALPHA

        if (animated)
            root.animate().translationY(ZERO_FLOAT).duration = 100
        else
            root.translationY = ZERO_FLOAT
    }

    /**
     * Builds a new dialog each time, prefilled with the current name and the cursor at its end. A
     * null name, which happens only when the edit field is missing from the layout, sends nothing.
     * An empty field still sends an empty name to updateNameFor.
     */
    private fun showChangeNameDialog(model: VehicleModel, id: Int, currentName: String) {
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.vehicle_settings_change_name_layout, null)
        val btnCancel: Button? = dialogView?.findViewById(R.id.buttonCancel)
        val btnOk: Button? = dialogView?.findViewById(R.id.buttonOk)
        val editText: EditText? = dialogView?.findViewById(R.id.editTextName)

        btnCancel?.setOnClickListener {
            Log.e(TAG,"showChangeNameDialog : Canceled")
            alertDialog.dismiss()
        }
        btnOk?.setOnClickListener {
            val newName = editText?.text?.toString()
            Log.i(TAG,"showChangeNameDialog : Change from $currentName to $newName")
            if (newName != null)
                mPresenter!!.updateNameFor(model, id, newName)
            alertDialog.dismiss()
        }

        editText?.setText(currentName)
        editText?.setSelection(currentName.length)

        alertDialog.setView(dialogView)
        alertDialog.show()
    }

    /**
     * Sending happens only through the Yes button. No and Yes both dismiss this one-off dialog,
     * and Yes dismisses it after handing off to the presenter.
     */
    private fun showSendSettingsDialog() {
        Log.i(TAG,"showSendSettingsDialog")
        val alertDialog: AlertDialog = AlertDialog.Builder(requireContext()).create()
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.vehicle_settings_send_dialog_layout, null)

        val btnNo: Button? = dialogView?.findViewById(R.id.buttonNo)
        btnNo?.setOnClickListener {
            alertDialog.dismiss()
        }
        val btnYes: Button? = dialogView?.findViewById(R.id.buttonYes)
        btnYes?.setOnClickListener {
            mPresenter?.sendSettings()
            alertDialog.dismiss()
        }

        alertDialog.setView(dialogView)
        alertDialog.show()
    }

    /**
     * Same structure as showSendSettingsDialog, but Yes calls downloadSettings.
     */
    private fun showDownloadSettingsDialog() {
        Log.i(TAG,"showSendSettingsDialog")
        val alertDialog: AlertDialog = AlertDialog.Builder(requireContext()).create()
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.vehicle_settings_download_dialog_layout, null)

        val btnNo: Button? = dialogView?.findViewById(R.id.buttonNo)
        btnNo?.setOnClickListener {
            alertDialog.dismiss()
        }
        val btnYes: Button? = dialogView?.findViewById(R.id.buttonYes)
        btnYes?.setOnClickListener {
            mPresenter?.downloadSettings()
            alertDialog.dismiss()
        }

        alertDialog.setView(dialogView)
        alertDialog.show()
    }

    /**
     * The six dialog builders below all follow one pattern. Each creates the dialog, stores it in
     * its lateinit field before filling the layout, sets the message text, and leaves showing it
     * to the matching presenter callback.
     */
    private fun initTimeOutDialog() {
        Log.i(TAG,"initTimeOutDialog")
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        mTimerOutDialog = alertDialog
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.rider_settings_alert_dialog_layout, null)
        val message : TextView? = dialogView?.findViewById(R.id.message)
        val subMessage : TextView? = dialogView?.findViewById(R.id.subMessage)
        val btnOk: Button? = dialogView?.findViewById(R.id.btnOk)

        btnOk?.setOnClickListener {
            // dismiss() keeps the dialog for the next show(). These prebuilt dialogs are created once
            // per initUserInterface and reused.
            alertDialog.dismiss()
        }

        // context?.getText leaves the text null if the fragment is detached. The dialog is still
        // built.
        message?.text = context?.getText(R.string.failedToDetermineVehiclePosition)
        subMessage?.text = context?.getText(R.string.checkConnectionOrAppVersion)
        alertDialog.setView(dialogView)
    }

    private fun initStopYourBikeDialog() {
        Log.i(TAG,"initStopYourBikeDialog")
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        mStopYourBikeDialog = alertDialog
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.rider_settings_alert_dialog_layout, null)
        val message : TextView? = dialogView?.findViewById(R.id.message)
        val subMessage : TextView? = dialogView?.findViewById(R.id.subMessage)
        val btnOk: Button? = dialogView?.findViewById(R.id.btnOk)

        btnOk?.setOnClickListener {
            alertDialog.dismiss()
        }

        message?.text = context?.getText(R.string.stopYourBike)
        subMessage?.text = context?.getText(R.string.beSureToHaveTheGearInNeutral)
        alertDialog.setView(dialogView)
    }

    private fun initSendSettingsRejectedDialog() {
        Log.i(TAG,"initSendSettingsRejectedDialog")
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        mSendSettingsRejectedDialog = alertDialog
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.rider_settings_alert_dialog_layout, null)
        val message : TextView? = dialogView?.findViewById(R.id.message)
        val subMessage : TextView? = dialogView?.findViewById(R.id.subMessage)
        val btnOk: Button? = dialogView?.findViewById(R.id.btnOk)

        btnOk?.setOnClickListener {
            alertDialog.dismiss()
        }

        message?.text = context?.getText(R.string.vehicleSettingsRejected)
        subMessage?.text = context?.getText(R.string.checkYourBike)
        alertDialog.setView(dialogView)
    }

    /**
     * No OK button here. Only code can close this dialog: the outcome callbacks and
     * onWaitingResponseTimeout dismiss it.
     */
    private fun initWaitingResponseDialog() {
        Log.i(TAG,"initWaitingResponseDialog")
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        mWaitingResponseDialog = alertDialog
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.alert_dialog_with_loading_layout, null)

        val message: TextView? = dialogView?.findViewById(R.id.messageLoading)

        message?.text = context?.getText(R.string.waitingResponse)

        alertDialog.setView(dialogView)
        // Not cancelable, so back presses and outside taps cannot close it while a response is
        // pending.
        alertDialog.setCancelable(false)
    }

    private fun initAccessDeniedDialog() {
        Log.i(TAG,"initAccessDeniedDialog")
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        mAccessDeniedDialog = alertDialog
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.rider_settings_alert_dialog_layout, null)
        val message : TextView? = dialogView?.findViewById(R.id.message)
        val subMessage : TextView? = dialogView?.findViewById(R.id.subMessage)
        val btnOk: Button? = dialogView?.findViewById(R.id.btnOk)

        btnOk?.setOnClickListener {
            alertDialog.dismiss()
        }

        message?.text = context?.getText(R.string.accessDenied)
        subMessage?.text = context?.getText(R.string.youRejectedNewSettings)
        alertDialog.setView(dialogView)
    }

    private fun initSettingsCompleteDialog() {
        Log.i(TAG,"initSettingsCompleteDialog")
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        mSettingsCompleteDialog = alertDialog
        val inflater = activity?.layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.rider_settings_alert_dialog_layout, null)
        val message : TextView? = dialogView?.findViewById(R.id.message)
        val subMessage : TextView? = dialogView?.findViewById(R.id.subMessage)
        val btnOk: Button? = dialogView?.findViewById(R.id.btnOk)

        btnOk?.setOnClickListener {
            alertDialog.dismiss()
        }

        message?.text = context?.getText(R.string.settingsComplete)
        // The settings-complete message has no second line, so the sub-message is cleared
        // explicitly.
        subMessage?.text = ""
        alertDialog.setView(dialogView)
    }

    /**
     * Sets isEnabled and the alpha together, so a dimmed button also ignores taps.
     */
    private fun enableSendButton (enable: Boolean) {
        Log.i(TAG,"enableSendButton: enable= $enable")
        binding.settingsActions.btnSendFile.isEnabled = enable
        if (enable) {
            binding.settingsActions.btnSendFile.alpha = ACTIVE_ALPHA
        } else {
            binding.settingsActions.btnSendFile.alpha = UNACTIVE_ALPHA
        }
    }

    private fun enableDownloadButton (enable: Boolean) {
        Log.i(TAG,"enableDownloadButton: enable= $enable")
        binding.settingsActions.btnDownloadFile.isEnabled = enable
        if (enable) {
            binding.settingsActions.btnDownloadFile.alpha = ACTIVE_ALPHA
        } else {
            binding.settingsActions.btnDownloadFile.alpha = UNACTIVE_ALPHA
        }
    }


    /**
     * When disabled, the three file actions become INVISIBLE (they keep their space) and the add
     * control and strip are dimmed. Only the enabled branch resets the navigator root's alpha to
     * ACTIVE_ALPHA.
     */
    private fun enableFileNavigationBar (enable: Boolean) {
        Log.i(TAG,"enableFileNavigationBar: enable = $enable")
        val addIcon: ImageView = binding.fileNavigator.imgAdd
        val add: ConstraintLayout = binding.fileNavigator.add
        val filesRecyclerView = binding.fileNavigator.fileList
        val btnRename = binding.fileActionButtons.btnRenameVSFile
        if (!enable) {
            btnRename.visibility = View.INVISIBLE
            binding.fileActionButtons.btnCopyVSFile.visibility = View.INVISIBLE
            binding.fileActionButtons.btnDeleteVSFile.visibility = View.INVISIBLE
            addIcon.alpha = UNACTIVE_ALPHA
            add.isEnabled = false
            filesRecyclerView.alpha = UNACTIVE_ALPHA
            filesRecyclerView.isEnabled = false
        } else {
            btnRename.visibility = View.VISIBLE
            binding.fileActionButtons.btnCopyVSFile.visibility = View.VISIBLE
            binding.fileActionButtons.btnDeleteVSFile.visibility = View.VISIBLE
            binding.fileNavigator.root.alpha = ACTIVE_ALPHA
            addIcon.alpha = ACTIVE_ALPHA
            add.isEnabled = true
            filesRecyclerView.alpha = ACTIVE_ALPHA
            filesRecyclerView.isEnabled = true
        }
    }

    /**
     * Shows the in-layout overlay and freezes the settings table's layout, which also stops it
     * from scrolling under the overlay. The file navigation bar is left enabled.
     */
    private fun showPageNotAvailableBlockingDialog() {
        Log.i(TAG, "showPageNotAvailable: ")
        binding.blockingDialog.root.visibility = View.VISIBLE

        val message : TextView = binding.blockingDialog.message
        message.text = context?.getText(R.string.pageNotAvailable)

        val subMessage: TextView = binding.blockingDialog.subMessage
        subMessage.text = context?.getText(R.string.checkConnectionOrAppVersion)

        // The freeze is undone only by hideBlockingDialog.
        binding.settingsRecyclerView.isLayoutFrozen = true
        mIsBlockDialogHiddable = false
        enableFileNavigationBar(true)
    }

    private fun hideBlockingDialog() {
        Log.i(TAG, "hideBlockingDialog: ")
        // INVISIBLE hides the overlay but keeps its space in the layout.
        binding.blockingDialog.root.visibility = View.INVISIBLE
        binding.settingsRecyclerView.isLayoutFrozen = false
        mIsBlockDialogHiddable = false
    }

    /**
     * Reacts to any scroll state change (drag, settle or idle), not just the start of a scroll,
     * and hides the options bar with animation each time.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideActionButton(true)
            }
        }

    /**
     * Compared by reference with the bound button views. If a view matches none of the branches,
     * nothing happens.
     */
    private val clickListener = View.OnClickListener {view ->
        when(view) {
            binding.fileActionButtons.btnRenameVSFile -> {
                Log.i(TAG,"clickListener.btnRenameVSFile")
                // selectedFileID must be set, or the !! throws. The default file ID 0 is never
                // renamed, but the bar still closes.
                if(selectedFileID!! != 0)
                    showChangeNameDialog(mModel!!, selectedFileID!!, mSelectedName)
                hideActionButton(true)
            }
            binding.fileActionButtons.btnCopyVSFile -> {
                Log.i(TAG,"clickListener.btnCopyVSFile")
                // Copy has no ID-0 check, so the default file can be copied.
                mPresenter!!.copyFile(mModel!!, selectedFileID!!)
                hideActionButton(true)
            }
            binding.fileActionButtons.btnDeleteVSFile -> {
                Log.i(TAG,"clickListener.btnDeleteVSFile")
                // Deletion goes through the presenter. The strip changes only when the presenter
                // calls back onDeleteVehicleSettingsFile.
                if(selectedFileID!! != 0 && selectedFileID != null)
                    mPresenter!!.deleteVehicleSettingsFile(selectedFileID!!)
                hideActionButton(true)
            }
            binding.settingsActions.btnDownloadFile -> {
                Log.i(TAG,"clickListener.btnDownloadFile")
                showDownloadSettingsDialog()
            }
            binding.settingsActions.btnSendFile -> {
                Log.i(TAG,"clickListener.btnSendFile")
                showSendSettingsDialog()
            }
        }
    }

    /**
     * Builds the picker dialog and a second confirmation dialog up front. The picked code is
     * applied only when the picker dialog is cancelled (back press or outside tap). Codes 1..7 get
     * named labels (3..7 upper-cased in the default locale) and any other code shows as "---".
     */
    override fun onRidingModeChangeFrom(ridingMode: Int, id : Int) {
        Log.i(TAG,"onRidingModeChangeFrom Mode: $ridingMode")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)

        val alertDialogConfirm: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilderConfirm: AlertDialog = alertDialogConfirm.create()
        val inflaterDialogConfirm = activity?.layoutInflater
        val dialogViewConfirm: View? = inflaterDialogConfirm?.inflate(R.layout.vehicle_settings_rider_mode_dialog_layout, null)

        val btnYes: Button? = dialogViewConfirm?.findViewById(R.id.buttonYes)
        val btnNo: Button? = dialogViewConfirm?.findViewById(R.id.buttonNo)

        alertDialogBuilderConfirm.setView(dialogViewConfirm)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.ridingMode)

        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        // The codes offered depend on the model in mModel, so it must be set. The expected case is
        // at least one code: with an empty list maxValue would become -1 while minValue is 0.
        val options = VehicleSettings.getSupportedPresetModeFor(mModel!!)
        var i = 0
        var ridingModeOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 -> ridingModeOptions[i] = requireContext().resources.getText(R.string.sport).toString()
                2 -> ridingModeOptions[i] = requireContext().resources.getText(R.string.road).toString()
                3 -> ridingModeOptions[i] = requireContext().resources.getText(R.string.rain).toString().uppercase(Locale.getDefault())
                4 -> ridingModeOptions[i] = requireContext().resources.getText(R.string.rider).toString().uppercase(Locale.getDefault())
                5 -> ridingModeOptions[i] = requireContext().resources.getText(R.string.rider2).toString().uppercase(Locale.getDefault())
                6 -> ridingModeOptions[i] = requireContext().resources.getText(R.string.rider3).toString().uppercase(Locale.getDefault())
                7 -> ridingModeOptions[i] = requireContext().resources.getText(R.string.rider4).toString().uppercase(Locale.getDefault())
                else ->  ridingModeOptions[i] = "---"
            }
            i++
        }

        // Index of the current mode among the supported codes. If the current mode is not
        // supported, the picker starts on index 0, but rid keeps the old mode, so cancelling
        // without scrolling sends nothing.
        var ridingModePosition = 0
        for (i in options.indices) {
            if (options[i] == ridingMode) {
                ridingModePosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = ridingModeOptions
            // Picker indices run from 0 to size-1 and line up with options, so newVal in the
            // listener indexes options directly.
            it.maxValue = ridingModeOptions.size - 1
            it.value = ridingModePosition
        }

        var rid = ridingMode
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"Distance Selected = ")
                // The raw code is stored, not the label. Example: options [1, 2, 4] and the wheel
                // moved to index 2 gives rid = 4.
                rid = options[newVal]
            }
        }

        // Set after the range, so it keeps the wheel from wrapping around for this range.
        picker?.wrapSelectorWheel = false

        // The cancel listener doubles as the commit step, because the picker layout is used
        // without a positive-button callback. Picking the same mode again sends nothing.
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"Riding Mode Confirmed = $rid")
            if (rid != ridingMode)
                // Rider modes (4..7) need an extra confirmation before being applied
                if (rid == 4 || rid == 5 || rid == 6 || rid == 7) {
                    btnYes?.setOnClickListener {
                        // Codes 4..7 are sent with "2" as the second argument and only after Yes
                        // in the confirmation dialog. All other codes go straight through with
                        // "1".
                        mPresenter!!.updateRiderMode(rid.toString(), "2", id)
                        alertDialogBuilderConfirm.dismiss()
                    }
                    btnNo?.setOnClickListener {
                        alertDialogBuilderConfirm.dismiss()
                    }
                    alertDialogBuilderConfirm.show()
                } else {
                    mPresenter!!.updateRiderMode(rid.toString(), "1", id)
                }
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Same picker pattern as the riding mode dialog, but with three labelled codes and no
     * confirmation step. Unlike the other pickers, it leaves wrapSelectorWheel at its default.
     */
    override fun onPowerChangeFrom(power: Int, id: Int) {
        Log.i(TAG,"onPowerChangeFrom Power: $power")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.power)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }
        var i = 0

        val options = VehicleSettings.getSupportedPowerModeFor(mModel!!)

        var powerOptions = Array(options.size){""}

        // Example: options [1, 2, 3] give labels full, med and pm_low. If the current power is 2,
        // the picker starts at index 1.
        for (option in options) {
            when (option) {
                1 -> powerOptions[i] = requireContext().resources.getText(R.string.full).toString()
                2 -> powerOptions[i] = requireContext().resources.getText(R.string.med).toString()
                3 -> powerOptions[i] = requireContext().resources.getText(R.string.pm_low).toString()
                else ->     powerOptions[i] = "---"
            }
            i++
        }

        var powerPosition = 0

        for (i in options.indices) {
            if (options[i] == power) {
                powerPosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = powerOptions
            it.maxValue = powerOptions.size - 1
            it.value = powerPosition
        }

        var pow = power
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"power Selected = ")
                pow = options[newVal]
            }
        }

        // Example: after scrolling from index 1 to index 2, pow is 3, and on cancel
        // updatePowerMode("3", id) is called.
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"power Confirmed = $pow")
            if (pow != power)
                mPresenter!!.updatePowerMode(pow.toString(),id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * KTRC picker: code 1 maps to off, codes 2..10 to opt_1..opt_9, and code 11 to the rain label.
     * Unknown codes show as "---" but can still be picked and sent as their raw number.
     */
    override fun onKTRCChangeFrom(ktrc: Int, id: Int) {
        Log.i(TAG,"onKTRCChangeFrom")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.ktrc)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        val options = VehicleSettings.getSupportedKtrcFor(mModel!!)

        var i = 0
        var ktrcOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 -> ktrcOptions[i] = requireContext().resources.getText(R.string.off).toString()
                2 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_1).toString()
                3 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_2).toString()
                4 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_3).toString()
                5 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_4).toString()
                6 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_5).toString()
                7 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_6).toString()
                8 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_7).toString()
                9 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_8).toString()
                10 -> ktrcOptions[i] = requireContext().resources.getText(R.string.opt_9).toString()
                11 -> ktrcOptions[i] = requireContext().resources.getText(R.string.rain).toString()
                else -> ktrcOptions[i] = "---"
            }
            i++
        }

        var ktrcPosition = 0
        for (i in options.indices) {
            // The first match wins. Duplicate codes in options would all point to the earliest
            // index.
            if (options[i] == ktrc) {
                ktrcPosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = ktrcOptions
            it.maxValue = ktrcOptions.size - 1
            it.value = ktrcPosition
        }

        var ktrcOption = ktrc
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"ktrc Selected = ${options[newVal]}")
                ktrcOption = options[newVal]
            }
        }

        picker?.wrapSelectorWheel = false

        // Sends only when the picked code differs from the one the dialog opened with.
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"ktrc Confirmed = $ktrcOption")
            if (ktrcOption != ktrc)
                mPresenter!!.updateKTRCUse(ktrcOption.toString(),id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Suspension mode picker with three labelled codes (hard, normal, soft). Same commit-on-cancel
     * rule as the other pickers.
     */
    override fun onKECSChangeFrom(kecs: Int, id : Int) {
        Log.i(TAG,"onKECSChangeFrom")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.kecs)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        val options = VehicleSettings.getSupportedKecsModeFor(mModel!!)

        var i = 0
        var kecsOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 -> kecsOptions[i] = requireContext().resources.getText(R.string.hard).toString()
                2 -> kecsOptions[i] = requireContext().resources.getText(R.string.normal).toString()
                3 -> kecsOptions[i] = requireContext().resources.getText(R.string.soft).toString()
                else -> kecsOptions[i] = "---"
            }
            i++
        }

        var kecsPosition = 0
        for (i in options.indices) {
            if (options[i] == kecs) {
                kecsPosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = kecsOptions
            it.maxValue = kecsOptions.size - 1
            it.value = kecsPosition
        }

        var kecsSelected = kecs
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"kecs Selected = ${kecsOptions[newVal]}")
                kecsSelected = options[newVal]
            }
        }

        picker?.wrapSelectorWheel = false

        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"kecs Confirmed = $kecsSelected")
            if (kecsSelected != kecs)
                mPresenter!!.updateKECSMode(kecsSelected.toString(),id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Front tension picker. Codes 1..11 map to labels -5..+5, so code n shows the label for n-6
     * and code 6 is 0. Example: code 8 shows +2.
     */
    override fun onFrTensChangeFrom(frTens: Int, id: Int) {
        Log.i(TAG,"onFrTensChangeFrom")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.fr_ten)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        val options = VehicleSettings.getSupportedFrTensFor(mModel!!)
        var i = 0
        var frTensOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_5_neg).toString()
                2 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_4_neg).toString()
                3 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_3_neg).toString()
                4 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_2_neg).toString()
                5 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_1_neg).toString()
                6 ->    frTensOptions[i] = requireContext().resources.getText(R.string.number_0).toString()
                7 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_1_pos).toString()
                8 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_2_pos).toString()
                9 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_3_pos).toString()
                10 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_4_pos).toString()
                11 ->   frTensOptions[i] = requireContext().resources.getText(R.string.number_5_pos).toString()
                else -> frTensOptions[i] = "---"
            }
            i++
        }

        var frTensPosition = 0
        for (i in options.indices) {
            if (options[i] == frTens) {
                frTensPosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = frTensOptions
            it.maxValue = frTensOptions.size - 1
            it.value = frTensPosition
        }

        var frTensSelected = frTens
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"frTens Selected = ${options[newVal]}")
                frTensSelected = options[newVal]
            }
        }

        picker?.wrapSelectorWheel = false

        // The value sent is the code as a string, not the shown label. Picking +2 sends "8".
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"frTens Confirmed = $frTensSelected")
            if (frTensSelected != frTens)
                mPresenter!!.updateFrTens(frTensSelected.toString(), id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Front compression uses the same 1..11 to -5..+5 label mapping as front tension, with its own
     * supported list from getSupportedFrCompFor.
     */
    override fun onFrCompChangeFrom(frComp: Int, id: Int) {
        Log.i(TAG,"onFrCompChangeFrom")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.fr_com)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        val options = VehicleSettings.getSupportedFrCompFor(mModel!!)
        var i = 0
        var frCompOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_5_neg).toString()
                2 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_4_neg).toString()
                3 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_3_neg).toString()
                4 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_2_neg).toString()
                5 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_1_neg).toString()
                6 ->    frCompOptions[i] = requireContext().resources.getText(R.string.number_0).toString()
                7 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_1_pos).toString()
                8 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_2_pos).toString()
                9 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_3_pos).toString()
                10 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_4_pos).toString()
                11 ->   frCompOptions[i] = requireContext().resources.getText(R.string.number_5_pos).toString()
                else -> frCompOptions[i] = "---"
            }
            i++
        }

        var frCompPosition = 0
        for (i in options.indices) {
            if (options[i] == frComp) {
                frCompPosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = frCompOptions
            it.maxValue = frCompOptions.size - 1
            it.value = frCompPosition
        }

        var frCompSelected = frComp
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"FrComp Selected = ${options[newVal]}")
                frCompSelected = options[newVal]
            }
        }

        picker?.wrapSelectorWheel = false

        // No change means no presenter call, so reopening and cancelling without scrolling has no
        // effect.
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"FrComp Confirmed = $frCompSelected")
            if (frCompSelected != frComp)
                mPresenter!!.updateFrComp(frCompSelected.toString(), id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Rear tension: same eleven-step label mapping, with options from getSupportedRrTensFor.
     */
    override fun onRrTensChangeFrom(rrTens: Int, id: Int) {
        Log.i(TAG,"onRrTensChangeFrom")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.rr_ten)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        val options = VehicleSettings.getSupportedRrTensFor(mModel!!)
        var i = 0
        var rrTensOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_5_neg).toString()
                2 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_4_neg).toString()
                3 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_3_neg).toString()
                4 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_2_neg).toString()
                5 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_1_neg).toString()
                6 ->    rrTensOptions[i] = requireContext().resources.getText(R.string.number_0).toString()
                7 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_1_pos).toString()
                8 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_2_pos).toString()
                9 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_3_pos).toString()
                10 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_4_pos).toString()
                11 ->   rrTensOptions[i] = requireContext().resources.getText(R.string.number_5_pos).toString()
                else -> rrTensOptions[i] = "---"
            }
            i++
        }

        var rrTensPosition = 0
        for (i in options.indices) {
            if (options[i] == rrTens) {
                rrTensPosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = rrTensOptions
            it.maxValue = rrTensOptions.size - 1
            it.value = rrTensPosition
        }

        var rrTensSelected = rrTens
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"RrTens Selected = ${options[newVal]}")
                rrTensSelected = options[newVal]
            }
        }

        picker?.wrapSelectorWheel = false

        // Commits through updateRrTens when the chosen code differs from rrTens.
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"RrTens Confirmed = $rrTensSelected")
            if (rrTensSelected != rrTens)
                mPresenter!!.updateRrTens(rrTensSelected.toString(), id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Rear compression: same eleven-step label mapping, with options from getSupportedRrCompFor.
     */
    override fun onRrCompChangeFrom(rrComp: Int, id: Int) {
        Log.i(TAG,"onRrCompChangeFrom")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.rr_com)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        val options = VehicleSettings.getSupportedRrCompFor(mModel!!)
        var i = 0
        var rrCompOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_5_neg).toString()
                2 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_4_neg).toString()
                3 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_3_neg).toString()
                4 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_2_neg).toString()
                5 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_1_neg).toString()
                6 ->    rrCompOptions[i] = requireContext().resources.getText(R.string.number_0).toString()
                7 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_1_pos).toString()
                8 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_2_pos).toString()
                9 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_3_pos).toString()
                10 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_4_pos).toString()
                11 ->   rrCompOptions[i] = requireContext().resources.getText(R.string.number_5_pos).toString()
                else -> rrCompOptions[i] = "---"
            }
            i++
        }

        var rrCompPosition = 0
        for (i in options.indices) {
            if (options[i] == rrComp) {
                rrCompPosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = rrCompOptions
            it.maxValue = rrCompOptions.size - 1
            it.value = rrCompPosition
        }

        var rrCompSelected = rrComp
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"RrComp Selected = ${options[newVal]}")
                rrCompSelected = options[newVal]
            }
        }

        picker?.wrapSelectorWheel = false

        // Commits through updateRrComp when the chosen code differs from rrComp.
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"RrComp Confirmed = $rrCompSelected")
            if (rrCompSelected != rrComp)
                mPresenter!!.updateRrComp(rrCompSelected.toString(), id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Titled with payload_mode, but options come from getSupportedPreloadModeFor and the result
     * goes to updatePreloadMode. Codes 1..3 map to the rider, rider_l and rider_p_l labels.
     */
    override fun onPayloadModeChangeFrom(payloadMode: Int, id: Int) {
        Log.i(TAG,"onPayloadModeChangeFrom")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.payload_mode)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        val options = VehicleSettings.getSupportedPreloadModeFor(mModel!!)
        var i = 0
        var payloadModeOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 ->   payloadModeOptions[i] = requireContext().resources.getText(R.string.rider).toString()
                2 ->   payloadModeOptions[i] = requireContext().resources.getText(R.string.rider_l).toString()
                3 ->   payloadModeOptions[i] = requireContext().resources.getText(R.string.rider_p_l).toString()
                else -> payloadModeOptions[i] = "---"
            }
            i++
        }

        var payloadModePosition = 0
        for (i in options.indices) {
            if (options[i] == payloadMode) {
                payloadModePosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = payloadModeOptions
            it.maxValue = payloadModeOptions.size - 1
            it.value = payloadModePosition
        }

        var payloadModeSelected = payloadMode
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"payloadMode Selected = ${options[newVal]}")
                payloadModeSelected = options[newVal]
            }
        }

        picker?.wrapSelectorWheel = false

        // Commits through updatePreloadMode when the chosen code differs from payloadMode.
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"payloadMode Confirmed = $payloadModeSelected")
            if (payloadModeSelected != payloadMode)
                mPresenter!!.updatePreloadMode(payloadModeSelected.toString(), id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Load adjustment uses the same 1..11 to -5..+5 label mapping as the suspension pickers, with
     * options from getSupportedLoadAdjFor.
     */
    override fun onLoadAdjustmentChangeFrom(loadAdjustment: Int, id: Int) {
        Log.i(TAG,"onLoadAdjustmentChangeFrom")
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val alertDialogBuilder: AlertDialog = alertDialog.create()
        val inflaterDialog = activity?.layoutInflater
        val dialogView: View? = inflaterDialog?.inflate(R.layout.tunning_dialog_picker_layout, null)
        val titleText: TextView? = dialogView?.findViewById(R.id.textTitle)
        titleText?.text = requireContext().resources.getText(R.string.load_adjustment)
        val picker: NumberPicker? = dialogView?.findViewById(R.id.picker)
        picker?.let { it.minValue = 0 }

        val options = VehicleSettings.getSupportedLoadAdjFor(mModel!!)
        var i = 0
        var loadAdjustmentOptions = Array(options.size){""}

        for (option in options) {
            when (option) {
                1 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_5_neg).toString()
                2 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_4_neg).toString()
                3 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_3_neg).toString()
                4 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_2_neg).toString()
                5 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_1_neg).toString()
                6 ->    loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_0).toString()
                7 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_1_pos).toString()
                8 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_2_pos).toString()
                9 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_3_pos).toString()
                10 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_4_pos).toString()
                11 ->   loadAdjustmentOptions[i] = requireContext().resources.getText(R.string.number_5_pos).toString()
                else -> loadAdjustmentOptions[i] = "---"
            }
            i++
        }

        var loadAdjustmentPosition = 0
        for (i in options.indices) {
            if (options[i] == loadAdjustment) {
                loadAdjustmentPosition = i
                break
            }
        }

        picker?.let {
            it.displayedValues = loadAdjustmentOptions
            it.maxValue = loadAdjustmentOptions.size - 1
            it.value = loadAdjustmentPosition
        }

        var loadAdjustmentSelected = loadAdjustment
        picker?.let{
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                Log.i(TAG,"loadAdjustment Selected = ${options[newVal]}")
                loadAdjustmentSelected = options[newVal]
            }
        }

        picker?.wrapSelectorWheel = false

        // Commits through updateLoadAdjustment when the chosen code differs from loadAdjustment.
        alertDialogBuilder.setOnCancelListener {
            Log.i(TAG,"loadAdjustment Confirmed = $loadAdjustmentSelected")
            if (loadAdjustmentSelected != loadAdjustment)
                mPresenter!!.updateLoadAdjustment(loadAdjustmentSelected.toString(), id)
        }

        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.show()
    }

    /**
     * Comments skip any dialog and go straight to the presenter unchanged. This throws if it
     * arrives before onViewCreated.
     */
    override fun onCommentsChangeFor(comments: String, id: Int) {
        mPresenter!!.updateComments(comments, id)
    }

    override fun onKQSSwitchChangeFrom(kqsEnable: Boolean, id: Int) {
        Log.i(TAG,"onKQSSwitchChangeFrom enable: $kqsEnable")
        // A switch state becomes a string code: on sends "1" and off sends "2".
        val enable = if (kqsEnable) "1" else "2"
        mPresenter!!.updateKQS(enable, id)
    }

    override fun onKEBCSwitchChangeFrom(kebcEnable: Boolean, id: Int) {
        Log.i(TAG,"onKEBCSwitchChangeFrom enable: $kebcEnable")
        // Same mapping as KQS: true sends "1" and false sends "2".
        val enable = if (kebcEnable) "1" else "2"
        mPresenter!!.updateKEBC(enable, id)
    }

    companion object {
        /**
         * The list-type values are passed only to VehicleSettingsFileListDecorator, so the two
         * lists can be decorated differently.
         */
        private const val SETTING_FILES_LIST_TYPE = 0
        private const val SETTINGS_LIST_TYPE = 1
        private const val ACTIVE_ALPHA: Float = 1.0F
        /**
         * Alpha used both for disabled buttons and for actions that are shown but unavailable.
         */
        private const val UNACTIVE_ALPHA: Float = 0.3F
        /**
         * Rest translation of the options bar: 0 means fully shown, and hideActionButton moves it
         * to minus its height.
         */
        private const val ZERO_FLOAT: Float = 0F
    }
}
