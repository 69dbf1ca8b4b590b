/*
 * Common base type for license activation outcomes; LicenseActivationError is one of them.
 */
package com.dramevik.common.capturesdk.core.license

sealed class LicenseActivationResult
