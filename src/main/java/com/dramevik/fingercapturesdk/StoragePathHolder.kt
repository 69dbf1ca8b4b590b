package com.dramevik.fingercapturesdk

/**
 * Gives the recorder the directory its recordings go under.
 */
class StoragePathHolder (
    private val storagePathProvider: StoragePathProviderImpl
) {
    fun rootPath(): String = storagePathProvider.provideExternalStorageRootPath()
}
