/*
 * Serves the template and user tables through Android's ContentProvider interface, backed by a
 * TemplateDatabaseHelper database. onCreate must run first: it verifies the manifest, builds the
 * process-wide StoreDependencies once, then wires per-instance URI mappers from the shared
 * authority and contracts. Each query, insert, update and delete passes the URI through its mapper
 * to get a table and a selection or content URI, then runs the matching SQLiteDatabase call on the
 * writable database. getType maps the same URI classification to MIME types from the contracts.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.text.TextUtils
import com.dramevik.capturesdk.AuthorityCache
import com.dramevik.capturesdk.resolveAuthority
import com.dramevik.capturesdk.SecurityChecker
import com.dramevik.capturesdk.StoreDependencies
import com.dramevik.capturesdk.TemplateDatabaseHelper
import com.dramevik.capturesdk.TemplatesUri
import com.dramevik.capturesdk.ContentType
import com.dramevik.capturesdk.UserTemplateUriMatcher
import com.dramevik.capturesdk.UsersUri

class BioStoreProvider : ContentProvider() {

    companion object {

        /**
         * Builds a selection that pins the row id from the URI's last path segment, escaped as an
         * SQL string, and ANDs any extra selection onto it. For .../42 with "name=?" the result is
         * "_id='42' AND name=?", and with an empty selection it is just "_id='42'".
         */
        fun idSelection(uri: Uri, selection: String?): String {
            return "_id=" + uri.lastPathSegment?.let { DatabaseUtils.sqlEscapeString(it) } +
                    if (!TextUtils.isEmpty(selection)) " AND $selection" else ""
        }
    }

    /**
     * All of these are assigned in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uriResolver: UserTemplateUriMatcher
    lateinit var sqliteHelper: TemplateDatabaseHelper
    lateinit var deleteQueryMapper: UriSelectionMapper
    lateinit var insertQueryMapper: UriTableMapper
    lateinit var updateQueryMapper: ProviderSelectionMapper
    lateinit var selectQueryMapper: UriIdSelectionMapper
    lateinit var templatesContract: TemplatesUri
    lateinit var usersContract: UsersUri

    override fun onCreate(): Boolean {
        val context = context!!
        SecurityChecker.verifyManifest(context)
        // The shared dependencies are built once and reused by later provider instances.
        if (StoreDependencies.instance == null) {
            // The authority is resolved from this package's declared providers only when
            // AuthorityCache is empty, and the result is cached for later instances.
            var providerAuthority = AuthorityCache.authority
            if (providerAuthority == null) {
                providerAuthority = try {
                    val applicationContext = context.applicationContext
                    resolveAuthority(
                        applicationContext.packageManager.getPackageInfo(
                            applicationContext.packageName,
                            PackageManager.GET_PROVIDERS
                        ).providers
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing package becomes an unchecked exception, so onCreate fails rather
                    // than running without an authority.
                    throw RuntimeException("authority for BioStoreProvider not found")
                }
                AuthorityCache.authority = providerAuthority
            }
            val resolver = context.contentResolver
            val templates = TemplatesUri(providerAuthority)
            val users = UsersUri(providerAuthority)
            StoreDependencies.instance = StoreDependencies(
                BiometricsDataRepository(templates.store.contentUri, resolver),
                UsersRepository(users.store.contentUri, resolver),
                templates,
                users,
                providerAuthority
            )
        }
        // This reads the shared field again instead of using the value just built, so a provider
        // created after another one reuses the existing dependencies. If the instance was cleared
        // in the meantime, creation fails.
        val dependencies = StoreDependencies.instance
            ?: throw RuntimeException("Static dependencies were erased externally")
        val authority = dependencies.authority
        templatesContract = dependencies.templatesContract
        usersContract = dependencies.usersContract
        // Each provider instance opens its own helper, while the authority and contracts come from
        // the shared dependencies.
        sqliteHelper = TemplateDatabaseHelper(context)
        uriResolver = UserTemplateUriMatcher(authority)
        selectQueryMapper = UriIdSelectionMapper(uriResolver)
        insertQueryMapper = UriTableMapper(uriResolver, templatesContract, usersContract)
        deleteQueryMapper = UriSelectionMapper(uriResolver)
        updateQueryMapper = ProviderSelectionMapper(uriResolver)
        return true
    }

    /**
     * Only the four template and user content types have MIME types; any other URI is rejected.
     */
    override fun getType(uri: Uri): String {
        return when (uriResolver.resolveUriType(uri)) {
            ContentType.TEMPLATE -> templatesContract.store.dirMimeType
            ContentType.TEMPLATE_SINGLE -> templatesContract.store.itemMimeType
            ContentType.USER -> usersContract.store.dirMimeType
            ContentType.USER_SINGLE -> usersContract.store.itemMimeType
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // The mapper returns the table and the selection for the URI; selection arguments pass
        // through unchanged.
        val (table, tableSelection) = selectQueryMapper.invoke(uri, selection)
        val db = sqliteHelper.writableDatabase
        return db.query(table, projection, tableSelection, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val (table, contentUri) = insertQueryMapper.invoke(uri)
        val db = sqliteHelper.writableDatabase
        // SQLiteDatabase.insert returns -1 when no row is inserted, and that value is then
        // appended to the content URI like any row id.
        val rowId = db.insert(table, null, values)
        return ContentUris.withAppendedId(contentUri, rowId)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        val (table, tableSelection) = updateQueryMapper.invoke(uri, selection)
        val db = sqliteHelper.writableDatabase
        return db.update(
            table,
            values,
            tableSelection,
            selectionArgs
        )
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (table, tableSelection) = deleteQueryMapper.invoke(uri, selection)
        val db = sqliteHelper.writableDatabase
        return db.delete(table, tableSelection, selectionArgs)
    }
}
