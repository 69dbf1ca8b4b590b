/*
 * Signals that the configuration file could not be loaded; it shares code 1003 with
 * AlgorithmLoadException, so only the message tells the two apart.
 */
package com.dramevik.capture.document

class ConfigurationLoadException : CaptureException("Can not load configuration file", 1003)
