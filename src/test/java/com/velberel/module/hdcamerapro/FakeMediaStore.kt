/*
 * Answers MediaStore calls in Robolectric tests. insert gives each row the next id under the
 * inserted collection Uri and keeps a copy of its values; query lists the rows under a collection;
 * file content lives in the cache directory under a name built from the row id. Tests read rows
 * directly to find what the app wrote, and because ids only grow, a deleted row's id is never
 * reused.
 */
package com.velberel.module.hdcamerapro

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

/** The device's MediaStore for tests: rows in memory, content in files (insert, query, open, delete). */
class FakeMediaStore : ContentProvider() {
    /**
     * Rows keep insertion order, so tests can take first() or last() as the oldest or newest
     * write.
     */
    val rows = mutableListOf<Pair<Uri, ContentValues>>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, nextId++).also { rows += it to ContentValues(values) }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // Without a projection only _ID is returned. Selection, arguments and sort order are
        // ignored.
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID)
        return MatrixCursor(columns).apply {
            // The "$uri/" prefix keeps only rows under the queried collection, so a query on the
            // images collection skips rows inserted under the video collection. _ID is parsed from
            // the row's Uri, and other columns come from its values.
            rows.filter { it.first.toString().startsWith("$uri/") }.forEach { (item, values) ->
                addRow(columns.map { if (it == MediaStore.MediaColumns._ID) ContentUris.parseId(item) else values.get(it) })
            }
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "media-${uri.lastPathSegment}"), ParcelFileDescriptor.parseMode(mode))

    /**
     * Typed opens (ImageView.setImageURI asks for an image type) get no descriptor, so the image is
     * decoded from a stream: Robolectric's ImageDecoder cannot decode from a file descriptor.
     */
    override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: Bundle?): AssetFileDescriptor =
        if (mimeTypeFilter == "*/*") super.openTypedAssetFile(uri, mimeTypeFilter, opts) else throw FileNotFoundException(uri.toString())

    /**
     * Rows are matched on the exact Uri; the result is 0 when nothing matched.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = if (rows.removeAll { it.first == uri }) 1 else 0

    /**
     * The type comes from the row's MIME_TYPE value, and it is null for a Uri that has no row.
     */
    override fun getType(uri: Uri): String? = rows.firstOrNull { it.first == uri }?.second?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    /**
     * Updates change nothing and always report 0 rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
