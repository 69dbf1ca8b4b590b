package com.jalravik.rt.MorphoLite;

import java.util.List;

/** Extractor engine for Iris biometrics - Extracts Iris templates from captured image. */
public class IrisExtractor {

    java.nio.ByteBuffer pointer() {
        if (m_o_Pointer == null) {
            throw new IllegalStateException();
        }
        return m_o_Pointer;
    }

    static java.nio.ByteBuffer pointer(IrisExtractor instance) {
        return instance == null ? null : instance.pointer();
    }

    /**
     * Keeps a final reference to the owning instance, so it stays reachable as long as this
     * extractor does.
     */
    protected IrisExtractor(java.nio.ByteBuffer ptr, MorphoLite inst) {
        m_o_Pointer = ptr;
        m_o_Instance = inst;
    }

    /** Delete underneath MLObject<br>
        To be called before last use of this object */
    synchronized public void delete() {
        // pointer() cannot throw here after the null check. Clearing it makes later calls,
        // including the one from finalize(), do nothing.
        if (m_o_Pointer != null) {
            MLJNI.delete_IrisExtractor(pointer());
            m_o_Pointer = null;
        }
    }

    /** Extract the required templates<br>
        @param location position of the irises to extract
        @param image input image
        @return a List of extracted iris templates
        @throws MorphoLiteException when the iris template cannot be retrieved */
    public List<IrisTemplate> extract(BiometricLocation location, Image image) throws MorphoLiteException {
        final Workaround obj = MLJNI.IrisExtractor_extract2(pointer(), location.value(), image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer());
        // A null native result is turned into a checked MorphoLiteException instead of an empty
        // list.
        if( obj == null) throw new MorphoLiteException("Unable to retrieve the Iris Template");
        return new IrisTemplateArray(obj.getBuffer(), obj.getData());
    }

    private java.nio.ByteBuffer m_o_Pointer;
    private final MorphoLite m_o_Instance;

    @Override
    protected void finalize() {
        delete();
    }
}
