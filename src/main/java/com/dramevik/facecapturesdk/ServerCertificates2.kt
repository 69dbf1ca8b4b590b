/*
 * Pairs a server random value with a certificate list, and toString prints them under the name
 * ServerCertificates.
 */
package com.dramevik.facecapturesdk

data class ServerCertificates2(
  val serverRandom: String,
  val certificates: List<String>
) {
  override fun toString(): String =
    "ServerCertificates(serverRandom=$serverRandom, certificates=$certificates)"
}
