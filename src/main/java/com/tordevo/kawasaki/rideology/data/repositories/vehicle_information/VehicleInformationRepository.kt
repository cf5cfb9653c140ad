/*
 * Stores and publishes per-model vehicle information, feature order and vehicle status, and sends
 * the request for vehicle information over the control point. Get and update calls pass straight
 * to VehicleInformationDataSource. Each of the three subscribe methods attaches once to a stream
 * of DataSourceCharacteristicManager. On every PDU it saves the PDU under
 * VehicleModelDataSource.lastVehicleModelPaired and then sets the matching Variable, so readers of
 * vehicleInformation, vehicleInformation8202 or vehicleStatus get values that are already
 * persisted. The two information streams also refresh the connected model's last connection date.
 */
package com.tordevo.kawasaki.rideology.data.repositories.vehicle_information

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleInformation
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleInformation
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleInformation8202
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleStatus
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationDataSource
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import java.util.HashMap

object VehicleInformationRepository: VehicleInformationRepositoryInterface {

    private const val TAG = "VehicleInfoRepository"
    private const val REALM_NAME = "Realm-VehicleInformation"
    private const val SHARED_PREFERENCE = "vehicle_information_preferences"

    private const val NO_POSITION = 0L
    private const val KEY_LATITUDE = "key_latitude"
    private const val KEY_LONGITUDE = "key_longitude"

    /**
     * There is one flag per stream. Each is set after its subscribe call, so repeated calls do not
     * add duplicate subscribers.
     */
    private var vehicleInfoSubscribe = false
    private var vehicleInfo8202Subscribe = false
    private var vehicleStatusSubscribe = false

    /**
     * Hold the latest PDU from each stream; they stay null until the first PDU arrives after
     * subscribing.
     */
    var vehicleInformation : Variable<VehicleInformationInterface?> = Variable(null)
    var vehicleInformation8202 : Variable<VehicleInformationInterface?> = Variable(null)
    var vehicleStatus : Variable<VehicleStatusInterface?> = Variable(null)

    /**
     * Reads pass the model straight to the data source; unlike ServiceIndicatorRepository, this
     * object opens no Realm itself.
     */
    override fun getVehicleInformationFor(model : VehicleModel) : VehicleInformationInterface? {
        Log.i(TAG, "getVehicleInformationFor: model= "+model.modelID)
        return VehicleInformationDataSource.getVehicleInformationFor(model)
    }

    override fun updateVehicleInformationFor(model : VehicleModel, info : VehicleInformationInterface) : Boolean {
        Log.i(TAG, "updateVehicleInformation")
        return VehicleInformationDataSource.updateVehicleInformation(model, info)
    }

    /**
     * Returns the stored order if there is one, otherwise the model's default order from the data
     * source; the result is null only if both are null.
     */
    override fun getVehicleInformationFeaturesOrderFor(model : VehicleModel ) : HashMap<Int,Int>? {
        Log.i(TAG, "getVehicleInformationFeaturesOrderFor: model: $model")

        val featuresOrder : HashMap<Int,Int>? =
            VehicleInformationDataSource.getVehicleInformationFeaturesOrder(model)

        return featuresOrder?:VehicleInformationDataSource.getVehicleInformationDefaultFeaturesOrder(model)
    }

    override fun updateVehicleInformationFeaturesOrderFor(
        model: VehicleModel,
        order: VehicleInformationFeaturesOrder
    ): Boolean {
        Log.i(TAG, "updateVehicleInformationFeaturesOrderFor: model= $model")
        // Only the order's orderMap is passed on to be stored.
        return VehicleInformationDataSource.updateVehicleInformationFeaturesOrder(model,
            order.orderMap)
    }

    override fun getVehicleStatus(model : VehicleModel ) : VehicleStatusInterface? {
        Log.i(TAG, "getVehicleStatus: model = "+model.modelID)
        return VehicleInformationDataSource.getVehicleStatus(model)
    }

    override fun updateVehicleStatus(model : VehicleModel, status: VehicleStatusInterface) : Boolean {
        Log.i(TAG, "updateVehicleStatus")
        return VehicleInformationDataSource.updateVehicleStatus(model, status)
    }

    override fun requestVehicleInformation() {
        Log.i(TAG, "requestVehicleInformation")
        ControlPointCharacteristicsManager.writePduRequestVehicleInformation(PduRequestVehicleInformation())
    }

    fun subscribeVehicleInfoPDU() {
        Log.i(TAG, "subscribeVehicleInfoPDU")
        if (!vehicleInfoSubscribe) {

            DataSourceCharacteristicManager.rxPduVehicleInformation.asObservable()
                .subscribe { newVehicleInfoPdu : PduVehicleInformation ->

                    val currentVehicleModelConnected = VehicleModelDataSource.currentVehicleModelConnected
                    // PDUs from a connected model whose ID is 0xFF are dropped, as are those
                    // received before any connected model was saved (read as 0xFF).
                    if (currentVehicleModelConnected?.modelID != 0xFF) {
                        // A null connected model also passes the check, because null differs from
                        // 0xFF. In that case the data is still saved and published, but no
                        // connection date is set.
                        Log.i(TAG, "rxPduVehicleInformation")

                        Log.i(TAG, "Save vehicle information to Realm DB")
                        // Data is stored under the last paired model, not the connected model
                        // checked above; the !! throws if no model has been paired.
                        updateVehicleInformationFor(VehicleModelDataSource.lastVehicleModelPaired!!, newVehicleInfoPdu)

                        currentVehicleModelConnected?.let {
                            VehicleModelDataSource.setLastConnectionDateFor(it)
                        }
                        // The PDU is published after the save, whether or not the save returned
                        // true.
                        vehicleInformation.set(newVehicleInfoPdu)

                    }
                }
            vehicleInfoSubscribe = true
        }
    }

    fun suscribeVehicleInformation8202PDU(){
        Log.i(TAG, "suscribeVehicleInformation8202PDU")
        if (!vehicleInfo8202Subscribe) {

            DataSourceCharacteristicManager.rxPduVehicleInformation8202.asObservable()
                .subscribe { newVehicleInfo8202Pdu : PduVehicleInformation8202 ->

                    val currentVehicleModelConnected = VehicleModelDataSource.currentVehicleModelConnected
                    // This is the same filter as on the general information stream, so 8202 PDUs
                    // from a model with ID 0xFF are dropped too.
                    if (currentVehicleModelConnected?.modelID != 0xFF) {
                        Log.i(TAG, "rxPduVehicleInformation8202")

                        Log.i(TAG, "Save vehicle information to Realm DB")
                        updateVehicleInformationFor(VehicleModelDataSource.lastVehicleModelPaired!!, newVehicleInfo8202Pdu)

                        currentVehicleModelConnected?.let {
                            VehicleModelDataSource.setLastConnectionDateFor(it)
                        }
                        // The PDU goes into its own Variable and leaves vehicleInformation
                        // unchanged, although both streams save through
                        // updateVehicleInformationFor.
                        vehicleInformation8202.set(newVehicleInfo8202Pdu)

                    }
                }
            vehicleInfo8202Subscribe = true
        }
    }

    fun subscribeVehicleStatusPDU() {
        Log.i(TAG, "subscribeVehicleStatusPDU")
        if (!vehicleStatusSubscribe) {

            // Unlike the information streams, status PDUs are saved with no model ID check.
            DataSourceCharacteristicManager.rxPduVehicleStatus.asObservable()
                .subscribe { newVehicleStatusPdu : PduVehicleStatus ->
                    Log.i(TAG, "rxPduVehicleStatus")

                    // The save happens inside the log string template, so removing or changing
                    // this log line would also stop status PDUs from being saved. Its Boolean
                    // result is only logged.
                    Log.i(TAG, "Save vehicle information with battery voltage to Realm DB: ${updateVehicleStatus(
                        VehicleModelDataSource.lastVehicleModelPaired!!, newVehicleStatusPdu
                    )} -> $newVehicleStatusPdu")
                    vehicleStatus.set(newVehicleStatusPdu)
                }
            vehicleStatusSubscribe = true
        }
    }

    private fun getSharePreferences(model : VehicleModel): SharedPreferences {
        return RideologyApp.instance.baseContext.getSharedPreferences("$SHARED_PREFERENCE${model.modelID}", Context.MODE_PRIVATE)
    }
}
