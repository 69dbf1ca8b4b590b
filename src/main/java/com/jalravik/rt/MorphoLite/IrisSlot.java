package com.jalravik.rt.MorphoLite;

public class IrisSlot extends BiometricSlot {
    IrisSlot(java.nio.ByteBuffer ptr, Item con, BiometricLocation loc) {
        super(ptr, loc,con);
    }

    @Override
    public BiometricModality getBiometry() {
        return BiometricModality.IRIS;
    }

    @Override
    public BiometricTemplate getBiometricTemplate() {
        return getTemplate();
    }

    /** Create a template object with the content extracted
            @return a {@link IrisTemplate} */
    public IrisTemplate getTemplate() {
        // Builds a new template wrapper on every call, passing the slot's container along.
        return new IrisTemplate(MLJNI.IrisSlot_getTemplate(pointer()), m_o_Container);
    }
}
