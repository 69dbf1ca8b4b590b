/*
 * Pairs a selection with its arguments; toString prints the array contents.
 */
package com.dramevik.capturesdk

class SqlQuery(val selection: String, val args: Array<String>) {
    override fun toString(): String {
        return "Query(selection='$selection', args=${args.contentToString()})"
    }
}
