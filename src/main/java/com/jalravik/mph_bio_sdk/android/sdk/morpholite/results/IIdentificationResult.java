/*
 * Wraps the candidate list from identify; the setter replaces the whole list.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.results;

import java.util.List;

public interface IIdentificationResult {
    List<IIdentificationCandidate> getIdentificationCandidateList();

    void setIdentificationCandidateList(List<IIdentificationCandidate> candidateList);
}
