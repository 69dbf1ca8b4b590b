/*
 * Adds a finger position and a template format to a template, each read and replaced through its
 * own getter and setter.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;

/**
 * Definition of a Morpho specific fingerprint template.
 */
public interface IMorphoFingerTemplate extends IMorphoTemplate {
    IFingerPosition getFingerPosition();

    void setFingerPosition(IFingerPosition fingerPosition);

    MorphoFingerTemplateFormat getFormat();

    void setFormat(MorphoFingerTemplateFormat format);
}
