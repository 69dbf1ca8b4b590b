package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.List;

/**
 * Templates of one modality, as matched by the matcher.
 */
public interface IBiometricCandidate {
    BiometricModality getBiometricModality();

    List<IMorphoTemplate> getTemplates();
}
