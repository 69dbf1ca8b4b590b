/*
 * Callable that writes the given template to the bio store database through the ContentResolver.
 * It returns the result of the update call unchanged, typed as Any?.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate

class UpdateTemplateAction(
    private val db: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val template: IMorphoTemplate,
) : () -> Any? {
    override fun invoke(): Any? {
        return db.updateTemplate(resolver, template)
    }
}
