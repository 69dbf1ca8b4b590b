package com.dramevik.plugin.core.features.validators

/** The capture a set of plug-ins serves; INIT_BLOCK is the matcher's algorithm block. */
enum class PluginVariant {
    FACE, FINGER, DOCUMENT, INIT_BLOCK
}
