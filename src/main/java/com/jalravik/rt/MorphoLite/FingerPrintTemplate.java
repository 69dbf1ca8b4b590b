package com.jalravik.rt.MorphoLite;

/** Contains information, extracted from one fingerprint<br>
    It can be used for fingerprint biometrics.<br>
*/
public class FingerPrintTemplate extends BiometricTemplate {

    public static  class Box {

        /**
         * The x and y arguments are stored as the box center, not a corner. No value is checked.
         */
        Box(int x, int y, int width, int height) {
            this.centerX = x;
            this.centerY = y;
            this.width = width;
            this.height = height;
        }

        public int getCenterX() {
            return centerX;
        }

        public int getCenterY(){
            return centerY;
        }

        public int getHeight() {
            return height;
        }
        public int getWidth() {
            return width;
        }

        private int centerX;
        private int centerY;
        private int width;
        private int height;
    }

    /** create an empty FingerTemplate
        @param ml mlInstance */
    public FingerPrintTemplate(MorphoLite ml) {
        // ml must not be null. With no container, this template owns its native memory and
        // delete() frees it.
        this(MLJNI.new_FingerPrintTemplate(ml.getPointer()), null);
    }

    FingerPrintTemplate(java.nio.ByteBuffer ptr, Object con) {
        super(ptr, con);
    }

    /** Delete underneath MLObject<br>
            To be called before last use of this object */
    @Override
    synchronized public void delete() {
        if (m_o_Pointer != null) {
            // Templates taken from an array carry a container, and for them only the references
            // are dropped.
            if (m_o_Container == null) {
                MLJNI.delete_FingerPrintTemplate(m_o_Pointer, true/*m_b_ManageMemory*/);
            }
            m_o_Container = null;
            m_o_Pointer = null;
        }
    }

    @Override
    protected void finalize() {
        // delete() is idempotent, so running it here after an explicit call does nothing.
        delete();
    }

    @Override
    public BiometricModality getBiometry() {
        return BiometricModality.FRICTIONRIDGE;
    }

    @Override
    public short getCoderQuality() {
        return MLJNI.FingerPrintTemplate_getCoderQuality(getPointer());
    }

    @Override
    public byte[] getTemplateBuffer() {
        return MLJNI.FingerPrintTemplate_getBinaryData(getPointer());
    }

    /** Get Finger position
            @return {@link BiometricLocation} */
    BiometricLocation getFingerPosition() {
        return BiometricLocation.valueOf(MLJNI.FingerPrintTemplate_getFingerPosition(getPointer()));
    }

    /** Get template format
            @return {@link FingerTemplateFormat} */
    public FingerTemplateFormat getFormat() {
        // Throws IllegalArgumentException if the native side reports a value with no matching
        // constant.
        return FingerTemplateFormat.valueOf(MLJNI.FingerPrintTemplate_getFormat(getPointer()));
    }

    /** mean ridge spacing
        @return float
        @see #isMeanRidgeSpacingPresent */
    public float getMeanRidgeSpacing() {
        // Meaningful only when isMeanRidgeSpacingPresent() returns true.
        return MLJNI.FingerPrintTemplate_getMeanRidgeSpacing(getPointer());
    }

    /** @return true if quality is present */
    public boolean isCoderQualityPresent() {
        return MLJNI.FingerPrintTemplate_isCoderQualityPresent(getPointer());
    }

    @Override
    /** Check if this object is empty<br>
            @return true if empty, false else */
    public boolean isEmpty() {
        return MLJNI.FingerPrintTemplate_isEmpty(getPointer());
    }

    /** @return true if ridge spacing is present */
    public boolean isMeanRidgeSpacingPresent() {
        return MLJNI.FingerPrintTemplate_isMeanRidgeSpacingPresent(getPointer());
    }

    /** Set the content of the template.<br>
            @param buffer the content
            @param fmt the format */
    public void set(byte[] buffer, FingerTemplateFormat fmt) {
        if(buffer == null)
            throw new java.lang.IllegalArgumentException("Input Buffer should not be null ");
        // The buffer is checked first. A null fmt then throws NullPointerException before anything
        // reaches the native side.
        MLJNI.FingerPrintTemplate_set(getPointer(), buffer, fmt.value());
    }
    
    /** Swap the content of FingerTemplate to this. (No data copy here, just swapping pointers)<br>
    @param fingerTemplate object to swap */
     public void swap(FingerPrintTemplate fingerTemplate){
         
         final java.nio.ByteBuffer tmp = m_o_Pointer;
         m_o_Pointer = fingerTemplate.m_o_Pointer;
         fingerTemplate.m_o_Pointer = tmp;
         final Object tmpContainer = m_o_Container;
         m_o_Container = fingerTemplate.m_o_Container;
         fingerTemplate.m_o_Container = tmpContainer;
     }

}
