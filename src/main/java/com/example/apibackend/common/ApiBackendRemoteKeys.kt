package com.example.apibackend.common

import android.os.Parcel
import android.os.Parcelable

/**
 * The setting names of the backend limits: the concurrent-request count, the daily-limit switch
 * and the daily-limit count. The modules read them as status, enabled and quota keys (face swap)
 * or as the async, enabled and direct keys (photo animate).
 */
data class ApiBackendRemoteKeys(
    val statusKey: String,
    val enabledKey: String,
    val quotaKey: String,
) : Parcelable {
    fun enabledKey(): String = enabledKey

    fun directTimeoutKey(): String = quotaKey

    fun asyncTimeoutKey(): String = statusKey

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(statusKey)
        parcel.writeString(enabledKey)
        parcel.writeString(quotaKey)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiBackendRemoteKeys> {
            override fun createFromParcel(parcel: Parcel) = ApiBackendRemoteKeys(
                parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty()
            )

            override fun newArray(size: Int) = arrayOfNulls<ApiBackendRemoteKeys>(size)
        }
    }
}
