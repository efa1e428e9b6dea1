// Stand-in for the PicWish face-swap server (the app's DraraRix client calls it under
// .../api/tasks/visual/), which can't be reached here. It listens on 127.0.0.1 and answers the
// same protocol: a multipart task creation (image_file plus mask_file or mask_url, header
// X-API-KEY), the task's state (4 queued, 3 running, 2 processing, 1 done with a download URL,
// -3 failed, -2 unknown task) and the result download. The result is computed from the uploads:
// the centre region of the user's photo (where a portrait's face is) is placed, in an oval, on
// the upper centre of the template. Point the "drararix_base_url" setting at baseUrl to use it.
package picwish

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.geom.Ellipse2D
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * Reading baseUrl starts the server on first use, under a lock, so it must be read before the app
 * sends any request. The handler routes each request by path and method. create stores a new Task
 * in the shared map and replies with its id at once, while run does the work on a daemon pool and
 * moves the task through its states. The state poll and the result download read that task's
 * volatile fields until it reaches 1 or -3.
 */
object PicWishServer {
    private const val ROOT = "/api/tasks/visual/"
    private const val TASKS = ROOT + "face-swap"
    private const val RESULTS = ROOT + "result/"

    private class Task {
        @Volatile var state = 4L
        @Volatile var progress = 0L
        @Volatile var result: ByteArray? = null
    }

    private val gson = Gson()
    private val tasks = ConcurrentHashMap<String, Task>()
    private val worker = Executors.newCachedThreadPool { r -> Thread(r, "picwish-stand-in").apply { isDaemon = true } }
    private var server: HttpServer? = null

    /** Starts the server once (on a free port) and gives its base URL. */
    @get:Synchronized
    val baseUrl: String
        get() {
            System.setProperty("java.awt.headless", "true")
            val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
                it.createContext(ROOT) { exchange -> runCatching { handle(exchange) }.onFailure { exchange.close() } }
                it.executor = Executors.newCachedThreadPool { r -> Thread(r, "picwish-http").apply { isDaemon = true } }
                it.start()
                server = it
            }
            return "http://127.0.0.1:${running.address.port}$ROOT"
        }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        when {
            path.startsWith(RESULTS) && exchange.requestMethod == "GET" -> {
                val bytes = tasks[path.removePrefix(RESULTS).removeSuffix(".jpg")]?.result
                if (bytes == null) reply(exchange, 404, mapOf("status" to 404, "message" to "Not found"))
                else reply(exchange, 200, bytes, "image/jpeg")
            }
            // Any non-blank key is accepted here, unlike the real service, which checks the key.
            // The result download comes before this check, so it needs no key.
            exchange.requestHeaders.getFirst("X-API-KEY").isNullOrBlank() ->
                reply(exchange, 401, mapOf("status" to 401, "message" to "Invalid API key"))
            path == TASKS && exchange.requestMethod == "POST" -> create(exchange)
            path.startsWith("$TASKS/") && exchange.requestMethod == "GET" -> {
                val id = path.removePrefix("$TASKS/")
                val task = tasks[id]
                val data = if (task == null) mapOf("task_id" to id, "state" to -2) else mapOf(
                    "task_id" to id,
                    "state" to task.state,
                    "progress" to task.progress,
                    "image" to if (task.state == 1L) "http://127.0.0.1:${exchange.localAddress.port}$RESULTS$id.jpg" else null
                )
                reply(exchange, 200, mapOf("status" to 200, "message" to "success", "data" to data))
            }
            else -> reply(exchange, 404, mapOf("status" to 404, "message" to "Not found"))
        }
    }

    private fun create(exchange: HttpExchange) {
        val parts = parseMultipart(exchange.requestHeaders.getFirst("Content-Type").orEmpty(), exchange.requestBody.readBytes())
        val image = parts["image_file"]
        val maskFile = parts["mask_file"]
        val maskUrl = parts["mask_url"]?.toString(Charsets.UTF_8)
        if (image == null || (maskFile == null && maskUrl == null)) {
            reply(exchange, 400, mapOf("status" to 400, "message" to "image_file and mask_file or mask_url are required"))
            return
        }
        val id = UUID.randomUUID().toString()
        val task = Task()
        tasks[id] = task
        worker.execute { run(task, image, maskFile, maskUrl) }
        reply(exchange, 200, mapOf("status" to 200, "message" to "success", "data" to mapOf("task_id" to id)))
    }

    private fun run(task: Task, image: ByteArray, maskFile: ByteArray?, maskUrl: String?) {
        task.state = 3L
        task.progress = 10L
        val template = runCatching { maskFile ?: fetch(maskUrl!!) }.getOrNull()?.let(::decode)
        val face = decode(image)
        if (template == null || face == null) {
            task.state = -3L
            return
        }
        task.state = 2L
        task.progress = 60L
        val out = ByteArrayOutputStream()
        ImageIO.write(swap(face, template), "jpg", out)
        task.result = out.toByteArray()
        task.progress = 100L
        task.state = 1L
    }

    private fun fetch(url: String): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 30_000
        try {
            if (connection.responseCode !in 200..299) throw IllegalStateException("HTTP ${connection.responseCode}")
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    private fun decode(bytes: ByteArray): BufferedImage? = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

    /** The template with the photo's centre oval (45% wide, 55% high) over its upper centre. */
    private fun swap(face: BufferedImage, template: BufferedImage): BufferedImage {
        val result = BufferedImage(template.width, template.height, BufferedImage.TYPE_INT_RGB)
        result.createGraphics().apply { drawImage(template, 0, 0, null); dispose() }
        val srcW = face.width * 0.45
        val srcH = face.height * 0.55
        val srcX = (face.width - srcW) / 2
        val srcY = (face.height - srcH) / 2
        val dstW = template.width * 0.4
        val dstH = dstW * srcH / srcW
        val dstX = (template.width - dstW) / 2
        val dstY = template.height * 0.35 - dstH / 2
        val oval = Ellipse2D.Double(dstX, dstY, dstW, dstH)
        for (y in dstY.toInt().coerceAtLeast(0) until (dstY + dstH).toInt().coerceAtMost(template.height)) {
            for (x in dstX.toInt().coerceAtLeast(0) until (dstX + dstW).toInt().coerceAtMost(template.width)) {
                if (!oval.contains(x + 0.5, y + 0.5)) continue
                val sx = (srcX + (x - dstX) * srcW / dstW).toInt().coerceIn(0, face.width - 1)
                val sy = (srcY + (y - dstY) * srcH / dstH).toInt().coerceIn(0, face.height - 1)
                result.setRGB(x, y, face.getRGB(sx, sy))
            }
        }
        return result
    }

    /** The named parts of a multipart/form-data body. */
    private fun parseMultipart(contentType: String, body: ByteArray): Map<String, ByteArray> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1)
                ?: return@mapNotNull null
            name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun reply(exchange: HttpExchange, code: Int, body: Any) =
        reply(exchange, code, gson.toJson(body).toByteArray(), "application/json")

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
