package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * One location of a biometric set, holding the template of that location.
 */
public abstract class BiometricSlot {
    private ByteBuffer m_o_Pointer;
    final BiometricLocation m_o_Location;
    final Item m_o_Container;
    private Image m_o_Image;

    BiometricSlot(ByteBuffer pointer, BiometricLocation location, Item container) {
        m_o_Pointer = pointer;
        m_o_Location = location;
        m_o_Container = container;
    }

    ByteBuffer pointer() {
        if (m_o_Pointer == null) throw new IllegalStateException();
        return m_o_Pointer;
    }

    public BiometricLocation getLocation() {
        return m_o_Location;
    }

    public abstract BiometricModality getBiometry();

    public abstract BiometricTemplate getBiometricTemplate();

    /**
     * Sets the image that the slot's template is extracted from when its item is bound.
     */
    public void setImage(Image image) {
        m_o_Image = image;
    }

    void bindImage() {
        if (m_o_Image != null) {
            MLJNI.BiometricSlot_bindImage(pointer(), m_o_Image.getWidth(), m_o_Image.getHeight(),
                    m_o_Image.getResolution(), m_o_Image.getBuffer());
        }
    }

    void releaseImage() {
        MLJNI.BiometricSlot_releaseImage(pointer());
    }
}
