/*
 * Defers removing the template with the given UUID until invoke runs. Unlike the lookup actions,
 * it returns Unit and discards any database result.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import java.util.UUID

class RemoveTemplateAction(
    private val database: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID,
) : () -> Unit {
    override fun invoke() {
        database.removeTemplate(resolver, uuid)
    }
}
