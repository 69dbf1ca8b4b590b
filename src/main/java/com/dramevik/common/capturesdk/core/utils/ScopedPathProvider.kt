package com.dramevik.common.capturesdk.core.utils

import android.content.Context

/** The app's own external files directory (no storage permission needed), or its internal one. */
class ScopedPathProvider(private val context: Context) : StoragePathProvider {
    override fun provideExternalStorageRootPath(): String =
        (context.getExternalFilesDir(null) ?: context.filesDir).path + "/"
}
