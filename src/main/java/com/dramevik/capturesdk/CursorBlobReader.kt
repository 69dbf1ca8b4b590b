package com.dramevik.capturesdk

import android.database.Cursor

/**
 * Converter reading the cursor column at the given index as a byte array
 */
internal class CursorBlobReader(private val cursor: Cursor) : (Int) -> ByteArray? {
    /**
     * Reads the column at this index from the cursor's current row.
     */
    override operator fun invoke(index: Int) = cursor.getBlob(index)
}
