/*
 * Signals that no algorithm plug-in could be loaded, with error code 1003.
 */
package com.dramevik.capture.document

class AlgorithmLoadException :
    CaptureException("Can not load any algorithm plugin. Check your dependency configuration", 1003)
