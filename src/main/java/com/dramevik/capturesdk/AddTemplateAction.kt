/*
 * Packages adding one template to the biometric store as a no-argument function; invoking it
 * writes through the given ContentResolver and returns the template's UUID, read after the write.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import java.util.UUID
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate

class AddTemplateAction(
    private val db: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val template: IMorphoTemplate
) : () -> UUID {
    override fun invoke(): UUID {
        db.addTemplate(resolver, template)
        return template.uuid
    }

}
