package com.dramevik.facecapturesdk

/**
 * Settings result
 */
class SettingsResult(val settings: LivenessParameters) : SealedUtility()
