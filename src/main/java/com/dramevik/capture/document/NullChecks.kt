/*
 * Reports whether no argument is null, returning true when no arguments are given.
 */
package com.dramevik.capture.document

object NullChecks {
  @JvmStatic
  fun allNotNull(vararg params: Any?): Boolean {
    for (p in params) {
      if (p == null) {
        return false
      }
    }
    return true
  }
}
