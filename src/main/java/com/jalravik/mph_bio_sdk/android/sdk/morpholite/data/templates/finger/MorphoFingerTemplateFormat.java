/*
 * Maps each SDK fingerprint template format to the matcher library's FingerTemplateFormat of the
 * same name, and getValueURT returns that value for the matcher. Java derives ordinal() and the
 * order of values() from the order of declaration, so reordering or inserting constants changes
 * both.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger;

import com.jalravik.rt.MorphoLite.FingerTemplateFormat;

/**
 * Fingerprint template formats, each with the matcher's format.
 */
public enum MorphoFingerTemplateFormat {
    /**
     * Each constant wraps the library value with its own name, so a new format needs a matching
     * library constant.
     */
    ANSI_378(FingerTemplateFormat.ANSI_378),
    MINEX_A(FingerTemplateFormat.MINEX_A),
    AAMVA(FingerTemplateFormat.AAMVA),
    ISO_19794_2(FingerTemplateFormat.ISO_19794_2),
    ISO_19794_2_NS(FingerTemplateFormat.ISO_19794_2_NS),
    ISO_19794_2_CS(FingerTemplateFormat.ISO_19794_2_CS),
    DIN_V66400_CS(FingerTemplateFormat.DIN_V66400_CS),
    ILO_FMR(FingerTemplateFormat.ILO_FMR),
    GA_774(FingerTemplateFormat.GA_774),
    ANSI_378_2009(FingerTemplateFormat.ANSI_378_2009),
    ISO_19794_2_2011(FingerTemplateFormat.ISO_19794_2_2011),
    CFV(FingerTemplateFormat.CFV),
    PKMAT(FingerTemplateFormat.PKMAT),
    PKCOMPV2(FingerTemplateFormat.PKCOMPV2),
    PKLITE(FingerTemplateFormat.PKLITE),
    BIOSCRYPT(FingerTemplateFormat.BIOSCRYPT),
    PKCOMPV1(FingerTemplateFormat.PKCOMPV1),
    PKMAT_NORM(FingerTemplateFormat.PKMAT_NORM),
    PKCOMPV2_NORM(FingerTemplateFormat.PKCOMPV2_NORM);

    /**
     * Set once per constant by the constructor and never changed.
     */
    private final FingerTemplateFormat format;

    MorphoFingerTemplateFormat(FingerTemplateFormat format) {
        this.format = format;
    }

    public FingerTemplateFormat getValueURT() {
        return format;
    }
}
