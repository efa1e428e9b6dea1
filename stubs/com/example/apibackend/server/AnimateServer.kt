/*
 * Stand-in for the app backend's photo-animate service, which can't be had here. It listens on
 * 127.0.0.1 (a free port; point the "api_backend_base_url" setting at baseUrl) and answers the
 * calls of app.photos.PhotoApi: the animation templates (GET photos, with a thumbnail and a
 * preview of each effect), the pre-upload (POST pre-upload: an upload URL and an input id), the
 * upload itself (PUT on that URL) and the run (POST run: {input = template id, token, file_id,
 * package_name} -> {output_id, input}). A run animates the uploaded photo with the template's
 * effect into an animated GIF and delivers it as the job's result zip through PushServer, the
 * way the real backend answers with an FCM push. The face-swap calls (its template lists and a run
 * naming a dest_url) go to FaceSwapBackend.
 */
package com.example.apibackend.server

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.RenderingHints
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

object AnimateServer {
    private const val TYPE = "animationer"
    private const val FRAMES = 8

    /** The effects a template applies; frame f of FRAMES runs from 0 to 1. */
    private val effects: Map<String, (BufferedImage, Double) -> BufferedImage> = linkedMapOf(
        "zoom" to { img, f -> transformed(img) { w, h -> val s = 1 + 0.2 * f; translate(w / 2.0, h / 2.0); scale(s, s); translate(-w / 2.0, -h / 2.0) } },
        "pan" to { img, f -> transformed(img) { w, _ -> scale(1.2, 1.2); translate(-w * 0.15 * f, 0.0) } },
        "swing" to { img, f -> transformed(img) { w, h -> rotate(0.1 * sin(2 * PI * f), w / 2.0, h / 2.0) } },
        "pulse" to { img, f -> brightened(img, 1 + 0.4 * sin(PI * f)) },
    )

    private val gson = Gson()
    /** Uploads by input id; empty until the photo is put. */
    internal val inputs = ConcurrentHashMap<String, ByteArray>()
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "animate-stand-in").apply { isDaemon = true } }
    private var server: HttpServer? = null
    private lateinit var appContext: Context

    /** Starts the server once (on a free port) and gives its base URL. */
    @Synchronized
    fun start(context: Context): String {
        System.setProperty("java.awt.headless", "true")
        appContext = context.applicationContext
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
            it.createContext("/") { exchange -> runCatching { handle(exchange) }.onFailure { e -> e.printStackTrace(); exchange.close() } }
            it.executor = Executors.newCachedThreadPool { r -> Thread(r, "animate-http").apply { isDaemon = true } }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    private fun handle(exchange: HttpExchange) {
        val base = "http://127.0.0.1:${exchange.localAddress.port}/"
        val path = exchange.requestURI.path.trimStart('/')
        val parts = path.split('/')
        if (FaceSwapBackend.handle(exchange, base, path)) return
        when {
            path == "photos" && exchange.requestMethod == "GET" -> reply(exchange, 200, effects.keys.map { id ->
                mapOf(
                    "id" to id,
                    "url" to "${base}templates/$id/thumbnail.png",
                    "thumbnail" to "${base}templates/$id/thumbnail.png",
                    "thumbnailVideo" to "${base}templates/$id/preview.gif"
                )
            })
            parts.size == 3 && parts[0] == "templates" && parts[1] in effects && exchange.requestMethod == "GET" -> {
                val effect = effects.getValue(parts[1])
                when (parts[2]) {
                    "thumbnail.png" -> replyBytes(exchange, 200, png(effect(sample(), 0.5)), "image/png")
                    "preview.gif" -> replyBytes(exchange, 200, gif(sample(), effect), "image/gif")
                    else -> reply(exchange, 404, mapOf("message" to "Not found"))
                }
            }
            path == "pre-upload" && exchange.requestMethod == "POST" -> {
                val id = UUID.randomUUID().toString()
                inputs[id] = ByteArray(0)
                reply(exchange, 200, mapOf("url" to "${base}uploads/$id", "inputId" to id))
            }
            parts.size == 2 && parts[0] == "uploads" && exchange.requestMethod == "PUT" -> {
                val bytes = exchange.requestBody.readBytes()
                when {
                    !inputs.containsKey(parts[1]) -> reply(exchange, 404, mapOf("message" to "Unknown upload"))
                    decode(bytes) == null -> reply(exchange, 400, mapOf("message" to "Not an image"))
                    else -> {
                        inputs[parts[1]] = bytes
                        replyBytes(exchange, 200, ByteArray(0), "application/json")
                    }
                }
            }
            path == "run" && exchange.requestMethod == "POST" -> run(exchange)
            else -> reply(exchange, 404, mapOf("message" to "Not found"))
        }
    }

    private fun run(exchange: HttpExchange) {
        val body = runCatching { gson.fromJson(exchange.requestBody.reader(), JsonObject::class.java) }.getOrNull()
        if (body?.has("dest_url") == true) return FaceSwapBackend.run(exchange, body, appContext)
        val template = body?.get("input")?.takeIf { it.isJsonPrimitive }?.asString
        val photo = body?.get("file_id")?.takeIf { it.isJsonPrimitive }?.asString?.let { inputs[it] }?.takeIf { it.isNotEmpty() }
        val token = body?.get("token")?.takeIf { it.isJsonPrimitive }?.asString
        when {
            token.isNullOrEmpty() -> reply(exchange, 401, mapOf("message" to "A push token is required"))
            template !in effects -> reply(exchange, 400, mapOf("message" to "Unknown template"))
            photo == null -> reply(exchange, 400, mapOf("message" to "Nothing uploaded under file_id"))
            else -> {
                val outputId = UUID.randomUUID().toString()
                reply(exchange, 200, mapOf("output_id" to outputId, "input" to template))
                worker.execute {
                    val image = decode(photo)
                    if (image == null) {
                        PushServer.deliverFailure(appContext, outputId, TYPE)
                    } else {
                        val animation = gif(fit(image, 480), effects.getValue(template!!))
                        PushServer.deliverSuccess(appContext, outputId, TYPE, mapOf("animation_$template.gif" to animation))
                    }
                }
            }
        }
    }

    internal fun decode(bytes: ByteArray): BufferedImage? = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

    /** The image scaled down so that its longer side is at most max pixels. */
    private fun fit(image: BufferedImage, max: Int): BufferedImage {
        val scale = min(1.0, max.toDouble() / maxOf(image.width, image.height))
        val w = maxOf(1, (image.width * scale).toInt())
        val h = maxOf(1, (image.height * scale).toInt())
        return BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).also { out ->
            out.createGraphics().apply {
                setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                drawImage(image, 0, 0, w, h, null)
                dispose()
            }
        }
    }

    /** The picture the template previews are made from: a sky, a ground and a sun. */
    private fun sample(): BufferedImage = BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB).also { img ->
        img.createGraphics().apply {
            color = Color(100, 160, 230); fillRect(0, 0, 160, 100)
            color = Color(70, 150, 80); fillRect(0, 100, 160, 60)
            color = Color(250, 210, 60); fillOval(95, 20, 40, 40)
            dispose()
        }
    }

    private fun transformed(image: BufferedImage, move: AffineTransform.(Int, Int) -> Unit): BufferedImage {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        out.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            color = Color.BLACK
            fillRect(0, 0, image.width, image.height)
            drawImage(image, AffineTransform().apply { move(image.width, image.height) }, null)
            dispose()
        }
        return out
    }

    private fun brightened(image: BufferedImage, factor: Double): BufferedImage {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val c = Color(image.getRGB(x, y))
            fun ch(v: Int) = (v * factor).toInt().coerceIn(0, 255)
            out.setRGB(x, y, Color(ch(c.red), ch(c.green), ch(c.blue)).rgb)
        }
        return out
    }

    internal fun png(image: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    /** An endlessly looping GIF of the effect's frames over the image, 0.1 s a frame. */
    private fun gif(image: BufferedImage, effect: (BufferedImage, Double) -> BufferedImage): ByteArray {
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        val bytes = ByteArrayOutputStream()
        ImageIO.createImageOutputStream(bytes).use { stream ->
            writer.output = stream
            writer.prepareWriteSequence(null)
            for (i in 0 until FRAMES) {
                val frame = effect(image, i / (FRAMES - 1.0))
                val meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null)
                val format = meta.nativeMetadataFormatName
                val root = meta.getAsTree(format) as IIOMetadataNode
                child(root, "GraphicControlExtension").apply {
                    setAttribute("disposalMethod", "none")
                    setAttribute("userInputFlag", "FALSE")
                    setAttribute("transparentColorFlag", "FALSE")
                    setAttribute("delayTime", "10")
                    setAttribute("transparentColorIndex", "0")
                }
                if (i == 0) {
                    val loop = IIOMetadataNode("ApplicationExtension").apply {
                        setAttribute("applicationID", "NETSCAPE")
                        setAttribute("authenticationCode", "2.0")
                        userObject = byteArrayOf(1, 0, 0)
                    }
                    child(root, "ApplicationExtensions").appendChild(loop)
                }
                meta.setFromTree(format, root)
                writer.writeToSequence(IIOImage(frame, null, meta), null)
            }
            writer.endWriteSequence()
        }
        writer.dispose()
        return bytes.toByteArray()
    }

    /** The root's child of that name, added when missing. */
    private fun child(root: IIOMetadataNode, name: String): IIOMetadataNode =
        (0 until root.length).map { root.item(it) }.firstOrNull { it.nodeName == name } as IIOMetadataNode?
            ?: IIOMetadataNode(name).also { root.appendChild(it) }

    internal fun reply(exchange: HttpExchange, code: Int, body: Any) =
        replyBytes(exchange, code, gson.toJson(body).toByteArray(), "application/json")

    internal fun replyBytes(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }
}
