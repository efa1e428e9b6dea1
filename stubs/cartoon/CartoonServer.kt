// Stand-in for the cartoon server (the host behind the cartonify_base_url setting), which can't be
// had here. It listens on 127.0.0.1: POST /cartoonify?token=&package_name=&type= with the photo as
// the body answers {"id": ...} at once; then it makes the cartoon of that photo (colours
// posterized to LEVELS steps a channel, edges drawn dark) and delivers it as the backend does,
// through the result push (com.example.apibackend.server.PushServer). A body that is no image
// gets 400.
package cartoon

import android.content.Context
import com.example.apibackend.server.PushServer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.concurrent.thread
import kotlin.math.abs

class CartoonServer private constructor(private val context: Context, private val server: HttpServer) {
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        if (exchange.requestMethod != "POST" || exchange.requestURI.path != "/cartoonify" || query["token"].isNullOrEmpty()) {
            return reply(exchange, 404, "Not found")
        }
        System.setProperty("java.awt.headless", "true")
        val photo = runCatching { ImageIO.read(ByteArrayInputStream(exchange.requestBody.readBytes())) }.getOrNull()
            ?: return reply(exchange, 400, """{"error":"not an image"}""")
        val id = UUID.randomUUID().toString()
        reply(exchange, 200, """{"id":"$id"}""")
        val type = query["type"] ?: "cartonify"
        thread(name = "cartoon-stand-in") {
            PushServer.deliverSuccess(context, id, type, mapOf("cartoon.png" to png(cartoon(photo))))
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    fun stop() = server.stop(0)

    companion object {
        const val LEVELS = 4
        private const val EDGE = 96

        fun start(context: Context): CartoonServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val stand = CartoonServer(context.applicationContext, server)
            server.createContext("/") { exchange ->
                try {
                    stand.handle(exchange)
                } finally {
                    exchange.close()
                }
            }
            server.start()
            return stand
        }

        /** Each channel rounded down to one of LEVELS steps; pixels on a strong edge are black. */
        fun cartoon(photo: BufferedImage): BufferedImage {
            val w = photo.width
            val h = photo.height
            val luma = IntArray(w * h) { i ->
                val c = photo.getRGB(i % w, i / w)
                ((c shr 16 and 0xff) * 299 + (c shr 8 and 0xff) * 587 + (c and 0xff) * 114) / 1000
            }
            val out = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
            val step = 256 / LEVELS
            for (y in 0 until h) for (x in 0 until w) {
                val gx = luma[y * w + minOf(x + 1, w - 1)] - luma[y * w + maxOf(x - 1, 0)]
                val gy = luma[minOf(y + 1, h - 1) * w + x] - luma[maxOf(y - 1, 0) * w + x]
                val c = photo.getRGB(x, y)
                val rgb = if (abs(gx) + abs(gy) > EDGE) 0 else
                    (c shr 16 and 0xff) / step * step shl 16 or ((c shr 8 and 0xff) / step * step shl 8) or ((c and 0xff) / step * step)
                out.setRGB(x, y, rgb)
            }
            return out
        }

        private fun png(image: BufferedImage): ByteArray =
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
