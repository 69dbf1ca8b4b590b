package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

import java.util.List;

/**
 * Definition of a Morpho specific face template.
 */
public interface IMorphoFaceTemplate extends IMorphoTemplate {

    /**
     * The implementation ignores a position that is already present by equals.
     */
    void addEyePosition(IEyePosition eyePosition);

    List<IEyePosition> getEyesPosition();

    MorphoFaceTemplateFormat getFormat();

    /**
     * Human readable face template quality value
     *
     * @see FaceTemplateQuality
     */
    FaceTemplateQuality getQuality();

    /**
     * For more granularity you can check the quality directly with its raw value.
     */
    @SuppressWarnings("unused")
    short getQualityRawValue();

    /**
     * The implementation defaults to MOC until this is called.
     */
    void setFormat(MorphoFaceTemplateFormat faceFormat);
}
