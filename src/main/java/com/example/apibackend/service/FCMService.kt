/*
 * Handles Firebase Cloud Messaging data messages that report the outcome of a queued processing
 * job. The message data map is turned into a DeeplinkPayload, and on an IO coroutine the payload
 * is checked, the result file downloaded through the component, and the QueueRepository entry set
 * to FAILED or COMPLETED. Failures, and successful face swap, cartonify or object remover jobs,
 * are reported by a local broadcast with action "INTENT_ACTION_FCM" and a "success" extra.
 * Animationer results instead post a notification that reopens the app's launch activity with the
 * deeplink data attached.
 */
package com.example.apibackend.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.media.ActivityUtils
import utils.CoroutineRunner
import di.PhotosComponents
import app.queue.QueueStatus

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.example.apibackend.data.ApiBackendDeeplinkData
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import resources.R

import androidx.core.os.bundleOf

import repository.QueueRepository

import model.ProcessType

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import payload.DeeplinkPayload

import java.util.Calendar

class FCMService : FirebaseMessagingService() {

    /**
     * Resolved on first access, which happens inside the IO coroutine when the first download
     * starts.
     */
    private val component by lazy { PhotosComponents.componentFor(this) }

    private val gson = Gson()

    private fun showNotification(context: Context, type: String, deeplink: String, title: Int) {

        val data = ApiBackendDeeplinkData(deeplink, type)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel id is returned at once, whether or not the channel already existed.
        val channelId = createChannel(notificationManager)

        val bundle = bundleOf("KEY_API_BACKEND_DEEPLINK_DATA" to data)

        val pendingIntent = context.createPendingIntent(bundle)

        // When CoroutineRunner.isOreo() is true the builder is bound to the channel; otherwise the
        // channel-less constructor is used.
        val builder = if (CoroutineRunner.isOreo()) NotificationCompat.Builder(
            context, channelId
        ) else {
            NotificationCompat.Builder(context)
        }

        // Precondition: the Application must implement FCMIconListener, or this cast throws
        // ClassCastException.
        val iconListener = application as FCMIconListener
        builder.setSmallIcon(iconListener.getLogoResId())
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(title))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // The id comes from the deeplink's hashCode, so a second notification for the same path
        // replaces the first.
        notificationManager.notify(deeplink.hashCode(), builder.build())
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val resultIntent = Intent("INTENT_ACTION_FCM")
        // Serializing the map and parsing it back maps each string key onto the DeeplinkPayload
        // field of the same name.
        val json = gson.toJson(message.data)
        val payload = gson.fromJson(json, DeeplinkPayload::class.java)

        CoroutineScope(Dispatchers.IO).launch {
            // A status other than exactly "success", or a missing url or type, marks the entry
            // FAILED without attempting any download.
            if (payload.status != STATUS_SUCCESS || payload.url == null || payload.type == null
            ) {
                QueueRepository(this@FCMService).update(payload.id, QueueStatus.FAILED)
                resultIntent.putExtra("success", false)
                LocalBroadcastManager.getInstance(this@FCMService).sendBroadcast(resultIntent)
                return@launch
            }

            // The !! is needed because the earlier null check cannot smart-cast this property.
            val download = component.downloadItem(payload.url!!, payload.type)
            // A failed download marks the queue entry FAILED and broadcasts success=false.
            if (!download.isSuccess) {
                QueueRepository(this@FCMService).update(payload.id, QueueStatus.FAILED)
                resultIntent.putExtra("success", false)
                LocalBroadcastManager.getInstance(this@FCMService).sendBroadcast(resultIntent)
                return@launch
            }

            // getOrThrow cannot throw here because isSuccess was checked above.
            val downloadedPath = download.getOrThrow()
            val downloadedTime = Calendar.getInstance().time
            // The entry becomes COMPLETED before branching on the type, so it stays COMPLETED even
            // if a later step returns early.
            QueueRepository(this@FCMService).update(
                payload.id,
                QueueStatus.COMPLETED,
                downloadedPath,
                downloadedTime
            )
            
            val processType = payload.type

            // A type matching no branch gets neither a notification nor a broadcast.
            when (processType) {
                // This branch posts a notification only and sends no broadcast.
                ProcessType.ANIMATIONER.value -> {
                    showNotification(
                        applicationContext,
                        payload.type!!,
                        downloadedPath,
                        R.string.api_backend_notification_description_photo_animate
                    )
                }

                ProcessType.FACE_SWAP.value, ProcessType.CARTONIFY.value, ProcessType.OBJECT_REMOVER.value -> {
                    val itemsDownload =
                        component.downloadItem(payload.url!!, processType)
                    // On failure nothing is broadcast and the queue entry keeps its COMPLETED
                    // status.
                    if (!itemsDownload.isSuccess) return@launch
                    resultIntent.putExtra("KEY_DOWNLOADED_ITEMS_PATH", itemsDownload.getOrThrow())
                    resultIntent.putExtra("success", true)
                    LocalBroadcastManager.getInstance(this@FCMService).sendBroadcast(resultIntent)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun createChannel(notificationManager: NotificationManager): String {
        // Prefixing the package name keeps the channel id distinct for each app that uses this
        // service.
        val channelId = packageName + ".CHANNEL_ID_API_BACKEND"
        CoroutineRunner.execute {
            val existing = notificationManager.getNotificationChannel(channelId)
            // The channel is only built and registered when no channel exists under this id.
            if (existing == null) {
                val channelName = getString(R.string.api_backend_notification_channel_name)
                val channelDescription =
                    getString(R.string.api_backend_notification_channel_description)
                val channel = NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                CoroutineRunner.execute {
                    channel.description = channelDescription
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
        return channelId
    }

    fun Context.createPendingIntent(bundle: Bundle): PendingIntent {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            putExtras(bundle)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            // A fresh action string makes each intent unequal under Intent.filterEquals, so
            // reusing request code 55 yields a new PendingIntent carrying the current extras
            // instead of an earlier one.
            action = System.currentTimeMillis().toString()
        }
        // launchIntent is null when the package has no launch activity.
        return PendingIntent.getActivity(
            this, 55, launchIntent, ActivityUtils.pendingFlags()
        )
    }

    companion object {
        private const val STATUS_SUCCESS = "success"
    }
}
