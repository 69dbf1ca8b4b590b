/*
 * Public BaseError that carries a message and an integer error code and adds nothing else.
 */
package com.dramevik.facecapturesdk

public class MessageError(message: String, errorCode: Int): BaseError(message, errorCode)
