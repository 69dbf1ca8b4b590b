/*
 * Wraps a native converter handle. compress sends a face template's bytes through it and wraps the
 * returned bytes as a new MOC FaceTemplate; delete frees the handle once, after which compress
 * throws IllegalStateException.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * Converts templates between formats.
 */
public class TemplateConverter {
    private ByteBuffer m_o_Pointer;
    private final MorphoLite m_o_Instance;

    TemplateConverter(ByteBuffer pointer, MorphoLite instance) {
        m_o_Pointer = pointer;
        m_o_Instance = instance;
    }

    private ByteBuffer pointer() {
        if (m_o_Pointer == null) throw new IllegalStateException();
        return m_o_Pointer;
    }

    /** Gives the MOC (compressed) form of a face template. */
    public FaceTemplate compress(FaceTemplate template) {
        // The input template is left as it is, and the result is a separate object built from the
        // returned bytes.
        return new FaceTemplate(FaceTemplate.Format.MOC,
                MLJNI.TemplateConverter_compress(pointer(), template.getTemplateBuffer()));
    }

    public synchronized void delete() {
        if (m_o_Pointer != null) {
            MLJNI.delete_TemplateConverter(m_o_Pointer);
            m_o_Pointer = null;
        }
    }
}
