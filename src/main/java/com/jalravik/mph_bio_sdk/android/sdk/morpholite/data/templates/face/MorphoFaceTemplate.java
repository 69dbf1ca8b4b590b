/*
 * Extends a template with face data: a list of eye positions, a format that starts as MOC, and a
 * quality derived from a raw value. The raw value and the quality are final and set together in
 * the constructor, so they always agree. The format and the eye list can change afterwards.
 * empty() builds a placeholder with UNKNOWN location and modality, no buffer and raw quality 0.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

import com.dramevik.smartsdk.experimental.api.biostore.ConversionsKt;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.MorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.ArrayList;
import java.util.List;

public class MorphoFaceTemplate extends MorphoTemplate implements IMorphoFaceTemplate {

    /**
     * Quality value of the face template.
     * <p>
     * The {@link #quality} value is computed from it.
     */
    private final short qualityRawValue;
    /**
     * Face template quality based on {@link #qualityRawValue}.
     */
    private final FaceTemplateQuality quality;
    private ArrayList<IEyePosition> eyes = null;
    private MorphoFaceTemplateFormat faceFormat = null;

    public MorphoFaceTemplate(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] buffer, short qualityRawValue) {
        super(biometricLocation, biometricModality, buffer);
        this.eyes = new ArrayList<>();
        this.faceFormat = MorphoFaceTemplateFormat.MOC;
        this.qualityRawValue = qualityRawValue;
        // The conversion to a quality level runs only once, here, so getQuality just returns the
        // stored value.
        this.quality = ConversionsKt.toFaceTemplateQuality(qualityRawValue);
    }

    public static MorphoFaceTemplate empty() {
        return new MorphoFaceTemplate(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, null, (short) 0);
    }

    @Override
    public void addEyePosition(IEyePosition eyePosition) {
        // An eye position already in the list by equals is dropped silently, so no duplicate is
        // added this way.
        if (!this.eyes.contains(eyePosition)) {
            this.eyes.add(eyePosition);
        }
    }

    @Override
    public List<IEyePosition> getEyesPosition() {
        // Returns the live list, and adds made through it bypass the duplicate check in
        // addEyePosition.
        return this.eyes;
    }

    @Override
    public MorphoFaceTemplateFormat getFormat() {
        return this.faceFormat;
    }

    @Override
    public FaceTemplateQuality getQuality() {
        return quality;
    }

    @Override
    public short getQualityRawValue() {
        return qualityRawValue;
    }

    @Override
    public void setFormat(MorphoFaceTemplateFormat faceFormat) {
        // Any value, null included, replaces the MOC default set in the constructor.
        this.faceFormat = faceFormat;
    }
}
