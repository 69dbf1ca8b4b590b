/*
 * Sealed root for capture result types; subclasses must share this package and module.
 */
package com.dramevik.facecapturesdk

public sealed class CaptureResultBase
