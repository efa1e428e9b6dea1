/*
 * Carries three setting-name strings as a Parcelable: one for the concurrent-request count, one
 * for the daily-limit switch and one for the daily-limit count. writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.example.apibackend.common

import android.os.Parcel
import android.os.Parcelable

/**
 * The setting names of the backend limits: the concurrent-request count, the daily-limit switch
 * and the daily-limit count.
 */
data class ApiBackendRemoteKeys(
    val multiRequestCountKey: String,
    val dailyLimitEnabledKey: String,
    val dailyLimitCountKey: String,
) : Parcelable {
    /**
     * Method-call forms of the three properties; each returns the stored string unchanged.
     */
    fun dailyLimitEnabledKey(): String = dailyLimitEnabledKey

    fun dailyLimitCountKey(): String = dailyLimitCountKey

    fun multiRequestCountKey(): String = multiRequestCountKey

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(multiRequestCountKey)
        parcel.writeString(dailyLimitEnabledKey)
        parcel.writeString(dailyLimitCountKey)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiBackendRemoteKeys> {
            // Reads in the order writeToParcel wrote: multi-request, enabled, then count. A null
            // read becomes an empty string.
            override fun createFromParcel(parcel: Parcel) = ApiBackendRemoteKeys(
                parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty()
            )

            override fun newArray(size: Int) = arrayOfNulls<ApiBackendRemoteKeys>(size)
        }
    }
}
