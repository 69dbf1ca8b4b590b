/*
 * Slot of a finger set: it always reports the friction-ridge modality and reads its template from
 * the native slot.
 */
package com.jalravik.rt.MorphoLite;

public class FingerSlot extends BiometricSlot {
    FingerSlot(java.nio.ByteBuffer ptr, Item con, BiometricLocation loc) {
        super(ptr, loc, con);
    }

    @Override
    public BiometricModality getBiometry() {
        return BiometricModality.FRICTIONRIDGE;
    }

    @Override
    public BiometricTemplate getBiometricTemplate() {
        return getTemplate();
    }

    /** The slot's template, freed with the slot's item. */
    public FingerPrintTemplate getTemplate() {
        // Each call wraps a new handle from the native slot, with the slot's item as the
        // template's container.
        return new FingerPrintTemplate(MLJNI.FingerSlot_getTemplate(pointer()), m_o_Container);
    }
}
