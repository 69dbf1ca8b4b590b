package com.jalravik.rt.MorphoLite;

public class FaceSet extends BiometricSet {
    FaceSet(java.nio.ByteBuffer pointer, Item container) {
        super(pointer, container);
    }

    /** Adds a slot for the location with this value. */
    public FaceSlot add(int location) {
        FaceSlot slot = new FaceSlot(MLJNI.FaceSet_add(pointer(), location), m_o_Container,
                BiometricLocation.valueOf(location));
        m_o_Slots.add(slot);
        return slot;
    }
}
