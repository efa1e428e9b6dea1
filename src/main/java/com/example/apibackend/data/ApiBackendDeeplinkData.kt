/*
 * Holds a result notification's deeplink and job type as a Parcelable, so both strings can be
 * written to a Parcel and rebuilt from it.
 */
package com.example.apibackend.data

import android.os.Parcel
import android.os.Parcelable

/** What a result notification hands to the app: the result folder (deeplink) and the job type. */
data class ApiBackendDeeplinkData(val deeplink: String, val type: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deeplink)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiBackendDeeplinkData> {
            // Reads deeplink, then type, matching writeToParcel; a null read becomes an empty
            // string.
            override fun createFromParcel(parcel: Parcel) =
                ApiBackendDeeplinkData(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<ApiBackendDeeplinkData>(size)
        }
    }
}
