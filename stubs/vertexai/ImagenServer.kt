// Stand-in for the Vertex AI Imagen endpoint (publishers/google/models/*:predict), which can't be
// reached here: a small HTTP server on 127.0.0.1. It reads the request's prompt, aspect ratio and
// optional input image and answers with one PNG it draws from them: the size follows the aspect
// ratio, the picture is the input image (tinted by the prompt) or shapes and colours taken from the
// prompt's words. A prompt with a blocked word gets HTTP 400; a prompt without letters gets no
// predictions. The app reaches it through the remote setting "imagen_base_url".
package vertexai

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.BasicStroke
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Locale
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

object ImagenServer {
    private const val LONG_SIDE = 512
    private val BLOCKED = setOf("blood", "gore", "nude", "naked", "kill", "weapon", "violence")
    private val COLOURS = mapOf(
        "red" to Color(0xD32F2F), "orange" to Color(0xF57C00), "yellow" to Color(0xFBC02D),
        "green" to Color(0x388E3C), "blue" to Color(0x1976D2), "purple" to Color(0x7B1FA2),
        "pink" to Color(0xE91E63), "black" to Color(0x212121), "white" to Color(0xFAFAFA),
        "gray" to Color(0x9E9E9E), "brown" to Color(0x6D4C41), "gold" to Color(0xFFB300),
        "sea" to Color(0x0277BD), "forest" to Color(0x2E7D32), "sunset" to Color(0xFF7043),
        "night" to Color(0x1A237E), "snow" to Color(0xECEFF1), "sun" to Color(0xFFCA28),
    )

    private var server: HttpServer? = null

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:40123/". */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            System.setProperty("java.awt.headless", "true")
            it.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        // Any POST whose path ends in ":predict" is answered here, whatever project, location or
        // model the path names, whereas the Vertex AI endpoint answers only for a model it
        // actually serves.
        if (exchange.requestMethod != "POST" || !exchange.requestURI.path.endsWith(":predict")) {
            return reply(exchange, 404, error(404, "NOT_FOUND", "No such method"))
        }
        val body = runCatching {
            JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
        }.getOrNull() ?: return reply(exchange, 400, error(400, "INVALID_ARGUMENT", "Body is not JSON"))
        val instance = body.getAsJsonArray("instances")?.firstOrNull()?.asJsonObject
            ?: return reply(exchange, 400, error(400, "INVALID_ARGUMENT", "No instances"))
        val prompt = instance.get("prompt")?.asString.orEmpty()
        val words = Regex("\\p{L}+").findAll(prompt.lowercase(Locale.ROOT)).map { it.value }.toList()
        if (words.any { it in BLOCKED }) {
            return reply(exchange, 400, error(400, "INVALID_ARGUMENT", "The prompt could not be used: it may violate the usage guidelines"))
        }
        // At most one image is returned here, and any sampleCount in the request's parameters is
        // ignored, whereas Vertex AI Imagen returns up to sampleCount images for one request.
        val predictions = JsonArray()
        if (words.isNotEmpty()) {
            val ratio = body.getAsJsonObject("parameters")?.get("aspectRatio")?.asString ?: "1:1"
            val input = instance.getAsJsonObject("image")?.get("bytesBase64Encoded")?.asString
            predictions.add(JsonObject().apply {
                addProperty("mimeType", "image/png")
                addProperty("bytesBase64Encoded", Base64.getEncoder().encodeToString(draw(ratio, words, input)))
            })
        }
        reply(exchange, 200, JsonObject().apply { add("predictions", predictions) })
    }

    private fun draw(ratio: String, words: List<String>, inputBase64: String?): ByteArray {
        val (rw, rh) = ratio.split(":").mapNotNull { it.trim().toIntOrNull()?.takeIf { v -> v > 0 } }
            .takeIf { it.size == 2 } ?: listOf(1, 1)
        val width = if (rw >= rh) LONG_SIDE else (LONG_SIDE * rw / rh.toFloat()).roundToInt()
        val height = if (rh >= rw) LONG_SIDE else (LONG_SIDE * rh / rw.toFloat()).roundToInt()
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        val palette = words.mapNotNull { COLOURS[it] }.ifEmpty { listOf(colourOf(words.joinToString(" "))) }
        val input = inputBase64?.let { runCatching { ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(it))) }.getOrNull() }
        if (input != null) {
            // Cover the canvas with the input image, then tint it with the prompt's colour.
            val scale = max(width / input.width.toFloat(), height / input.height.toFloat())
            val dw = (input.width * scale).roundToInt()
            val dh = (input.height * scale).roundToInt()
            g.drawImage(input, (width - dw) / 2, (height - dh) / 2, dw, dh, null)
            val tint = palette.first()
            g.color = Color(tint.red, tint.green, tint.blue, 90)
            g.fillRect(0, 0, width, height)
        } else {
            g.paint = java.awt.GradientPaint(0f, 0f, palette.first(), width.toFloat(), height.toFloat(), palette.last().darker())
            g.fillRect(0, 0, width, height)
            // One shape a word, placed and coloured by the word itself.
            words.take(16).forEachIndexed { i, word ->
                val h = word.hashCode()
                val size = 24 + abs(h % (minOf(width, height) / 3))
                val x = abs((h shr 3) % max(1, width - size))
                val y = abs((h shr 11) % max(1, height - size))
                g.color = COLOURS[word] ?: colourOf(word)
                when (i % 3) {
                    0 -> g.fillOval(x, y, size, size)
                    1 -> g.fillRect(x, y, size, size * 2 / 3)
                    else -> {
                        g.stroke = BasicStroke(4f)
                        g.drawPolygon(intArrayOf(x, x + size / 2, x + size), intArrayOf(y + size, y, y + size), 3)
                    }
                }
            }
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun colourOf(text: String): Color = Color.getHSBColor((text.hashCode() and 0xffff) / 65535f, 0.55f, 0.8f)

    private fun error(code: Int, status: String, message: String) = JsonObject().apply {
        add("error", JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            addProperty("status", status)
        })
    }

    private fun reply(exchange: HttpExchange, code: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
