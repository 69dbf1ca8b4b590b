package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * A template held by the native library. A template read from a container (an array or a slot)
 * is freed with it.
 */
public abstract class BiometricTemplate {
    ByteBuffer m_o_Pointer;
    Object m_o_Container;

    BiometricTemplate(ByteBuffer pointer, Object container) {
        m_o_Pointer = pointer;
        m_o_Container = container;
    }

    ByteBuffer getPointer() {
        if (m_o_Pointer == null) throw new IllegalStateException();
        return m_o_Pointer;
    }

    static ByteBuffer pointer(BiometricTemplate template) {
        return template == null ? null : template.getPointer();
    }

    public abstract void delete();

    public abstract BiometricModality getBiometry();

    public abstract short getCoderQuality();

    public abstract byte[] getTemplateBuffer();

    public abstract boolean isEmpty();
}
