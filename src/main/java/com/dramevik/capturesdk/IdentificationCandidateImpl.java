package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate;

import java.util.UUID;

/**
 * Implementation of the IIdentificationCandidate interface.
 */
public final class IdentificationCandidateImpl implements IIdentificationCandidate {
    /**
     * Candidate identifier.
     */
    public UUID uuid = null;
    /**
     * Candidate score.
     */
    public long score = 0;

    /**
     * Constructor.
     */
    public IdentificationCandidateImpl(UUID uuid, long score) {
        // Fields are public and mutable, so setters and direct assignment are interchangeable;
        // uuid may be null.
        this.uuid = uuid;
        this.score = score;
    }

    /**
     * Score getter.
     * @return The candidate score.
     */
    @Override
    public long getScore() {
        // Score is a plain long with no range check.
        return score;
    }

    /**
     * Candidate identifier getter.
     * @return The candidate identifier
     */
    @Override
    public UUID getUuid() {
        return uuid;
    }

    /**
     * Score setter.
     * @param score The candidate score.
     */
    @Override
    public void setScore(long score) {
        // Overwrites the score with no validation; negative values are stored as given.
        this.score = score;
    }

    /**
     * Setter for the candidate identifier.
     * @param uuid The candidate identifier.
     */
    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }
}
