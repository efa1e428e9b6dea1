/*
 * Gson model mapping the JSON `query` field to `ipAddress`.
 */
package com.library.galtator.data.remote.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class IpAddressResponse(@SerializedName("query") val ipAddress: String)
