package com.jalravik.rt.MorphoLite;

class FaceTemplateArray extends java.util.AbstractList<FaceTemplate> {

    /** Get one element of the array<br>
        @param index index is 0 based, @see size 
        @return {@link FaceTemplate} */
    @Override
    public FaceTemplate get(int index) {
        // A new wrapper is built on each call with this list as container, so that template's
        // delete() leaves freeing to delete() here.
        return new FaceTemplate(MLJNI.FaceTemplateArray_get(pointer(), index), this);
    }

    java.nio.ByteBuffer pointer() {
        if (m_o_Pointer == null) {
            throw new IllegalStateException();
        }
        return m_o_Pointer;
    }
    static java.nio.ByteBuffer pointer(FaceTemplateArray instance) {
        return instance == null ? null : instance.pointer();
    }

    protected FaceTemplateArray(java.nio.ByteBuffer ptr) {
        m_o_Pointer = ptr;
    }

    /** Delete underneath MLObject<br>
    To be called before last use of this object */
    synchronized public void delete() {
        // pointer() cannot throw here since the null check ran first. The pointer is cleared
        // either way, so repeated calls are harmless.
        if (m_o_Pointer != null) {
            MLJNI.delete_FaceTemplateArray(pointer());
        }
        m_o_Pointer = null;
    }

    private java.nio.ByteBuffer m_o_Pointer;

    @Override
    protected void finalize() {
        delete();
    }

    @Override
    public int size() {
            // After delete() this throws IllegalStateException, so the list can no longer be
            // iterated.
            return MLJNI.FaceTemplateArray_size(pointer());
    }
}
