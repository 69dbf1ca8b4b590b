/*
 * Carries an offline activation failure with its error type; two instances are equal only when
 * both type and message match.
 */
package com.dramevik.native_

import com.dramevik.common.capturesdk.core.license.offline.OfflineActivationErrorType

class OfflineActivationException(message: String, val errorType: OfflineActivationErrorType) : Exception(message) {

  override fun equals(other: Any?): Boolean {
    return (other is OfflineActivationException &&
      other.errorType == this.errorType &&
      other.message == this.message)
  }
}
