/*
 * A finger template that passes its location, modality and bytes to MorphoTemplate and adds a
 * finger position and a format. Both fields have non-null defaults, so the getters return null
 * only after a setter has been given null.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger;

import com.dramevik.capturesdk.FingerPositionImpl;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.MorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

public class MorphoFingerTemplate extends MorphoTemplate implements IMorphoFingerTemplate {
    /**
     * Starts as a new FingerPositionImpl from the capture library rather than null.
     */
    private IFingerPosition fingerPosition = new FingerPositionImpl();
    /**
     * Defaults to ISO_19794_2. setFormat replaces it without checking it against the bytes held by
     * MorphoTemplate.
     */
    private MorphoFingerTemplateFormat format = MorphoFingerTemplateFormat.ISO_19794_2;

    public MorphoFingerTemplate(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] buffer) {
        super(biometricLocation, biometricModality, buffer);
    }

    @Override
    public IFingerPosition getFingerPosition() {
        return fingerPosition;
    }

    @Override
    public void setFingerPosition(IFingerPosition fingerPosition) {
        this.fingerPosition = fingerPosition;
    }

    @Override
    public MorphoFingerTemplateFormat getFormat() {
        return format;
    }

    @Override
    public void setFormat(MorphoFingerTemplateFormat format) {
        this.format = format;
    }
}
