package com.dramevik.capture.document

/**
 * Returns whether the option is enabled
 *
 * @return true if state is not DISABLED
 */
fun RequirementLevel.isEnabled() = this != RequirementLevel.DISABLED
