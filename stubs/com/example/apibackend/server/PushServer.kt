/*
 * Stand-in for the app backend's side of a finished job, which can't be had here: the backend
 * keeps each result as a zip and tells the app through a Firebase Cloud Messaging data push.
 * This serves each zip over HTTP on 127.0.0.1 and delivers the push as Firebase does: it creates
 * the service the manifest declares for com.google.firebase.MESSAGING_EVENT and calls its
 * onMessageReceived with a RemoteMessage holding {status, url, type, id}, on a worker thread.
 * The module stand-ins compute the result files from what their job sent.
 */
package com.example.apibackend.server

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

object PushServer {
    private val zips = ConcurrentHashMap<String, ByteArray>()
    private var socket: ServerSocket? = null

    /** Serves the files (name to content) as the zip of job id, then pushes its success. */
    fun deliverSuccess(context: Context, id: String, type: String, files: Map<String, ByteArray>) {
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            files.forEach { (name, bytes) ->
                out.putNextEntry(ZipEntry(name))
                out.write(bytes)
                out.closeEntry()
            }
        }
        zips["$id.zip"] = zip.toByteArray()
        val url = "http://127.0.0.1:${port()}/results/$id.zip"
        push(context, mapOf("status" to "success", "url" to url, "type" to type, "id" to id))
    }

    /** Pushes that job id failed. */
    fun deliverFailure(context: Context, id: String, type: String) {
        push(context, mapOf("status" to "failed", "type" to type, "id" to id))
    }

    private fun push(context: Context, data: Map<String, String>) {
        val app = context.applicationContext as Application
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val name = app.packageManager.queryIntentServices(intent, 0).first().serviceInfo.name
        // Each push builds a new service instance by reflection and calls onCreate but never
        // onDestroy, whereas Android creates a declared service itself and calls onDestroy when it
        // stops.
        val service = Class.forName(name).getDeclaredConstructor().newInstance() as FirebaseMessagingService
        Service::class.java.getMethod(
            "attach", Context::class.java, Class.forName("android.app.ActivityThread"),
            String::class.java, IBinder::class.java, Application::class.java, Any::class.java
        ).invoke(service, app, null, name, null, app, null)
        service.onCreate()
        val message = RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com").setData(data).build()
        thread(name = "push-delivery") { service.onMessageReceived(message) }
    }

    @Synchronized
    private fun port(): Int {
        socket?.let { return it.localPort }
        val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        socket = server
        thread(isDaemon = true, name = "push-zip-server") {
            while (true) {
                server.accept().use { client ->
                    val reader = client.getInputStream().bufferedReader()
                    val requestLine = reader.readLine().orEmpty()
                    while (!reader.readLine().isNullOrEmpty()) Unit
                    val body = zips[requestLine.split(" ").getOrNull(1).orEmpty().substringAfterLast('/')]
                    val out = client.getOutputStream()
                    val head = if (body == null) "404 Not Found" else "200 OK"
                    out.write(
                        ("HTTP/1.1 $head\r\nContent-Type: application/zip\r\n" +
                            "Content-Length: ${body?.size ?: 0}\r\nConnection: close\r\n\r\n").toByteArray()
                    )
                    body?.let { out.write(it) }
                    out.flush()
                }
            }
        }
        return server.localPort
    }
}
