/*
 * Lets the application supply the resource id used as the notification icon.
 */
package com.example.apibackend.service

/** Implemented by the application: the small icon of result notifications. */
interface FCMIconListener {
    fun getLogoResId(): Int
}
