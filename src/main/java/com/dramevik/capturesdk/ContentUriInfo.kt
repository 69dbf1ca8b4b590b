package com.dramevik.capturesdk

import android.net.Uri

class ContentUriInfo(authority: String, table: String) {
    val contentUri: Uri = Uri.withAppendedPath(Uri.parse("content://$authority"), table)
    val dirMimeType = "vnd.android.cursor.dir/vnd.${authority}.${table}"
    val itemMimeType = "vnd.android.cursor.item/vnd.${authority}.${table}"
}
