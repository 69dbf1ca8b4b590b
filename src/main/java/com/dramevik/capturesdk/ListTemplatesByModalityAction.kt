/*
 * Defers listing the templates for a UUID, narrowed to one biometric modality, until invoke runs.
 * The result is returned untyped as Any?, so callers must cast it.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

class ListTemplatesByModalityAction(
    private val database: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID,
    private val modality: BiometricModality,
    ) : () -> Any? {
    override fun invoke(): Any? = database.listTemplates(resolver, uuid, modality)
}
