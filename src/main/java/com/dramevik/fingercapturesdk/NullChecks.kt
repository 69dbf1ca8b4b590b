package com.dramevik.fingercapturesdk

/** Returns true when none of the given values is null. */
fun allNonNull(vararg params: Any?): Boolean {
    // An empty argument list returns true.
    for (param in params) {
        // The check stops at the first null.
        if (param == null) {
            return false
        }
    }
    return true
}
