/*
 * Builds and caches the HTTP stack for calls to the image-generation API. A single Retrofit
 * instance with a Gson converter and a fixed default base URL is created on first use, and the API
 * service is generated from it. Every request passes through an interceptor that can send it to
 * another host chosen at run time by a remote setting.
 */
package app.imagen

import app.media.RemoteConfig
import lib.module.imagegeneration.data.ImagenApiService
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ImagenClient {
    private var retrofit: Retrofit? = null
    private var apiService: ImagenApiService? = null

    private fun interceptRequest(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Pass on a rebuilt copy of the intercepted request, sent to the host that the
        // "imagen_base_url" setting names when it is set.
        request = request.newBuilder().url(routed(request.url)).build()

        return chain.proceed(request)
    }

    /**
     * Reads the setting on each call, so a change takes effect without rebuilding the client. If
     * the value is unset or does not parse as a URL, the request URL is returned unchanged.
     * Otherwise only the scheme, host and port are copied from it, so the request keeps its own
     * path and query.
     */
    private fun routed(url: HttpUrl): HttpUrl {
        val base = RemoteConfig.getString("imagen_base_url").toHttpUrlOrNull() ?: return url
        return url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
    }

    /**
     * A timeout of zero tells OkHttp to apply no limit, so connecting, reading and writing can
     * each wait indefinitely.
     */
    fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor { interceptRequest(it) }
                .connectTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .build()
    }

    /**
     * Builds the Retrofit instance on the first call and returns the cached one afterwards;
     * getApiService builds its service from this same instance.
     */
    fun getRetrofit(): Retrofit {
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
            apiService = getRetrofit().create(ImagenApiService::class.java)
        }
        return apiService!!
    }
}
