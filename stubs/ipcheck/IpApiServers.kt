// Stand-ins for the two IP APIs of the IP check, listening on 127.0.0.1 (the app reaches them
// through the ip_api_base_url and ip_score_base_url settings):
// - IpEchoServer answers GET /json?key=... with the caller's address as {"query": "<ip>"};
// - FraudScoreServer answers GET /json/ip/<key>/<ip> with {"fraud_score": n}: 100 for an address
//   on its list of flagged addresses (proxies, say), 0 for any other. Both count the requests.
package ipcheck

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

abstract class LoopbackJsonServer {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val requestCount = AtomicInteger()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The status and JSON body for one request. */
    protected abstract fun answer(exchange: HttpExchange): Pair<Int, String>

    fun start() = apply {
        server.createContext("/") { exchange ->
            try {
                requestCount.incrementAndGet()
                val (code, body) = answer(exchange)
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}

class IpEchoServer : LoopbackJsonServer() {
    override fun answer(exchange: HttpExchange): Pair<Int, String> =
        if (exchange.requestURI.path.trimEnd('/') == "/json") {
            200 to "{\"query\":\"${exchange.remoteAddress.address.hostAddress}\"}"
        } else {
            404 to "{\"message\":\"not found\"}"
        }
}

class FraudScoreServer(private val flagged: Set<String>) : LoopbackJsonServer() {
    override fun answer(exchange: HttpExchange): Pair<Int, String> {
        val parts = exchange.requestURI.path.removePrefix("/json/ip/").split('/')
        if (!exchange.requestURI.path.startsWith("/json/ip/") || parts.size != 2 || parts[1].isEmpty()) {
            return 404 to "{\"message\":\"not found\"}"
        }
        val score = if (parts[1] in flagged) 100 else 0
        return 200 to "{\"fraud_score\":$score}"
    }
}
