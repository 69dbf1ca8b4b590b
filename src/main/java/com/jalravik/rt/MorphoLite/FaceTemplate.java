package com.jalravik.rt.MorphoLite;

/** Contains information, extracted from the face image/slot
*  It can be used for facial biometrics.
*/
public class FaceTemplate extends BiometricTemplate {

    /** create an empty FaceTemplate */
    public FaceTemplate() {
        // A null container marks this template as owning its native memory, so delete() frees it.
        this(MLJNI.new_FaceTemplate(), null);
    }

    FaceTemplate(java.nio.ByteBuffer ptr, Object con) {
        super(ptr, con);
    }

    FaceTemplate(FaceTemplate.Format format, byte[] tmpl) {
        super(null, null);
        // Only the MOC format is accepted here. MIMA input throws IllegalStateException.
        if (format != FaceTemplate.Format.MOC) {
            throw new IllegalStateException();
        }
        // A non-null MOC array is what switches every accessor below to MOC mode. It is cloned so
        // later edits to the caller's array have no effect.
        m_ba_MocTemplate = tmpl.clone();
    }

    private FaceTemplate(byte[] tmpl) {
        super(null, null);
        m_ba_MocTemplate = tmpl.clone();
    }
    
    /** This enum lists the different supported FaceTemplate format */
    public enum Format {
        MIMA,
        /** In MOC mode, the template is kept as a raw byte array */
        MOC,
    }

    private byte[] m_ba_MocTemplate;

    /** Delete underneath MLObject<br>
            To be called before last use of this object */
    @Override
    synchronized public void delete() {
        if (m_o_Pointer != null) {
            // Templates obtained from an array or slot carry a container, and for them only the
            // references are dropped.
            if(m_o_Container == null) {
                MLJNI.delete_FaceTemplate(getPointer(), true /*m_b_ManageMemory*/);
            }
            m_o_Container = null;
            m_o_Pointer = null;
        }
        // Clearing the MOC bytes means a deleted MOC template afterwards takes the native
        // branches.
        m_ba_MocTemplate = null;
    }

    @Override
    protected void finalize() {
        delete();
    }

    @Override
    public BiometricModality getBiometry() {
        return BiometricModality.FACE;
    }

    @Override
    public short getCoderQuality() {
        if (m_ba_MocTemplate == null) {
            return MLJNI.FaceTemplate_getCoderQuality(getPointer());
        } else {
            // Short.MIN_VALUE stands for "no coder quality" on a MOC template.
            return Short.MIN_VALUE;
        }
    }

    /** @return the values of the eyes positions, or null for a MOC template.
            @see EyesPosition */
    public EyesPosition getEyesPositions() {
        if (m_ba_MocTemplate == null) {
            return MLJNI.FaceTemplate_getEyesPosition(getPointer());
        } else {
            return null;
        }
    }

    @Override
    public byte[] getTemplateBuffer() {
        if (m_ba_MocTemplate == null) {
            return MLJNI.FaceTemplate_getBinaryData(getPointer());
        } else {
            return m_ba_MocTemplate.clone();
        }
    }
    
    @Override
    /** Check if this object is empty<br>
            @return true if empty, false else */
    public boolean isEmpty() {
        if (m_ba_MocTemplate == null) {
            return MLJNI.FaceTemplate_isEmpty(getPointer());
        } else {
            return false;
        }
    }

    /** Set the content of the template.<br>
       @param buffer the content */
    public void set(byte[] buffer) {
        if (m_ba_MocTemplate == null) {
            // assume MIMA
            if(buffer == null)
                throw new java.lang.IllegalArgumentException("Input Buffer should not be null ");
            MLJNI.FaceTemplate_set(getPointer(), buffer);
        } else {
            // In MOC mode a null buffer fails on clone with NullPointerException rather than the
            // IllegalArgumentException above.
            m_ba_MocTemplate = buffer.clone();
        }
    }
    
    /** Swap the content of faceTemplate to this. (No data copy here, just swapping pointers)<br>
    @param faceTemplate object to swap */
    public void swap(FaceTemplate faceTemplate){
         
        final java.nio.ByteBuffer tmp = m_o_Pointer;
        m_o_Pointer = faceTemplate.m_o_Pointer;
        faceTemplate.m_o_Pointer = tmp;
        final Object tmpContainer = m_o_Container;
        m_o_Container = faceTemplate.m_o_Container;
        faceTemplate.m_o_Container = tmpContainer;
    }

}
