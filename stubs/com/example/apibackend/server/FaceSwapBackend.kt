/*
 * Stand-in for the app backend's face-swap service, which can't be had here; AnimateServer (the
 * same backend on 127.0.0.1) hands it its calls. A project (GET projects/<id>/photos) lists its
 * templates: a person in an outfit, each drawn here with the head left as a round face area
 * (GET faceswap/templates/<name>.png). The run call (POST run: {dest_url = a template's image,
 * dest_type, token, file_id, package_name} -> {output_id, dest_url}) puts the middle of the photo
 * uploaded under file_id into the template's face area and delivers the picture as the job's
 * result zip through PushServer, as a face_swap push.
 */
package com.example.apibackend.server

import android.content.Context
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.awt.Color
import java.awt.RenderingHints
import java.awt.geom.Ellipse2D
import java.awt.image.BufferedImage
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.math.min

object FaceSwapBackend {
    private const val TYPE = "face_swap"
    private const val WIDTH = 300
    private const val HEIGHT = 400
    private val face = Ellipse2D.Double(105.0, 40.0, 90.0, 110.0)

    /** The projects and their templates: the outfit's colour by template name. */
    private val projects = mapOf(
        "clothes_changer" to linkedMapOf(
            "suit" to Color(40, 50, 90),
            "dress" to Color(190, 40, 80),
            "jacket" to Color(110, 80, 40),
        )
    )
    private val outfits = projects.values.flatMap { it.entries }.associate { it.key to it.value }
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "face-swap-stand-in").apply { isDaemon = true } }

    /** Answers the template calls; false for any other path. */
    fun handle(exchange: HttpExchange, base: String, path: String): Boolean {
        if (exchange.requestMethod != "GET") return false
        val parts = path.split('/')
        when {
            parts.size == 3 && parts[0] == "projects" && parts[2] == "photos" -> {
                val templates = projects[parts[1]]
                if (templates == null) AnimateServer.reply(exchange, 404, mapOf("message" to "Unknown project"))
                else AnimateServer.reply(exchange, 200, templates.keys.map { name ->
                    val url = "${base}faceswap/templates/$name.png"
                    mapOf("id" to name, "url" to url, "thumbnail" to url, "thumbnailVideo" to null)
                })
            }
            parts.size == 3 && parts[0] == "faceswap" && parts[1] == "templates" && parts[2].removeSuffix(".png") in outfits ->
                AnimateServer.replyBytes(exchange, 200, AnimateServer.png(template(outfits.getValue(parts[2].removeSuffix(".png")), null)), "image/png")
            else -> return false
        }
        return true
    }

    /** The face-swap run: answers at once; the result follows as a push. */
    fun run(exchange: HttpExchange, body: JsonObject, context: Context) {
        fun field(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        val destUrl = field("dest_url")
        val outfit = destUrl?.substringAfterLast('/')?.removeSuffix(".png")?.let { outfits[it] }
        val photo = field("file_id")?.let { AnimateServer.inputs[it] }?.takeIf { it.isNotEmpty() }
        when {
            field("token").isNullOrEmpty() -> AnimateServer.reply(exchange, 401, mapOf("message" to "A push token is required"))
            outfit == null -> AnimateServer.reply(exchange, 400, mapOf("message" to "Unknown template"))
            photo == null -> AnimateServer.reply(exchange, 400, mapOf("message" to "Nothing uploaded under file_id"))
            else -> {
                val outputId = UUID.randomUUID().toString()
                AnimateServer.reply(exchange, 200, mapOf("output_id" to outputId, "dest_url" to destUrl))
                worker.execute {
                    // The backend's processing time: the run's answer reaches the app first.
                    Thread.sleep(300)
                    val image = AnimateServer.decode(photo)
                    if (image == null) {
                        PushServer.deliverFailure(context, outputId, TYPE)
                    } else {
                        val name = destUrl.substringAfterLast('/').removeSuffix(".png")
                        PushServer.deliverSuccess(context, outputId, TYPE, mapOf("face_swap_$name.png" to AnimateServer.png(template(outfit, image))))
                    }
                }
            }
        }
    }

    /** The template: a backdrop, the outfit and the head; the head shows the photo's middle when given. */
    private fun template(outfit: Color, photo: BufferedImage?): BufferedImage =
        BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB).also { img ->
            img.createGraphics().apply {
                setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                color = Color(225, 225, 215); fillRect(0, 0, WIDTH, HEIGHT)
                color = outfit; fillRoundRect(60, 150, 180, 260, 60, 60)
                if (photo == null) {
                    color = Color(235, 195, 160); fill(face)
                } else {
                    // The largest centred square of the photo, scaled into the face area.
                    val side = min(photo.width, photo.height)
                    val x = (photo.width - side) / 2
                    val y = (photo.height - side) / 2
                    clip = face
                    drawImage(photo, face.x.toInt(), face.y.toInt(), (face.x + face.width).toInt(), (face.y + face.height).toInt(), x, y, x + side, y + side, null)
                }
                dispose()
            }
        }
}
