package com.library.ipscore.data.remote

import com.library.galtator.data.remote.model.IpAddressResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The IP echo API: the caller's public address. */
internal interface IpApi {
    @GET("json")
    suspend fun getIpAddress(@Query("key") key: String): Response<IpAddressResponse>
}
