/*
 * Holds the threshold that authenticate is given.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

public interface IAuthenticationOptions {
    /**
     * Lowest score that authenticates.
     */
    long getThreshold();

    void setThreshold(long threshold);
}
