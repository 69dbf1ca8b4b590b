/*
 * Presents a native array of fingerprint templates as a Java List. size and get reach the held
 * pointer through MLJNI. create fills a new native array by copying each Java template's buffer
 * and format. After delete clears the pointer, pointer() throws IllegalStateException, so size and
 * get then fail.
 */
package com.jalravik.rt.MorphoLite;

class FingerPrintTemplateArray extends java.util.AbstractList<FingerPrintTemplate> {

    @Override
    public FingerPrintTemplate get(int index) {
        // Each call makes a new wrapper whose container is this array, so deleting that wrapper
        // frees no native element.
        return new FingerPrintTemplate(MLJNI.FingerPrintTemplateArray_get(pointer(), index), this);
    }

    java.nio.ByteBuffer pointer() {
        if (pointer == null) {
            throw new IllegalStateException();
        }
        return pointer;
    }
    /**
     * A null instance gives null, and a deleted instance still throws.
     */
    static java.nio.ByteBuffer pointer(FingerPrintTemplateArray instance) {
        return instance == null ? null : instance.pointer();
    }

    FingerPrintTemplateArray(java.nio.ByteBuffer ptr) {
        pointer = ptr;
    }

    static FingerPrintTemplateArray create(java.util.List<FingerPrintTemplate> array) {

        final java.nio.ByteBuffer ptr = MLJNI.new_FingerPrintTemplateArray(array.size());
        FingerPrintTemplateArray ret = new FingerPrintTemplateArray(ptr);
        int idx=0;
        for(FingerPrintTemplate tp : array) {
            // idx follows iteration order, so native slot k receives the k-th template of the
            // list.
            MLJNI.FingerPrintTemplateArray_setTemplate(ptr, idx++,  tp.getTemplateBuffer(), tp.getFormat().value());
        }
        return ret;
    }

    /** Delete underneath MLObject<br>
    To be called before last use of this object */
    synchronized public void delete() {
        // The null check makes a second delete a no-op.
        if( pointer != null) {
            MLJNI.delete_FingerPrintTemplateArray(pointer);
        }
        pointer = null;
    }

    private java.nio.ByteBuffer pointer;

    @Override
    public int size() {
        return MLJNI.FingerPrintTemplateArray_size(pointer());
    }
}
