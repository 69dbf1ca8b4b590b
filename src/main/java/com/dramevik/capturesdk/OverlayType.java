package com.dramevik.capturesdk;

/**
 * Different types of overlay.
 */
public enum  OverlayType {

    /*
     * Eyes overlay.
     */
    MSC_OVERLAY_EYES (0x30603),
    /*
     * Face framing overlay.
     */
    MSC_OVERLAY_FACE (0x30604),
    /*
     * Fingerprint positioning overlay.
     */
    MSC_OVERLAY_FP (0x30607),
    /*
     * MRZ overlay.
     */
    MSC_OVERLAY_MRZ (0x30605),
    /*
     * Document overlay.
     */
    MSC_OVERLAY_DOC(0x30606);

    /**
     * Native overlay code, used as an identifier; the values are not single bits and do not
     * combine.
     */
    private final int mscValue;

    /**
     * Private constructor binding native values.
     * @param mscValue Native MSC value.
     */
    private OverlayType(int mscValue){
        this.mscValue = mscValue;
    }

    /**
     * Gets msc value of the instance.
     *
     * @return MSC value.
     */
    public int getMscValue() {
        return this.mscValue;
    }

}
