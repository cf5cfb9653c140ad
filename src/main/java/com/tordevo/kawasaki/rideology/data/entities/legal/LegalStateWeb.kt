/*
 * Carries whether newer EULA and privacy policy versions exist, with their versions and URLs,
 * across Android Parcels. writeToParcel and createFromParcel must keep the same field order.
 */
package com.tordevo.kawasaki.rideology.data.entities.legal

import android.os.Parcel
import android.os.Parcelable

data class LegalStateWeb(
	val newEulaVersionAvailable: Boolean,
	val eulaVersion: String,
	val eulaUrl: String,
	val newPrivacyPolicyVersionAvailable: Boolean,
	val privacyPolicyVersion: String,
	val privacyPolicyUrl: String
): Parcelable {
	fun newEulaOrPrivacyPolicyAvailable(): Boolean = newEulaVersionAvailable || newPrivacyPolicyVersionAvailable

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes each boolean as 1 or 0, in the order flag, version, URL, first for the EULA and then
	 * for the privacy policy.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) = out.run {
		writeInt(if (newEulaVersionAvailable) 1 else 0)
		writeString(eulaVersion)
		writeString(eulaUrl)
		writeInt(if (newPrivacyPolicyVersionAvailable) 1 else 0)
		writeString(privacyPolicyVersion)
		writeString(privacyPolicyUrl)
	}

	class Creator : Parcelable.Creator<LegalStateWeb> {
		/**
		 * Any non-zero int reads as true, and each !! throws if a string reads back as null.
		 */
		override fun createFromParcel(parcel: Parcel): LegalStateWeb = LegalStateWeb(
			newEulaVersionAvailable = parcel.readInt() != 0,
			eulaVersion = parcel.readString()!!,
			eulaUrl = parcel.readString()!!,
			newPrivacyPolicyVersionAvailable = parcel.readInt() != 0,
			privacyPolicyVersion = parcel.readString()!!,
			privacyPolicyUrl = parcel.readString()!!
		)

		override fun newArray(size: Int): Array<LegalStateWeb?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LegalStateWeb> = Creator()
	}

}
