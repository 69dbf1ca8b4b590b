/*
 * Defers fetching the user with the given UUID until invoke runs, then returns whatever the
 * database returns.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import java.util.UUID

class GetUserAction(
    private val database: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID,
) : () -> Any? {
    override fun invoke(): Any? = database.getUser(resolver, uuid)
}
