/*
 * One identify match: a user UUID and its long score, both settable.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.results;

import java.util.UUID;

public interface IIdentificationCandidate {
    UUID getUuid();

    void setUuid(UUID uuid);

    long getScore();

    void setScore(long score);
}
