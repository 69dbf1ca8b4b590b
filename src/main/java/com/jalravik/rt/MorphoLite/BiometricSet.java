/*
 * Base of the sets that a Registration adds. Subclasses create native slots through pointer() and
 * record each in m_o_Slots, which getSlots returns as the list itself.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The slots of one modality inside a registration.
 */
public abstract class BiometricSet {
    private final ByteBuffer m_o_Pointer;
    final Item m_o_Container;
    final List<BiometricSlot> m_o_Slots = new ArrayList<>();

    BiometricSet(ByteBuffer pointer, Item container) {
        m_o_Pointer = pointer;
        m_o_Container = container;
    }

    /**
     * Throws IllegalStateException when the set was built with a null handle, so no native call
     * receives null.
     */
    ByteBuffer pointer() {
        if (m_o_Pointer == null) throw new IllegalStateException();
        return m_o_Pointer;
    }

    public List<BiometricSlot> getSlots() {
        return m_o_Slots;
    }
}
