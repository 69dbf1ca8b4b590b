/*
 * BaseError for failed server connections that always uses the CANNOT_CONNECT_TO_THE_SERVER code.
 */
package com.dramevik.facecapturesdk

internal class ServerConnectionError(message: String): BaseError(
        message,
        ConnectionErrorCode.CANNOT_CONNECT_TO_THE_SERVER.value
)
