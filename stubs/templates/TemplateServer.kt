// Stand-in for the camera templates server (the host behind the camera_templates_base_url
// setting), listening on 127.0.0.1. GET /templates/<set id> lists the set's templates; each
// template's frame (GET /frames/<id>.png) is drawn here: a coloured frame with a transparent
// window where the user's photo shows, centred at the template's x and y bias. GET
// /previews/<id>.png is the same frame over a grey stand-in photo.
package templates

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.AlphaComposite
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO

class TemplateServer private constructor(private val server: HttpServer) {
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    private class Frame(val id: String, val title: String, val xBias: Float, val yBias: Float)

    private val frames = listOf(
        Frame("polaroid", "Polaroid", 0.5f, 0.4f),
        Frame("postcard", "Postcard", 0.3f, 0.5f),
        Frame("poster", "Poster", 0.5f, 0.6f),
        Frame("stamp", "Stamp", 0.7f, 0.3f),
    )

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val frame = frames.firstOrNull { path == "/frames/${it.id}.png" || path == "/previews/${it.id}.png" }
        when {
            path.startsWith("/templates/") && path.length > "/templates/".length -> {
                val list = frames.joinToString(",") {
                    """{"id":"${it.id}","title":"${it.title}","photo_url":"frames/${it.id}.png",""" +
                        """"preview_url":"previews/${it.id}.png","x_bias":${it.xBias},"y_bias":${it.yBias},"rotation":0}"""
                }
                reply(exchange, 200, "application/json", """{"templates":[$list]}""".toByteArray())
            }
            frame != null -> reply(exchange, 200, "image/png", draw(frame, path.startsWith("/previews/")))
            else -> reply(exchange, 404, "text/plain", "Not found".toByteArray())
        }
    }

    /** The frame, with a window of half its size centred at the biases. */
    private fun draw(frame: Frame, withPhoto: Boolean): ByteArray {
        System.setProperty("java.awt.headless", "true")
        val image = BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = Color.getHSBColor((frame.id.hashCode() and 0x7fffffff) % 360 / 360f, 0.6f, 0.85f)
        g.fillRect(0, 0, SIZE, SIZE)
        val window = SIZE / 2
        val left = (frame.xBias * (SIZE - window)).toInt()
        val top = (frame.yBias * (SIZE - window)).toInt()
        g.composite = AlphaComposite.Clear
        g.fillRect(left, top, window, window)
        if (withPhoto) {
            g.composite = AlphaComposite.SrcOver
            g.color = Color.GRAY
            g.fillRect(left, top, window, window)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun reply(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    fun stop() = server.stop(0)

    companion object {
        private const val SIZE = 256

        fun start(): TemplateServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val stand = TemplateServer(server)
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
    }
}
