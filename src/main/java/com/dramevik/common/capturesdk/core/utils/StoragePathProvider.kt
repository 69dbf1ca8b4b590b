package com.dramevik.common.capturesdk.core.utils

/** Where debug data is stored: the root path the data directory is made under. */
interface StoragePathProvider {
    fun provideExternalStorageRootPath(): String
}
