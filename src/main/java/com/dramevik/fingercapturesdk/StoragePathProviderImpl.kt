package com.dramevik.fingercapturesdk

import android.content.Context

/**
 * The app's external files directory, or its internal one when no external storage is mounted.
 */
class StoragePathProviderImpl (
    private val context: Context
) : Marker {
    fun provideExternalStorageRootPath(): String =
        (context.getExternalFilesDir(null) ?: context.filesDir).path
}
