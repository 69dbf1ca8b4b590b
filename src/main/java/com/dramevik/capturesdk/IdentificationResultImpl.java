package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the IIdentificationResult interface.
 */
public final class IdentificationResultImpl implements IIdentificationResult {
    /**
     * The associated candidate list.
     */
    public List<IIdentificationCandidate> candidateList = null;

    /**
     * Default constructor.
     */
    public IdentificationResultImpl() {
        // Starts with an empty ArrayList, so the getter is non-null until null is set.
        candidateList = new ArrayList<>();
    }

    /**
     * Identification candidate list getter.
     * @return The identification candidate list.
     */
    @Override
    public List<IIdentificationCandidate> getIdentificationCandidateList() {
        // Returns the live list; callers adding candidates change this result.
        return candidateList;
    }

    /**
     * Identification candidate list setter.
     * @param candidateList The identification candidate list.
     */
    @Override
    public void setIdentificationCandidateList(List<IIdentificationCandidate> candidateList) {
        // Replaces the list reference without copying; null is accepted.
        this.candidateList = candidateList;
    }
}
