package com.library.ipscore.data.remote

import com.library.galtator.data.remote.model.GaltaTorResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The fraud-score API: the risk score (0..100) of an address. */
internal interface IpScoreApi {
    @GET("json/ip/{key}/{ip}")
    suspend fun getGaltaTor(@Path("key") key: String, @Path("ip") ip: String): Response<GaltaTorResponse>
}
