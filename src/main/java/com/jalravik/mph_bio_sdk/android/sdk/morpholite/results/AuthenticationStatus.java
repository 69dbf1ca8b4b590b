/*
 * The two-valued verdict returned by IAuthenticationResult.getStatus.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.results;

public enum AuthenticationStatus {
    SUCCESS,
    FAILURE
}
