package com.dramevik.fingercapturesdk

/**
 * Keeps the provider only as a Marker and exposes nothing itself.
 */
class StoragePathHolder (
    private val storagePathProvider: Marker
)
