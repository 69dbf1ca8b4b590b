package com.jalravik.rt.MorphoLite;

import java.util.List;

/** Extractor engine for face biometrics - Extracts face templates from captured image.*/
public class FaceExtractor {

    /** Extract the required faces<br>
        @param position position of the faces to extract
        @param image face image
        @return List&lt;FaceTemplate&gt; */
    public List<FaceTemplate> extract(BiometricLocation position, Image image) {
        // The returned list wraps the native array. Each template it hands out names that list as
        // its container, so deleting such a template does not free native memory.
        final java.nio.ByteBuffer pointer = MLJNI.FaceExtractor_extract(pointer(), position.value(), image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer());
        return new FaceTemplateArray(pointer);
    }

    /**
     * Throws IllegalStateException once delete() has run, so every native call below fails fast on
     * a deleted extractor.
     */
    java.nio.ByteBuffer pointer() {
        if (m_o_Pointer == null) {
            throw new IllegalStateException();
        }
        return m_o_Pointer;
    }

    /**
     * Null-tolerant variant: a null extractor yields a null pointer instead of an exception.
     */
    static java.nio.ByteBuffer pointer(FaceExtractor instance) {
        return instance == null ? null : instance.pointer();
    }
    /**
     * Extract the required faces<br>
     * 
     * @param position position of the faces to extract
     * @param image face image
     * @param eyes_positions eyes localization result
     * @return List&lt;FaceTemplate&gt;
     */
    public List<FaceTemplate> extract(BiometricLocation position, Image image, EyesPosition eyes_positions) {
        final java.nio.ByteBuffer pointer = MLJNI.FaceExtractor_extract(pointer(), position.value(), image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer(), eyes_positions);
        return new FaceTemplateArray(pointer);
    }

    /**
     * Keeps a strong reference to the owning instance, so it stays reachable as long as this
     * extractor does.
     */
    FaceExtractor(java.nio.ByteBuffer ptr, MorphoLite inst) {
        m_o_Pointer = ptr;
        m_o_Instance = inst;
    }

    /** Delete underneath MLObject<br>
        To be called before last use of this object */
    public synchronized void delete() {
        // Idempotent: the pointer is cleared after freeing, so a second call, including the one
        // from finalize(), does nothing.
        if (m_o_Pointer != null) {
            MLJNI.delete_FaceExtractor(m_o_Pointer);
            m_o_Pointer = null;
        }
    }

    /** Detect several faces and return the face locations.
        @param image input image
        @param faceCount_max maximum number of faces to locate
        @return face detections, or null if none
        @see FaceDetection */
    public FaceDetection[] detect_multifaces(Image image, int faceCount_max) {
        // The native call returns a flat array of five floats per detected face.
        float[] floats = MLJNI.FaceExtractor_detectMultipleFaces(pointer(), image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer(), faceCount_max);
        FaceDetection[] detections = null;
        // No detections gives null, not an empty array. Example: 10 floats become 2 detections,
        // read from offsets 0 and 5.
        if (floats.length != 0) {
            // 5 floats per face: the four eye coordinates followed by the detection value
            detections = new FaceDetection[floats.length / 5];
            for (int i = 0; i < floats.length; i += 5) {
                final EyesPosition position = new EyesPosition(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]);
                detections[i / 5] = new FaceDetection(position, floats[i + 4]);
            }
        }
        return detections;
    }

    /** Extract faces<br>
        @param position position of the faces to extract
        @param image face image
        @return List&lt;FaceTemplate&gt; */
    public List<FaceTemplate> extract_multifaces(BiometricLocation position, Image image) {
    	final java.nio.ByteBuffer pointer = MLJNI.FaceExtractor_extractMultipleFaces(pointer(), position.value(), image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer());
        return new FaceTemplateArray(pointer);
    }

    private java.nio.ByteBuffer m_o_Pointer;
    MorphoLite m_o_Instance;

    @Override
    protected void finalize() {
        delete();
    }

    public void preinitialize() {
        MLJNI.FaceExtractor_preint(pointer());
    }
}
