package app.imagen

import Jd.D_2
import Jd.w_2
import Jd.z_2
import lib.module.imagegeneration.data.ImagenApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ImagenClient {
    private var retrofit: Retrofit? = null
    private var apiService: ImagenApiService? = null

    private fun interceptRequest(chain: w_2.a_2): D_2 {
        var request = chain.request()

        // Pass on a rebuilt copy of the intercepted request.
        request = request.i().b()

        return chain.a(request)
    }

    fun createHttpClient(): z_2 {
        return z_2.a_2()
                .a { interceptRequest(it) }
                .d(0, TimeUnit.SECONDS)
                .W(0, TimeUnit.SECONDS)
                .M(0, TimeUnit.SECONDS)
                .b()
    }

    fun getRetrofit(): Retrofit {
        // Built on the first call and reused by later calls.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://us-central1-aiplatform.googleapis.com/")
                    .client(createHttpClient())
                    .build()
        }
        return retrofit!!
    }

    fun getApiService(): ImagenApiService {
        if (apiService == null) {
            // Created from the shared Retrofit, so calls go through its single HTTP client.
            apiService = getRetrofit().create(ImagenApiService::class.java)
        }
        return apiService!!
    }
}
