/*
 * Pairs a long match score with a SUCCESS or FAILURE verdict.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.results;

public interface IAuthenticationResult {
    long getScore();

    AuthenticationStatus getStatus();
}
