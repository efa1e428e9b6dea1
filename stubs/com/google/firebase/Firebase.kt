// Stand-in for Firebase's Kotlin entry object (Firebase.analytics); firebase-analytics is not
// served here.
package com.google.firebase

object Firebase
