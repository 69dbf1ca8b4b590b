/*
 * Defers removing the templates tied to a user UUID until invoke runs, and passes the database's
 * result back to the caller.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import java.util.UUID

class RemoveTemplateByUserIdAction(
    private val database: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID,
) : () -> Any? {
    override fun invoke(): Any? = database.removeTemplateByUserId(resolver, uuid)
}
