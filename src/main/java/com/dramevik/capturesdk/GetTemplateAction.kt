/*
 * Wraps a template lookup by UUID as a function object, so the database call happens only when it
 * is invoked.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import java.util.UUID

class GetTemplateAction(
    private val database: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID,
) : () -> Any? {
    override fun invoke(): Any? = database.getTemplate(resolver, uuid)
}
