/*
 * Activates a license as a Kotlin coroutine call, whose continuation receives the
 * LicenseActivationResult.
 */
package com.dramevik.smartsdk.license.wrapper;

import com.dramevik.common.capturesdk.core.license.LicenseActivationResult;

import kotlin.coroutines.Continuation;

public interface LicenseManagerWrapper {
    Object activate(Continuation<? super LicenseActivationResult> continuation);
}
