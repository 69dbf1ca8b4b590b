/*
 * Defers listing the templates for the given UUID until invoke runs, and returns the database
 * result as Any?.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import java.util.UUID

class ListTemplatesAction(
    private val database: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID,
) : () -> Any? {
    override fun invoke(): Any? = database.listTemplates(resolver, uuid)
}
