package com.dramevik.plugin.core.features.configuration.document

/** The document modes under the name the capture builders use. */
typealias DocumentCaptureMode = DocumentMode
