package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

import java.util.List;

/**
 * A candidate that templates can be added to.
 */
public interface IBiometricSet extends IBiometricCandidate {
    void addTemplate(IMorphoTemplate template);

    void addTemplates(List<IMorphoTemplate> templates);
}
