/*
 * Stores users as rows with uuid_user and name columns at one content URI, reached through the
 * given ContentResolver and the SqlQuery helpers. Lookups, existence checks, updates and deletes
 * all select rows by the uuid_user text from selectionForUuid. addUser and updateUser check
 * existence first, so adding a known id or updating an unknown one throws instead of writing.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.dramevik.capturesdk.SqlQuery
import com.dramevik.capturesdk.UserRepository
import com.dramevik.capturesdk.deleteRows
import com.dramevik.capturesdk.hasRows
import com.dramevik.capturesdk.queryRows
import com.dramevik.capturesdk.readStringColumn
import com.dramevik.capturesdk.updateRows
import com.dramevik.smartsdk.experimental.api.biostore.User
import java.util.UUID

/**
 * User repository based on *ContentProvider* for storing data.
 *
 * @property resolver [ContentResolver] to use.
 */
class UsersRepository(
    private val contentUri: Uri,
    private val resolver: ContentResolver
) : UserRepository {

    companion object {
        private const val TAG = "UsersRepository"

        /**
         * Builds a parameterized "uuid_user = ?" filter whose single argument is the UUID's string
         * form.
         */
        fun selectionForUuid(id: UUID): SqlQuery = SqlQuery("uuid_user = ?", arrayOf(id.toString()))
    }

    private fun queryForSingleUser(
        query: SqlQuery
    ): User = (try {
        // A null cursor or no matching rows both end in NoSuchElementException after the try; when
        // several rows match, only the first is returned.
        resolver.queryRows(contentUri, query)?.use {
            mutableListOf<User>().apply {
                if (it.moveToFirst()) {
                    while (!it.isAfterLast) {
                        add(it.readUser())
                        it.moveToNext()
                    }
                    it.close()
                }
            }.run { firstOrNull() }
        }
    } catch (e: Exception) {
        // Query or read failures, including a malformed stored UUID, are rethrown with the query
        // in the message.
        throw RuntimeException("Error when getting single user for query : $query", e)
    }) ?: throw NoSuchElementException("User not found for query : $query")

    private fun Cursor.readUser(): User {
        val name = readStringColumn("name")
        return User(UUID.fromString(readStringColumn("uuid_user")), name)
    }

    private fun userExists(uuid: UUID): Boolean = selectionForUuid(uuid).run {
        resolver.hasRows(contentUri, this)
    }

    override fun addUser(u: User): Uri? {
        // Rejects a duplicate uuid_user before inserting; the result is whatever the provider's
        // insert returns, possibly null.
        if (userExists(u.id)) {
            throw IllegalArgumentException("user with id ${u.id} already exists")
        }
        val values = ContentValues()
        values.put("uuid_user", u.id.toString())
        values.put("name", u.name)
        return resolver.insert(contentUri, values)
    }

    override fun clear() {
        // No selection is passed, so the provider is asked to delete every user row.
        resolver.delete(contentUri, null, null)
    }

    override fun getUser(userId: UUID): User =
        queryForSingleUser(selectionForUuid(userId))

    /**
     * A null cursor yields an empty list; query and read errors are wrapped in RuntimeException.
     */
    override fun listUsers(): List<User> = try {
        (resolver.query(contentUri, null, null, null, null)?.use { cursor ->
            mutableListOf<User>().apply {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        add(cursor.readUser())
                        cursor.moveToNext()
                    }
                    cursor.close()
                }
            }
        } ?: emptyList())
    } catch (e: Exception) {
        throw RuntimeException("Error when listing users", e)
    }

    override fun removeUser(userId: UUID) {
        selectionForUuid(userId).run {
            resolver.deleteRows(contentUri, this)
            // The deleteRows result is discarded, so removing an unknown id is not reported.
            Unit
        }
    }

    override fun updateUser(user: User): Int {
        if (userExists(user.id)) {
            val values = ContentValues()
            // uuid_user is rewritten with the same value it is selected by, so in effect only the
            // name changes.
            values.put("uuid_user", user.id.toString())
            values.put("name", user.name)
            return resolver.updateRows(contentUri, values, selectionForUuid(user.id))
        } else {
            throw NoSuchElementException("user with id=${user.id} doesn't exist")
        }
    }
}
