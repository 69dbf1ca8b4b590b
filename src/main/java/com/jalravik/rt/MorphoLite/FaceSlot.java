/*
 * Presents a face slot of an item as a biometric slot: it always reports the FACE modality and
 * wraps the slot's native template in a FaceTemplate.
 */
package com.jalravik.rt.MorphoLite;

public class FaceSlot extends BiometricSlot {
    FaceSlot(java.nio.ByteBuffer ptr, Item con, BiometricLocation loc) {
        super(ptr, loc,con);
    }

    @Override
    public BiometricModality getBiometry() {
        return BiometricModality.FACE;
    }

    @Override
    public BiometricTemplate getBiometricTemplate() {
        return getTemplate();
    }

    /** Create a template object with the content extracted
            @return {@link FaceTemplate} */
        public FaceTemplate getTemplate() {
            // The new template gets the slot's container, and FaceTemplate.delete frees native
            // memory only when the container is null.
            return new FaceTemplate(MLJNI.FaceSlot_getTemplate(pointer()), m_o_Container);
        }
}
