// Stand-in for the app's content server (the host behind the content_base_url setting), listening
// on 127.0.0.1. GET /content.json serves the home content (res/raw/home_content.json); GET
// /images/<name>.png draws the image the content lists: a plain placeholder, one disc on a
// background, both coloured from the name, so each template shows a different picture.
package content

import android.content.Context
import com.pribevan.photoeditor.photography.R
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO

class ContentServer private constructor(private val server: HttpServer, private val content: ByteArray) {
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Paths asked for, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests += path
        val name = path.removePrefix("/images/").removeSuffix(".png")
        when {
            path == "/content.json" -> reply(exchange, 200, "application/json", content)
            path.startsWith("/images/") && path.endsWith(".png") && name.isNotEmpty() ->
                reply(exchange, 200, "image/png", drawPlaceholder(name))
            else -> reply(exchange, 404, "text/plain", "Not found".toByteArray())
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    fun stop() = server.stop(0)

    companion object {
        private const val SIZE = 256

        fun start(context: Context): ContentServer {
            val content = context.resources.openRawResource(R.raw.home_content).use { it.readBytes() }
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val stand = ContentServer(server, content)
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

        /** A disc on a background; the hues come from the name. */
        internal fun drawPlaceholder(name: String): ByteArray {
            System.setProperty("java.awt.headless", "true")
            val hue = (name.hashCode() and 0x7fffffff) % 360 / 360f
            val image = BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = Color.getHSBColor(hue, 0.35f, 0.95f)
            g.fillRect(0, 0, SIZE, SIZE)
            g.color = Color.getHSBColor((hue + 0.5f) % 1f, 0.6f, 0.55f)
            g.fillOval(SIZE / 4, SIZE / 4, SIZE / 2, SIZE / 2)
            g.dispose()
            return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
