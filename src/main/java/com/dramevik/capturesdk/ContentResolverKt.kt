/*
 * Extension helpers over ContentResolver and Cursor that take the selection and its arguments from
 * an SqlQuery and read columns by name, throwing when a column is absent.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

fun ContentResolver.updateRows(contentUrl: Uri, values: ContentValues, q: SqlQuery): Int =
    update(contentUrl, values, q.selection, q.args)

fun ContentResolver.queryRows(contentUrl: Uri, q: SqlQuery): Cursor? =
    query(contentUrl, null, q.selection, q.args, null)

fun ContentResolver.deleteRows(contentUrl: Uri, q: SqlQuery) =
    delete(contentUrl, q.selection, q.args)

fun Cursor.readStringColumn(columnName: String): String =
    mapColumn(columnName) { getString(it) }

fun <A> Cursor.readColumn(columnName: String, mapper: (String) -> A): A =
    mapper(readStringColumn(columnName))

fun <A> Cursor.mapColumn(columnName: String, mapper: (Int) -> A): A {
    val index = getColumnIndex(columnName)
    // getColumnIndex returns -1 for an unknown name, and that case throws with the column name and
    // the cursor's current row position.
    if (index <= -1) {
        throw RuntimeException("missing $columnName for $position")
    }
    return mapper(index)
}

fun ContentResolver.hasRows(contentUrl: Uri, q: SqlQuery): Boolean {
    // A null cursor counts as no rows; otherwise use closes the cursor after the count is read.
    val cursor = queryRows(contentUrl, q) ?: return false
    val hasRow = cursor.use { it.count != 0 }
    return hasRow
}
