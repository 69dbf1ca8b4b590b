/*
 * Returns false at the first null argument and true otherwise, including when there are none.
 */
package com.dramevik.facecapturesdk

fun allNonNull(vararg params: Any?): Boolean {
    params.forEach { params ->
        if (params == null) {
            return false
        }
    }
    return true
}
