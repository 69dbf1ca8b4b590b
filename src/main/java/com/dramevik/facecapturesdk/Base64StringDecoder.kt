/*
 * Supplies resource bytes by Base64-decoding the given metadata string with default flags.
 */
package com.dramevik.facecapturesdk

import android.util.Base64

class Base64StringDecoder : ResourceLoader {
  override fun loadBytes(metadata: String): ByteArray {
    return Base64.decode(metadata,Base64.DEFAULT)
  }
}
