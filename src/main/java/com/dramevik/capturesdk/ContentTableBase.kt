package com.dramevik.capturesdk

/**
 * Base class for each Table.
 *
 * @param authority authority of the content provider.
 * @param table is a name of specific table you want to communicate with.
 */
abstract class ContentTableBase(authority: String, table: String) {
    /**
     * Built once from the constructor arguments. Subclasses reach their table through it.
     */
    val store = ContentUriInfo(authority, table)
}
