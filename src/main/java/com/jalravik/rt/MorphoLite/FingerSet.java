package com.jalravik.rt.MorphoLite;

public class FingerSet extends BiometricSet {
    FingerSet(java.nio.ByteBuffer pointer, Item container) {
        super(pointer, container);
    }

    /** Adds a slot for the finger with this location value. */
    public FingerSlot add(int location) {
        FingerSlot slot = new FingerSlot(MLJNI.FingerSet_add(pointer(), location), m_o_Container,
                BiometricLocation.valueOf(location));
        m_o_Slots.add(slot);
        return slot;
    }
}
