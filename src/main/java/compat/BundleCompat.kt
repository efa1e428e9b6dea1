package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

fun <T : Parcelable> Bundle.getParcelableCompat(key: String, cls: Class<T>): T? = BundleCompat.getParcelable(this, key, cls)
