/*
 * Packages clearing the biometric store through the given ContentResolver as a no-argument
 * function that returns db.clear's result.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB

class ClearDatabaseAction(
    private val db: IMorphoBioStoreDB,
    private val resolver: ContentResolver
) : () -> Any? {
    override fun invoke(): Any? {
        return db.clear(resolver)
    }

}
