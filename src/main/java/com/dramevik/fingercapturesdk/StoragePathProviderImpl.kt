package com.dramevik.fingercapturesdk

import android.content.Context

/**
 * Keeps no state: the context is not stored and only Marker is implemented.
 */
class StoragePathProviderImpl (
    context: Context
) : Marker
