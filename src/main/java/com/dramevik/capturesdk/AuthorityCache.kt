package com.dramevik.capturesdk

/**
 * The BioStoreProvider authority, once it has been read from the package's providers.
 */
object AuthorityCache {
    @Volatile
    var authority: String? = null
}
