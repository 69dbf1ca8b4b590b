/*
 * Stores biometric templates as rows behind a ContentResolver at one content URI, converting
 * between BiometricsData and IMorphoTemplate objects. Writes go through addTemplate, which inserts
 * a full row, or updateTemplate, which overwrites the row whose uuid matches the template. Reads
 * build a SqlQuery selection and run it through queryForTemplates or queryForSingleTemplate, and
 * readTemplate turns each cursor row into a template. The companion's query builders are shared by
 * reads, deletes and the duplicate check in addBiometricsData. Column names are written as
 * literals in each method, so the insert, the update, the selections and readTemplate must agree
 * on them.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.dramevik.capturesdk.BiometricType
import com.dramevik.capturesdk.BiometricsStore
import com.dramevik.capturesdk.CursorBlobReader
import com.dramevik.capturesdk.SqlQuery
import com.dramevik.capturesdk.deleteRows
import com.dramevik.capturesdk.hasRows
import com.dramevik.capturesdk.mapColumn
import com.dramevik.capturesdk.queryRows
import com.dramevik.capturesdk.readColumn
import com.dramevik.capturesdk.readStringColumn
import com.dramevik.capturesdk.updateRows
import com.dramevik.smartsdk.experimental.api.biostore.BiometricsData
import com.dramevik.smartsdk.experimental.api.biostore.toBiometricData
import com.dramevik.smartsdk.experimental.api.biostore.toBiometricDataCollection
import com.dramevik.smartsdk.experimental.api.biostore.toTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.MorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.IMorphoFaceTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplateFormat
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.IMorphoFingerTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplateFormat
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * Keeps no cached rows, so every call goes to the resolver and sees the provider's current data.
 */
internal class BiometricsDataRepository constructor(
    private val contentUri: Uri,
    private val resolver: ContentResolver
) : BiometricsStore {

    companion object {

        private const val TAG = "BiometricsDataRepository"

        /**
         * Placeholder order must match the argument array: enums are bound by their name and UUIDs
         * by their string form.
         */
        fun queryByModalityLocationUser(
            modality: BiometricModality,
            location: BiometricLocation,
            userId: UUID
        ): SqlQuery = SqlQuery(
            "biometric_modality = ? AND biometric_location = ? AND uuid_user = ?",
            arrayOf(
                modality.name,
                location.name,
                userId.toString()
            )
        )

        fun queryByTemplateId(templateId: UUID): SqlQuery = SqlQuery(
            "uuid = ?",
            arrayOf(templateId.toString())
        )

        fun queryByUserId(userId: UUID): SqlQuery = SqlQuery(
            "uuid_user = ?",
            arrayOf(userId.toString())
        )
    }

    /**
     * Rejects a second row for the same modality, location and user. The check and the insert are
     * separate resolver calls, and calling addTemplate directly skips the check.
     */
    override fun addBiometricsData(newData: BiometricsData): Uri {
        val morphoTemplate = newData.toTemplate()

        val existingData = queryByModalityLocationUser(
            morphoTemplate.biometricModality,
            morphoTemplate.biometricLocation,
            morphoTemplate.uuidUser
        )

        val hasData = resolver.hasRows(contentUri, existingData)
        if (hasData)
            // Throws the SDK's own IllegalArgumentException, fully qualified, not the Kotlin one.
            throw com.dramevik.smartsdk.error.IllegalArgumentException("Biometrics data already exists for user: ${newData.userId}")

        return addTemplate(morphoTemplate)
    }

    /**
     * Writes every column from the template. The `!!` turns a null insert result into a
     * NullPointerException.
     */
    fun addTemplate(morphoTemplate: IMorphoTemplate): Uri {
        val cv = ContentValues().apply {
            put("uuid", morphoTemplate.uuid.toString())
            put("uuid_user", morphoTemplate.uuidUser.toString())
            put("biometric_location", morphoTemplate.biometricLocation.name)
            put("biometric_modality", morphoTemplate.biometricModality.name)
            put("template", morphoTemplate.buffer)
            put("type", getType(morphoTemplate).name)
            put("format", getFormat(morphoTemplate))
            // Non-face rows store 0 here, and readTemplate gives finger templates no quality
            // value.
            put("quality_raw", if (morphoTemplate is IMorphoFaceTemplate) morphoTemplate.qualityRawValue else 0.toShort())
        }

        return resolver.insert(contentUri, cv)!!
    }

    /**
     * Passes no selection, so the provider is asked to delete every row under contentUri.
     */
    override fun clear() {
        resolver.delete(contentUri, null, null)
    }

    override fun listBiometricsData(user: UUID): List<BiometricsData> {
        val query: SqlQuery = queryByUserId(user)
        val templates = queryForTemplates(query)
        return toBiometricDataCollection(templates)
    }

    override fun listBiometricsData(
        user: UUID,
        biometricModality: BiometricModality
    ): List<BiometricsData> {
        // Filters by modality and user only, so rows for every location of that modality are
        // returned.
        val query: SqlQuery = SqlQuery(
            "biometric_modality = ? AND uuid_user = ?",
            arrayOf(
                biometricModality.name,
                user.toString()
            )
        )
        val templates = queryForTemplates(query)
        return toBiometricDataCollection(templates)
    }

    override fun getBiometricData(templateId: UUID): BiometricsData {
        val query: SqlQuery = queryByTemplateId(templateId)
        // Throws NoSuchElementException when no row has this uuid.
        return queryForSingleTemplate(query).toBiometricData()
    }

    fun getTemplate(
        user: UUID,
        biometricModality: BiometricModality,
        biometricLocation: BiometricLocation
    ): IMorphoTemplate {
        val query: SqlQuery = queryByModalityLocationUser(
            biometricModality,
            biometricLocation,
            user
        )
        return queryForSingleTemplate(query)
    }

    /**
     * A missing id throws, but deleting several rows with the same uuid passes without notice.
     */
    override fun removeTemplate(templateId: UUID) {
        val query: SqlQuery = queryByTemplateId(templateId)

        val rowsDeleted: Int = resolver.deleteRows(contentUri, query)
        if (rowsDeleted == 0) {
            throw NoSuchElementException(
                "Template not found for this id: ${templateId}"
            )
        }
    }

    /**
     * Returns the number of rows deleted, and 0 is not an error here.
     */
    override fun removeTemplateByUserId(userId: UUID): Int {
        val query: SqlQuery = queryByUserId(userId)
        return resolver.deleteRows(contentUri, query)
    }

    /**
     * Returns the updated row count. An unknown uuid gives 0 rather than an exception.
     */
    override fun updateBiometricsData(data: BiometricsData): Int {
        val template = data.toTemplate()
        return updateTemplate(template)
    }

    /**
     * Mutates the caller's template, replacing its uuid with the uuid of the stored row that
     * matches the query, so the update lands on that row. Returns contentUri with that uuid
     * appended.
     */
    private fun updateOldTemplate(
        query: SqlQuery,
        template: IMorphoTemplate
    ): Uri {
        val templateId: UUID = queryForSingleTemplate(query).uuid
        template.uuid = templateId
        updateTemplate(template)

        return Uri.withAppendedPath(contentUri, template.uuid.toString())
    }

    /**
     * Changes only template, format and, for face templates, quality_raw. User, location, modality
     * and type keep their stored values, and non-face rows keep their old quality_raw.
     */
    private fun updateTemplate(template: IMorphoTemplate): Int {
        val templateId: UUID = template.uuid
        val oldTemplateQuery: SqlQuery = queryByTemplateId(templateId)
        val cv = ContentValues().apply {
            put("template", template.buffer)
            if (template is IMorphoFaceTemplate)
                put("quality_raw", template.qualityRawValue)

            put("format", getFormat(template))
        }
        return resolver.updateRows(contentUri, cv, oldTemplateQuery)
    }

    /**
     * Other template kinds get an empty string. readTemplate parses the format only for FACE and
     * FINGER rows.
     */
    private fun getFormat(template: IMorphoTemplate): String = when (template) {
        is IMorphoFaceTemplate -> template.format.name
        is IMorphoFingerTemplate -> template.format.name
        else -> ""
    }

    private fun getType(template: IMorphoTemplate) = when (template) {
        is IMorphoFaceTemplate -> BiometricType.FACE
        is IMorphoFingerTemplate -> BiometricType.FINGER
        else -> BiometricType.UNKNOWN
    }

    /**
     * Reads every matching row but returns only the first. Errors inside the try, including parse
     * failures in readTemplate, are wrapped in RuntimeException. The not-found case is thrown
     * after the try, so a null cursor or zero rows surfaces as a plain NoSuchElementException.
     */
    private fun queryForSingleTemplate(query: SqlQuery): IMorphoTemplate {
        val res = try {
            resolver.queryRows(contentUri, query)?.use { cursor ->
                val templates = ArrayList<MorphoTemplate>()
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        templates.add(readTemplate(cursor))

                        cursor.moveToNext()
                    }
                    cursor.close()
                }
                templates.firstOrNull()
            }
        } catch (e: Exception) {
            throw RuntimeException("Error when getting single template for query : $query", e)
        }

        return res
            ?: throw NoSuchElementException("Template not found for query : $query")
    }

    /**
     * Any failure, including a bad enum or UUID in one row, is wrapped in RuntimeException. A null
     * cursor yields an empty list.
     */
    private fun queryForTemplates(query: SqlQuery): List<IMorphoTemplate> {
        return try {
            resolver.queryRows(contentUri, query)?.use { cursor ->
                val templates = ArrayList<IMorphoTemplate>()
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        templates.add(readTemplate(cursor))

                        cursor.moveToNext()
                    }
                    cursor.close()
                }
                templates
            } ?: listOf()
        } catch (e: Exception) {
            throw RuntimeException("Error when getting templates for query : $query", e)
        }
    }

    /**
     * Parses the type, location, modality and uuids with valueOf or fromString. An unknown name or
     * a malformed UUID throws, and the callers wrap that exception. For example, a row with type
     * "FINGER" builds a MorphoFingerTemplate from its location, modality and blob, then sets the
     * format from the stored name.
     */
    private fun readTemplate(cursor: Cursor): MorphoTemplate {
        val type = cursor.readColumn("type", BiometricType::valueOf)
        val format = cursor.readStringColumn("format")

        val location = cursor.readColumn("biometric_location", BiometricLocation::valueOf)
        val modality = cursor.readColumn("biometric_modality", BiometricModality::valueOf)
        val uuidUser = cursor.readColumn("uuid_user", UUID::fromString)
        val uuid = cursor.readColumn("uuid", UUID::fromString)
        val buffer = cursor.mapColumn("template", CursorBlobReader(cursor))
        // Falls back to 0 when the quality column can't be read
        val qualityRaw = try {
            // Parses the stored text with String.toShort. A value such as "40000" is outside
            // -32768..32767 and throws, so the catch turns it into 0.
            cursor.readColumn("quality_raw", String::toShort)
        } catch (t: Throwable) {
            0.toShort()
        }

        val morphoTemplate =
            when (type) {
                BiometricType.FACE -> {
                    val face = MorphoFaceTemplate(location, modality, buffer, qualityRaw)
                    // A face row whose format is empty or not a MorphoFaceTemplateFormat name
                    // makes valueOf throw.
                    face.format = MorphoFaceTemplateFormat.valueOf(format)
                    face
                }
                BiometricType.FINGER -> {
                    val finger = MorphoFingerTemplate(location, modality, buffer)
                    finger.format = MorphoFingerTemplateFormat.valueOf(format)
                    finger
                }
                // UNKNOWN rows drop the location, modality, blob and format that were read above.
                // Only the uuids set below are kept.
                BiometricType.UNKNOWN -> MorphoTemplate.unknown()
            }

        // Every branch gets its ids from the row here, after construction, so the stored uuid and
        // uuid_user win over anything the constructor set.
        morphoTemplate.apply {
            this.uuidUser = uuidUser
            this.uuid = uuid
        }

        return morphoTemplate
    }
}
