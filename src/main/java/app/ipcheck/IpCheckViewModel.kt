/*
 * Looks up the device's public IP address with one HTTP service, then asks a second service for
 * that address's fraud score, and passes the score, or null, to a caller's callback. checkIp
 * starts the work, and checkCurrentIp chains the two fetches so the score request runs only once
 * an address is known. Each fetch makes its network call on the IO dispatcher and folds the
 * response or exception into an IpResult. Both Retrofit services share one OkHttpClient and its
 * remotely configured timeout, and any failure ends as a null score.
 */
package app.ipcheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiUrls
import app.media.ErrorBodyUtils
import app.media.ErrorType
import app.media.IpResult
import app.media.RemoteConfig
import com.google.gson.Gson
import com.library.ipscore.data.remote.IpApi
import com.library.ipscore.data.remote.IpScoreApi
import com.library.galtator.data.remote.model.IpAddressResponse
import com.library.galtator.data.remote.model.GaltaTorResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IpCheckViewModel : ViewModel() {
    /**
     * Timeout in seconds for connect, read and write; a remote value of 0 falls back to 10, and
     * any other value, negative included, is used as is.
     */
    private val timeout: Long = RemoteConfig.getLong("check_ip_timeout").let {
        return@let if (it == 0L) 10L else it
    }

    private val gson = Gson()

    private val ipClient = OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .build()

    private val ipApi = Retrofit.Builder()
        .client(ipClient)
        .baseUrl(ApiUrls.ipApiBaseUrl())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(IpApi::class.java)

    private val galtaTorApi = Retrofit.Builder()
        .client(ipClient)
        .baseUrl(ApiUrls.galtaTorBaseUrl())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(IpScoreApi::class.java)

    /**
     * The ErrorHandler in the launch context makes an exception that escapes the coroutine also
     * report null, so completed is reached on both paths.
     */
    fun checkIp(completed: (Int?) -> Unit) {
        viewModelScope.launch(ErrorHandler(completed)) {
            val score = checkCurrentIp()

            // Runs the callback on the main dispatcher, whatever dispatcher the launch used.
            withContext(Dispatchers.Main) {
                completed.invoke(score)
            }
        }
    }

    /**
     * A null address short-circuits the let, so the score service is never called and the result
     * is null.
     */
    private suspend fun checkCurrentIp(): Int? = fetchIpAddress()?.let { fetchFraudScore(it) }

    private suspend fun fetchIpAddress(): String? {
        return when (val result = withContext(Dispatchers.IO) {
            return@withContext try {
                // A blank remote key falls back to the built-in default key.
                val apiKey = RemoteConfig.getString("ip_score_ip_api_key").let {
                    return@let if (it.isBlank()) ApiUrls.defaultIpApiKey() else it
                }

                val response = ipApi.getIpAddress(apiKey)
                val body = response.body()

                // A 2xx response with no body becomes Empty, and a non-2xx response becomes an
                // HTTP error carrying the status message; only a Success with a body yields an
                // address below.
                if (response.isSuccessful) {
                    if (body == null) IpResult.Empty<IpAddressResponse>(response.code())
                    else IpResult.Success(body, response.code())
                } else IpResult.Error(ErrorType.HTTP, response.message())
            } catch (e: Exception) {
                e.printStackTrace()

                // SocketTimeoutException is a subclass of IOException, so it must be tested before
                // the IOException branch, or timeouts would be reported as NETWORK errors.
                when (e) {
                    is HttpException -> IpResult.Error(ErrorType.HTTP, ErrorBodyUtils.parse(e.response()?.errorBody()))
                    is SocketTimeoutException -> IpResult.Error(ErrorType.TIMEOUT)
                    is IOException -> IpResult.Error(ErrorType.NETWORK)
                    else -> IpResult.Error(ErrorType.UNKNOWN)
                }
            }
        }) {
            is IpResult.Success -> result.data.ipAddress
            else -> return null
        }
    }

    private suspend fun fetchFraudScore(ipAddress: String): Int? {
        return when (val result = withContext(Dispatchers.IO) {
            return@withContext try {
                val apiKey = RemoteConfig.getString("ip_score_score_api_key").let {
                    return@let if (it.isBlank()) ApiUrls.defaultGaltaTorKey() else it
                }

                // Sends the address from fetchIpAddress; the response is classified as in the
                // address lookup, and only a Success yields fraudScore.
                val response = galtaTorApi.getGaltaTor(apiKey, ipAddress)
                val body = response.body()

                if (response.isSuccessful) {
                    if (body == null) IpResult.Empty<GaltaTorResponse>(response.code())
                    else IpResult.Success(body, response.code())
                } else IpResult.Error(ErrorType.HTTP, response.message())
            } catch (e: Exception) {
                e.printStackTrace()

                when (e) {
                    is HttpException -> IpResult.Error(ErrorType.HTTP, ErrorBodyUtils.parse(e.response()?.errorBody()))
                    is SocketTimeoutException -> IpResult.Error(ErrorType.TIMEOUT)
                    is IOException -> IpResult.Error(ErrorType.NETWORK)
                    else -> IpResult.Error(ErrorType.UNKNOWN)
                }
            }
        }) {
            is IpResult.Success -> result.data.fraudScore
            else -> return null
        }
    }

    /**
     * Installed as the CoroutineExceptionHandler of the launch in checkIp, so an uncaught
     * exception reports a null score to the caller's callback.
     */
    internal class ErrorHandler(private val completed: (Int?) -> Unit) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            completed.invoke(null)
        }
    }
}
