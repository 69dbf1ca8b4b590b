package com.dramevik.smartsdk.document

import java.io.Serializable

/**
 * An abstract class grouping different types of capture result
 *
 */
sealed class CaptureResult : Serializable
