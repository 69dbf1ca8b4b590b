/*
 * Sealed root of offline activation outcomes, so every subclass must sit in this package and
 * module.
 */
package com.dramevik.common.capturesdk.core.license.offline

sealed class OfflineLicenseActivationResult
